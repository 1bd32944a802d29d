/*
 * Draws the per-app proxy settings as one scrolling list under a top bar with back and save. The
 * screen holds no settings state of its own. Every value comes in as a parameter and every tap
 * goes out through a callback, so the caller must recompose it with new values for a switch, tick
 * or selection to change. The list shows three switch rows, two rows of selection buttons, then
 * either a loading row or one row per app. It ends with a spacer for the navigation bar, and app
 * icons are converted once per package and kept by remember.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.belvetec.ang.dto.AppInfo
import com.belvetec.ang.ui.compose.NavigationBarsSpacer
import com.hardblockvpn.android.R

/**
 * The per-app proxy screen: per-app proxy on/off, bypass mode, show system apps, the selection
 * buttons, and the apps with a tick each ([apps] is null while they load).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PerAppProxyScreen(
    apps: List<AppInfo>?,
    proxyEnabled: Boolean,
    selected: Set<String>,
    bypassEnabled: Boolean,
    showSystem: Boolean,
    onBack: () -> Unit,
    onProxyToggle: (Any?) -> Any?,
    onBypassToggle: (Any?) -> Any?,
    onShowSystemToggle: (Any?) -> Any?,
    onToggle: (Any?) -> Any?,
    onSelectAll: () -> Unit,
    onDeselectAll: () -> Unit,
    onAutomatic: () -> Unit,
    onImport: () -> Unit,
    onSave: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.per_app_proxy_settings)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The description comes from resources, so screen readers announce the
                        // back action.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
                    }
                },
                actions = { TextButton(onClick = onSave) { Text(stringResource(R.string.per_app_proxy_save)) } },
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Passes no hint, so SwitchRow shows the title alone.
            item { SwitchRow(stringResource(R.string.per_app_proxy_enable), null, proxyEnabled, onProxyToggle) }
            item {
                // The hint describes the mode currently on, so its text changes as the bypass
                // switch flips.
                val hint = if (bypassEnabled) R.string.per_app_proxy_bypass_on else R.string.per_app_proxy_bypass_off
                SwitchRow(stringResource(R.string.per_app_proxy_bypass), stringResource(hint), bypassEnabled, onBypassToggle)
            }
            item { SwitchRow(stringResource(R.string.per_app_proxy_show_system), null, showSystem, onShowSystemToggle) }
            item {
                Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = onSelectAll) { Text(stringResource(R.string.per_app_proxy_select_all)) }
                    OutlinedButton(onClick = onDeselectAll) { Text(stringResource(R.string.per_app_proxy_select_none)) }
                }
            }
            item {
                Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = onAutomatic) { Text(stringResource(R.string.per_app_proxy_automatic)) }
                    OutlinedButton(onClick = onImport) { Text(stringResource(R.string.per_app_proxy_import)) }
                }
            }
            // A null list means the apps are still loading. An empty list shows neither app rows
            // nor the spinner.
            if (apps == null) {
                item { LoadingRow() }
            } else {
                // Keying by package name keeps each row's remembered icon with its app when the
                // list is filtered or reordered. Compose requires these keys to be unique within
                // the list.
                items(apps, key = { it.packageName }) { app ->
                    AppRow(app.appName, app.packageName, app.packageName in selected) { onToggle(app.packageName) }
                }
            }
            // This item is added last, so it follows either the spinner or the apps.
            item { NavigationBarsSpacer() }
        }
    }
}

/**
 * Draws a row whose whole area flips one setting, with an optional smaller hint under the title.
 */
@Composable
private fun SwitchRow(title: String, hint: String?, checked: Boolean, onChange: (Any?) -> Any?) {
    // toggleable makes the whole row the control and announces it as a switch. onChange receives
    // the new value, which is the opposite of checked.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .toggleable(value = checked, role = Role.Switch, onValueChange = { onChange(it) })
            .padding(horizontal = 20.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all the width the switch leaves, which pushes the switch to
        // the end.
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            if (hint != null) Text(hint, style = MaterialTheme.typography.bodySmall)
        }
        // A null onCheckedChange makes the switch display only, so taps and accessibility go
        // through the row alone and a tap is not handled twice.
        Switch(checked = checked, onCheckedChange = null)
    }
}

/** The spinner shown while the installed apps load. */
@Composable
fun LoadingRow() {
    Row(
        Modifier.fillMaxWidth().padding(20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The spinner is indeterminate and turns without a progress value until the caller
        // replaces this row.
        CircularProgressIndicator(Modifier.size(24.dp))
        Text(stringResource(R.string.per_app_proxy_loading))
    }
}

/** One app: its icon, name and package name, and its tick; a tap on the row toggles it. */
@Composable
fun AppRow(label: String, packageName: String, checked: Boolean, onToggle: () -> Unit) {
    // The row's clickable is the only tap handler. onToggle takes no argument because the caller's
    // lambda already holds the package.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onToggle)
            .padding(horizontal = 20.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The icon box is always 40 dp, even with no icon, so names line up across rows.
        AppIcon(packageName)
        Column(Modifier.weight(1f)) {
            Text(label, style = MaterialTheme.typography.bodyLarge)
            Text(packageName, style = MaterialTheme.typography.bodySmall)
        }
        // A null onCheckedChange makes the checkbox display only, and the row's click does the
        // toggling.
        Checkbox(checked = checked, onCheckedChange = null)
    }
}

/** The app's icon, through ImageSource (type 0). */
@Composable
private fun AppIcon(packageName: String) {
    val context = LocalContext.current
    // Keyed on packageName, so the icon is converted once per package and again only when the row
    // shows another package. The result is cast to a nullable Drawable. A null gives no image;
    // otherwise the drawable is drawn into a 96 by 96 pixel bitmap that the Image below stretches
    // to fill its box.
    val icon = remember(packageName) {
        (ImageSource(context, packageName).a() as Drawable?)?.toBitmap(96, 96)?.asImageBitmap()
    }
    Box(Modifier.size(40.dp)) {
        // Without an icon the box stays empty but keeps its size.
        if (icon != null) Image(icon, contentDescription = null, modifier = Modifier.fillMaxSize())
    }
}
