/*
 * Draws the app picker as one lazy list: a search field, the select all and select none buttons,
 * then either a loading row or one row per app, and finally a spacer for the navigation bar. The
 * screen holds only the search text itself and reports every change through the callbacks. The
 * apps, the loading flag and the selection all come from the caller.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvetec.ang.ui.compose.AppTopBar
import com.belvetec.ang.ui.compose.NavigationBarsSpacer
import com.hardblockvpn.android.R

/** The app picker: a search field, select all / none, and the apps with a tick each. */
@Composable
fun AppPickerScreen(
    title: String,
    apps: List<AppItem>,
    isLoading: Boolean,
    selection: Set<String>,
    onBack: () -> Unit,
    onQuery: (String) -> Unit,
    onToggle: (String) -> Unit,
    onSelectAll: () -> Unit,
    onClear: () -> Unit,
) {
    // Kept with remember, so the text does not survive a configuration change; every keystroke is
    // also sent to onQuery.
    var query by remember { mutableStateOf("") }
    Scaffold(
        topBar = { AppTopBar(title = title, onBackClick = onBack) },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
            item {
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it; onQuery(it) },
                    label = { Text(stringResource(R.string.app_picker_search)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                )
            }
            item {
                Row(Modifier.fillMaxWidth().padding(12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = onSelectAll) { Text(stringResource(R.string.per_app_proxy_select_all)) }
                    OutlinedButton(onClick = onClear) { Text(stringResource(R.string.per_app_proxy_select_none)) }
                }
            }
            // While loading, the search field and buttons stay on screen and only the app rows are
            // replaced.
            if (isLoading) {
                item { LoadingRow() }
            } else {
                // Keys are the package names, so each must appear once, and a row keeps its
                // identity while the search filters the list. A row is ticked when its package is
                // in selection.
                items(apps, key = { it.packageName }) { app ->
                    AppRow(app.label, app.packageName, app.packageName in selection) { onToggle(app.packageName) }
                }
            }
            item { NavigationBarsSpacer() }
        }
    }
}
