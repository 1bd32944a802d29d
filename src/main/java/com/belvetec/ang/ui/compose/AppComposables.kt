/*
 * Shared building blocks for the secondary screens: a top bar with a back arrow, a clickable menu
 * row, a version block and a spacer for the navigation bar. Each takes its text and callbacks from
 * the caller and holds no state, so the screen that uses them decides what every tap does.
 */
package com.belvetec.ang.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvetec.ang.R

/** The top bar of a secondary screen: its title and a back arrow. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopBar(title: String, onBackClick: () -> Unit) {
    TopAppBar(
        title = { Text(text = title) },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // The back arrow is auto-mirrored, so it points the other way in right-to-left
                // layouts, and the string resource gives screen readers a label for it.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.action_back),
                )
            }
        },
    )
}

/** One row of a settings-style menu: an icon and a title, the whole row clickable. */
@Composable
fun SettingsMenuItem(icon: Painter, title: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Color.Unspecified draws the painter in its own colors instead of tinting it; the null
        // description works because the title text beside it already labels the row.
        Icon(painter = icon, contentDescription = null, tint = Color.Unspecified, modifier = Modifier.size(24.dp))
        Text(text = title, style = MaterialTheme.typography.bodyLarge)
    }
}

/** The version line and the application id under it. */
@Composable
fun VersionInfoBlock(appVersion: String, appId: String) {
    // The 20 by 16 dp padding matches SettingsMenuItem, so this block lines up with the menu rows
    // above it.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp)) {
        Text(text = appVersion, style = MaterialTheme.typography.bodyMedium)
        Text(
            text = appId,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/** Empty space as tall as the system navigation bar, at the end of a scrolled screen. */
@Composable
fun NavigationBarsSpacer() {
    // The height follows the navigation bar inset, so it is zero where the system draws no bar at
    // the bottom.
    Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
}
