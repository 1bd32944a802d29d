/*
 * Shows the routing settings as one lazy list whose content TableContentBuilder emits, under a top
 * bar with back, add and an overflow menu. The domain strategy comes from the domainStrategy flow
 * and the rulesets from viewModel.rulesetsState. Both are collected as Compose state, so the list
 * recomposes when either emits. Drags become viewModel.move calls, with list positions shifted to
 * ruleset positions. Taps, switches and menu entries only invoke the given callbacks or
 * RulesetEnabledSetter; this screen keeps no ruleset data of its own.
 */
package com.belvetec.ang.ui.routing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.belvetec.ang.R
import com.belvetec.ang.dto.entities.RulesetItem
import com.belvetec.ang.ui.compose.ItemDivider
import com.belvetec.ang.ui.compose.ReorderableListItem
import kotlinx.coroutines.flow.MutableStateFlow
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState
import sh.calvin.reorderable.rememberReorderableLazyListState
import unnamed.Consumer2
import unnamed.RoutingPreset
import unnamed.RoutingSettingViewModel
import unnamed.RulesetEnabledSetter
import unnamed.TableContentBuilder
import unnamed.IdentityKeyLambda

/**
 * The routing settings: the domain strategy and the rulesets (TableContentBuilder kind 0; a long
 * press drags a row, its switch enables it, a tap opens the editor), with add in the top bar and
 * import, export and reset in its menu.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoutingSettingScreen(
    viewModel: RoutingSettingViewModel,
    domainStrategy: MutableStateFlow<String>,
    onBack: () -> Any?,
    onAdd: () -> Any?,
    onDomainStrategySelected: Consumer2,
    onEdit: Consumer2,
    onReset: Consumer2,
    onImportClipboard: () -> Any?,
    onImportQrCode: () -> Any?,
    onExportClipboard: () -> Any?,
) {
    // The strategy names are read from the string array resource on each composition and handed to
    // TableContentBuilder with the current strategy state.
    val strategies = stringArrayResource(R.array.routing_domain_strategy).toList()
    val strategyState = domainStrategy.collectAsState()
    val rulesetsState = viewModel.rulesetsState.collectAsState()
    // This is plain remember rather than saveable, so an open menu is closed again after the
    // activity is recreated.
    var menuOpen by remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.routing_settings_title)) },
                navigationIcon = {
                    IconButton(onClick = { onBack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
                    }
                },
                actions = {
                    IconButton(onClick = { onAdd() }) {
                        Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.routing_settings_add_rule))
                    }
                    IconButton(onClick = { menuOpen = true }) {
                        Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.menu_more))
                    }
                    DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                        // Each entry sets menuOpen to false before running its callback, so the
                        // menu is already closing when the callback opens anything else.
                        MenuEntry(R.string.menu_import_clipboard) { menuOpen = false; onImportClipboard() }
                        MenuEntry(R.string.routing_settings_import_qrcode) { menuOpen = false; onImportQrCode() }
                        MenuEntry(R.string.routing_settings_export_clipboard) { menuOpen = false; onExportClipboard() }
                        // Reset always passes RoutingPreset.WHITE_RUSSIA; this menu offers no
                        // choice of preset.
                        MenuEntry(R.string.routing_settings_reset) { menuOpen = false; onReset(RoutingPreset.WHITE_RUSSIA) }
                    }
                },
            )
        },
    ) { padding ->
        val listState = rememberLazyListState()
        // The list's first two items are the strategy row and the rulesets' title.
        val reorderState = rememberReorderableLazyListState(listState) { from, to ->
            viewModel.move(from.index - 2, to.index - 2)
        }
        // The offset works like this: dragging the row at list index 2 to index 4 calls move(0,
        // 2), taking the first ruleset to third place. This LazyColumn must use the same listState
        // that the reorder state was built on, so that drag positions match the shown items.
        LazyColumn(Modifier.fillMaxSize().padding(padding), listState) {
            // A new TableContentBuilder is made and invoked on the LazyListScope in every
            // composition. It gets the reorder state and onEdit, and its two header items must
            // stay first for the shift of 2 in move to hold.
            TableContentBuilder(strategies, onDomainStrategySelected, strategyState, rulesetsState, reorderState, onEdit, viewModel)
                .invoke(this)
        }
    }
}

/**
 * label is a string resource id; the click lambda is passed to the menu item unchanged.
 */
@Composable
private fun MenuEntry(label: Int, onClick: () -> Unit) {
    DropdownMenuItem(text = { Text(stringResource(label)) }, onClick = onClick)
}

/** The title over the rulesets, between the strategy row and the rows. */
val rulesetsHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        stringResource(R.string.routing_settings_rulesets),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.primary,
    )
}

/** One ruleset: its remarks, outbound and what it matches, and the switch that enables it. */
@Composable
fun RulesetRow(
    scope: LazyItemScope,
    reorderState: ReorderableLazyListState,
    item: RulesetItem,
    index: Int,
    onEdit: Consumer2,
    viewModel: RoutingSettingViewModel,
) {
    // The key comes from IdentityKeyLambda and is asserted non-null. The reorder library tracks a
    // dragged row by this key, so it must equal the key the list gave this item and be unique
    // among the rows.
    scope.ReorderableItem(reorderState, key = IdentityKeyLambda(10).invoke(item)!!) { isDragging ->
        ReorderableListItem(isDragging) {
            // Tapping anywhere on the row except the switch passes index, the ruleset's position,
            // to onEdit.
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable { onEdit(index) }
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(item.remarks.orEmpty(), style = MaterialTheme.typography.titleSmall)
                        // Only an explicit true shows the lock icon; null counts as unlocked.
                        if (item.locked == true) {
                            Icon(
                                Icons.Filled.Lock,
                                contentDescription = stringResource(R.string.routing_settings_locked),
                                modifier = Modifier.padding(start = 4.dp),
                            )
                        }
                    }
                    Text(item.outboundTag, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.primary)
                    val matches = item.domain.orEmpty() + item.ip.orEmpty()
                    if (matches.isNotEmpty()) {
                        Text(
                            matches.joinToString(", "),
                            style = MaterialTheme.typography.bodySmall,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
                // The switch label is resolved here because stringResource is composable and
                // cannot run inside the semantics block. It names the ruleset by its remarks,
                // which is empty when remarks is null.
                val switchLabel = stringResource(R.string.routing_settings_enable_rule, item.remarks.orEmpty())
                // The switch is driven by item.enabled, so it keeps its old position after a
                // toggle until rulesetsState delivers an item with the new value.
                Switch(
                    checked = item.enabled,
                    onCheckedChange = { RulesetEnabledSetter(item, viewModel, index).invoke(it) },
                    modifier = Modifier.semantics { contentDescription = switchLabel },
                )
            }
        }
        // The divider sits inside the reorderable item, so it moves with the row while dragging.
        ItemDivider()
    }
}
