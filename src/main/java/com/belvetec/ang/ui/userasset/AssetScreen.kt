/*
 * Draws the geo files screen from a LocalLibrary snapshot and the caller's flags. Every tap
 * becomes a call to one of the callbacks passed in, and the function changes no data itself. The
 * column shows, in order, update progress or the last result, the files with their sizes, the
 * offered sources, a typed source with its save button, and then the download addresses. Only one
 * piece of state lives here: the address being edited. When it is set, an AlertDialog drawn after
 * the Scaffold adds or edits an address through onAddSource or onEditSource.
 */
@file:JvmName("AssetScreen")

package com.belvetec.ang.ui.userasset

import android.text.format.Formatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvetec.ang.R
import unnamed.Composer
import unnamed.Consumer2
import unnamed.LocalLibrary
import unnamed.SettingsScreenContent

/**
 * The geo files: the files of the asset folder with import, the source they are updated from
 * (the offered ones, SettingsScreenContent kind 10, or a typed folder address), and other file
 * addresses to download, with add, edit, remove and remove all.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun render(
    library: LocalLibrary,
    busy: Boolean,
    source: String,
    options: List<*>,
    onImport: () -> Any?,
    onAddSource: (Any?) -> Any?,
    onRemoveSource: (Any?) -> Any?,
    onRemoveAll: () -> Any?,
    onUseSource: (Any?) -> Any?,
    onEditSource: (Any?) -> Any?,
    onPickSource: (Any?) -> Any?,
    onBack: () -> Any?,
) {
    // Formatter.formatFileSize below needs a Context to format the sizes.
    val context = LocalContext.current
    // The address dialog: null closed, else the address it edits ("" adds one).
    var editing by remember { mutableStateOf<String?>(null) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.title_user_asset)) },
                navigationIcon = {
                    IconButton(onClick = { onBack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
                    }
                },
                actions = {
                    IconButton(onClick = { onImport() }) {
                        Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.asset_import))
                    }
                },
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())) {
            // Either flag shows progress, and then the hint with the last counts is hidden while
            // the update runs.
            if (busy || library.updating) {
                LinearProgressIndicator(Modifier.fillMaxWidth())
                Hint(stringResource(R.string.asset_updating))
            } else if (library.downloaded >= 0) {
                // A negative downloaded means there is no result to report; for example,
                // downloaded 2 and tried 3 fill the updated hint with 2 and 3.
                Hint(stringResource(R.string.asset_updated, library.downloaded, library.tried))
            }
            Title(R.string.asset_files)
            // The heading stays even with no files, and only this hint marks the empty case.
            if (library.files.isEmpty()) Hint(stringResource(R.string.asset_no_files))
            for (file in library.files) {
                Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                    Text(file.name, style = MaterialTheme.typography.titleSmall)
                    // length() is read on each recomposition, and a file that no longer exists
                    // reads as 0 bytes.
                    Text(
                        Formatter.formatFileSize(context, file.length()),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }

            // remember keyed on onPickSource keeps one wrapper object across recompositions and
            // makes a new one only when the callback itself changes.
            val pick = remember(onPickSource) { object : Consumer2 { override fun invoke(p1: Any?) = onPickSource(p1) } }
            // This is drawn in the Column's scope, so the offered sources sit between the files
            // and the typed field.
            SettingsScreenContent(options, source, pick, 10.toByte()).invoke(this, Composer(currentComposer), 0)
            // Keyed on source: when the caller passes a new source, the field starts over from it
            // and any unsaved typing is lost.
            var typed by remember(source) { mutableStateOf(source) }
            OutlinedTextField(
                typed, { typed = it },
                Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                label = { Text(stringResource(R.string.asset_source_custom)) },
                singleLine = true,
            )
            // The text is passed exactly as typed; any trimming is up to onUseSource.
            TextButton(onClick = { onUseSource(typed) }, Modifier.padding(horizontal = 8.dp)) {
                Text(stringResource(R.string.asset_save_source))
            }

            Title(R.string.asset_sources)
            for (url in library.sources) {
                // Tapping the text opens the dialog on this address. The delete icon is its own
                // button and removes the address straight away, without the dialog.
                Row(Modifier.fillMaxWidth().clickable { editing = url }.padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(url, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                    IconButton(onClick = { onRemoveSource(url) }) {
                        Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.asset_remove_source, url))
                    }
                }
            }
            Row {
                // An empty string opens the dialog in add mode.
                TextButton(onClick = { editing = "" }, Modifier.padding(horizontal = 8.dp)) {
                    Text(stringResource(R.string.asset_add_source))
                }
                // Remove all is offered only when there is something to remove.
                if (library.sources.isNotEmpty()) {
                    TextButton(onClick = { onRemoveAll() }) { Text(stringResource(R.string.asset_remove_all)) }
                }
            }
        }
    }

    // With no address being edited the function ends here; otherwise the dialog below is drawn
    // over the screen.
    val old = editing ?: return
    // Keyed on old, so opening the dialog on another address starts the field from that address,
    // and an add starts it empty.
    var text by remember(old) { mutableStateOf(old) }
    // Confirm closes the dialog first and then reports: an empty old means an add, otherwise a
    // Pair(old, new) edit. Dismissing or cancelling only closes the dialog and reports nothing.
    AlertDialog(
        onDismissRequest = { editing = null },
        title = { Text(stringResource(if (old.isEmpty()) R.string.asset_add_source else R.string.asset_edit_source)) },
        text = { OutlinedTextField(text, { text = it }, label = { Text(stringResource(R.string.asset_edit_source)) }, singleLine = true) },
        confirmButton = {
            TextButton(onClick = {
                editing = null
                if (old.isEmpty()) onAddSource(text) else onEditSource(Pair(old, text))
            }) { Text(stringResource(R.string.action_ok)) }
        },
        dismissButton = { TextButton(onClick = { editing = null }) { Text(stringResource(R.string.action_cancel)) } },
    )
}

/**
 * A section heading from a string resource id, in the primary colour, with room above it.
 */
@Composable
private fun Title(label: Int) {
    Text(
        stringResource(label),
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp),
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.primary,
    )
}

/**
 * A small line of body text for status and empty-list notes.
 */
@Composable
private fun Hint(text: String) {
    Text(text, Modifier.padding(horizontal = 16.dp, vertical = 4.dp), style = MaterialTheme.typography.bodySmall)
}
