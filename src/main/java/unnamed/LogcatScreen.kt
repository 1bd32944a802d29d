/*
 * Draws the logcat screen with Compose. It collects the model's lines and filter flows, filters
 * the lines case-insensitively on every recomposition, and shows them in a scaffold with a top
 * bar, a filter field and a lazy list. Edits in the field write straight into the model's filter
 * flow, which recomposes the screen with the new selection. Back and copy go to the Navigator
 * callbacks passed in, while refresh and clear call the model directly.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.belvetec.ang.R

/**
 * The logcat screen: the log's lines that pass the filter, newest last; the top bar reads the log
 * again, copies the shown lines ([onCopy]) and clears the log.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Content(viewModel: LogcatViewModel, onBack: Navigator, onCopy: Navigator) {
    // collectAsState ties recomposition to the flows, so a load or clear in the view model redraws
    // the list with no further wiring.
    val lines by viewModel.lines.collectAsState()
    val filter by viewModel.filter.collectAsState()
    // Uses the same rule as LogcatViewModel.shownLines, so the copy action and the list agree. An
    // empty filter keeps every line, since contains("") is true.
    val shown = lines.filter { it.contains(filter, ignoreCase = true) }
    // Scaffold passes the inner padding that keeps content clear of the top bar, and the Column
    // applies it before filling the size.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.logcat_screen_title)) },
                navigationIcon = {
                    IconButton(onClick = { onBack.invoke() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
                    }
                },
                actions = {
                    IconButton(onClick = { viewModel.load() }) {
                        Icon(Icons.Filled.Refresh, contentDescription = stringResource(R.string.logcat_screen_refresh))
                    }
                    TextButton(onClick = { onCopy.invoke() }) { Text(stringResource(R.string.logcat_screen_copy)) }
                    TextButton(onClick = { viewModel.clear() }) { Text(stringResource(R.string.logcat_screen_clear)) }
                },
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            // The field shows the filter flow's value and writes each keystroke back to it. So the
            // text lives in the view model and survives a configuration change of the activity.
            OutlinedTextField(
                value = filter,
                onValueChange = { viewModel.filter.value = it },
                label = { Text(stringResource(R.string.logcat_screen_filter)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
            )
            // The empty message sits above the list rather than replacing it. An empty list draws
            // nothing, so only the text shows, both when the log is empty and when no line
            // matches.
            if (shown.isEmpty()) {
                Text(stringResource(R.string.logcat_screen_empty), Modifier.padding(16.dp))
            }
            // Inside the Column, fillMaxSize takes the height left after the field and any empty
            // message.
            LazyColumn(Modifier.fillMaxSize().padding(horizontal = 12.dp)) {
                // Without a key, items uses position as identity, so duplicate log lines cause no
                // clash.
                items(shown) { line ->
                    Text(line, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(vertical = 2.dp))
                }
            }
        }
    }
}
