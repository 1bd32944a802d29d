/*
 * Renders a horizontally scrollable row of group tabs, each labelled with the group's remarks and,
 * for groups with a non-empty id, a live count of its servers. GroupTabBar clamps the selection,
 * gets one server-list StateFlow per group from MainViewModel and hands it to GroupTabItem, which
 * collects it so the count updates as the flow emits. A tab click reports that tab's index through
 * onTabClick.
 */
package com.belvetec.ang.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belvetec.ang.dto.GroupMapItem
import com.belvetec.ang.dto.entities.ServersCache
import kotlinx.coroutines.flow.StateFlow

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupTabBar(
    groups: List<GroupMapItem>,
    selectedTabIndex: Int,
    mainViewModel: MainViewModel,
    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Clamp the selection so the indicator and highlight stay within range.
    val safeSelectedIndex = selectedTabIndex.coerceIn(0, groups.lastIndex)

    ScrollableTabRow(
        selectedTabIndex = safeSelectedIndex,
        modifier = modifier.fillMaxWidth().background(Color.Transparent),
        edgePadding = 16.dp,
        indicator = { tabPositions ->
            TabRowDefaults.SecondaryIndicator(
                modifier = Modifier.tabIndicatorOffset(tabPositions[safeSelectedIndex]),
                color = MaterialTheme.colorScheme.secondary
            )
        }
    ) {
        groups.forEachIndexed { index, item ->
            val flow = remember(item.id, mainViewModel) { mainViewModel.serversForGroup(item.id) }
            GroupTabItem(
                item = item,
                isSelected = index == safeSelectedIndex,
                flow = flow,
                onClick = remember(onTabClick, index) { { onTabClick(index) } }
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun GroupTabItem(
    item: GroupMapItem,
    isSelected: Boolean,
    flow: StateFlow<List<ServersCache>>,
    onClick: () -> Unit
) {
    // Collection follows the lifecycle, so counts refresh only while the screen is at least
    // started.
    val cacheList by flow.collectAsStateWithLifecycle()
    // An empty id shows the bare remarks; otherwise a group "Work" with three cached servers reads
    // "Work (3)".
    val title = if (item.id.isEmpty()) {
        item.remarks
    } else {
        "${item.remarks} (${cacheList.size})"
    }

    Tab(
        selected = isSelected,
        onClick = onClick,
        modifier = Modifier.widthIn(min = 56.dp).heightIn(min = 48.dp),
        text = {
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
    )
}
