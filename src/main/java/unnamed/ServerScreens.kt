/*
 * Builds the two profile editor screens on one shared scaffold. Each screen keeps its field texts
 * in Compose state keyed by the profile id and draws its fields inside EditorScreen. The edited
 * values reach its onSave only when the check button is pressed, so nothing is stored while
 * typing. Delete is offered only when the caller says the profile exists, and it runs only after
 * the confirmation dialog. EditorClickLambda is a separate callback that reports success with a
 * toast.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvetec.ang.R

/** The editors' scaffold: the title, back, an optional delete (after a confirmation) and save. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EditorScreen(title: String, canDelete: Boolean, onBack: () -> Any?, onDelete: () -> Any?, onSave: () -> Unit, content: @Composable () -> Unit) {
    // Whether the delete confirmation is showing. remember keeps it across recompositions; the
    // delete button sets it and either dialog answer clears it.
    var confirmDelete by remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = { onBack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
                    }
                },
                actions = {
                    if (canDelete) {
                        IconButton(onClick = { confirmDelete = true }) {
                            Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.menu_delete_config))
                        }
                    }
                    IconButton(onClick = onSave) {
                        Icon(Icons.Filled.Check, contentDescription = stringResource(R.string.menu_save_config))
                    }
                },
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) { content() }
    }
    if (confirmDelete) {
        // The first lambda hides the dialog and then deletes, so the dialog is gone even if
        // onDelete leaves the screen; the second lambda only hides it.
        ComposeInputDriver.ConfirmDialog(stringResource(R.string.confirm_delete_profile), {
            confirmDelete = false
            onDelete()
        }, { confirmDelete = false }, title)
    }
}

/** The custom config editor's screen ([com.belvetec.ang.ui.server.ServerCustomConfigActivity]). */
object LifecycleHelper {
    @JvmStatic
    @Composable
    fun ServerCustomConfigScreen(
        profileId: String,
        isStored: Boolean,
        remarks: String,
        content: String,
        onBack: () -> Any?,
        onSave: (Any?, Any?) -> Any?,
        onDelete: () -> Any?,
    ) {
        // Keyed by profileId: the fields start from remarks and content, keep the user's edits
        // across recompositions, and start over only when another profile id is shown. Later
        // changes to remarks or content for the same id are not picked up.
        var remarksText by remember(profileId) { mutableStateOf(remarks) }
        var contentText by remember(profileId) { mutableStateOf(content) }
        // Delete shows only for a stored profile. The save lambda reads the current texts at the
        // moment of the click, not at composition.
        EditorScreen(stringResource(R.string.title_custom_config), isStored, onBack, onDelete, { onSave(remarksText, contentText) }) {
            LabeledTextField(stringResource(R.string.server_lab_remarks), remarksText, { remarksText = it })
            // minLines = 8 makes the config field tall from the start.
            LabeledTextField(stringResource(R.string.server_lab_custom_config), contentText, { contentText = it }, minLines = 8)
        }
    }
}

/** The proxy chain editor's screen ([com.belvetec.ang.ui.server.ServerProxyChainActivity]). */
object ProxyChainSettings {
    @JvmStatic
    @Composable
    fun composeProxyChain(
        profileId: String,
        isNew: Boolean,
        remarks: String,
        members: List<*>,
        allRemarks: List<*>,
        onBack: () -> Any?,
        onSave: (Any?, Any?) -> Any?,
        onDelete: () -> Any?,
    ) {
        var remarksText by remember(profileId) { mutableStateOf(remarks) }
        // A snapshot state list, so adding, removing or replacing a member recomposes the rows.
        // The members are turned into strings once per profile id.
        val chain = remember(profileId) { mutableStateListOf<String>().apply { addAll(members.map { it.toString() }) } }
        // Blank entries are dropped on save, so a row that was added but never picked is not
        // stored: ["a", "", "b"] saves as ["a", "b"]. The trailing Unit makes the lambda a () ->
        // Unit for EditorScreen.
        val save = { onSave(remarksText, chain.filter { it.isNotBlank() }); Unit }
        // Unlike the custom config screen, delete is offered for any profile that is not new.
        EditorScreen(stringResource(R.string.title_proxy_chain), !isNew, onBack, onDelete, save) {
            LabeledTextField(stringResource(R.string.server_lab_remarks), remarksText, { remarksText = it })
            chain.forEachIndexed { index, member ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        // Labels count from 1. Picking an entry from allRemarks replaces the
                        // member at this row's index with its string.
                        LabeledDropdown(stringResource(R.string.server_lab_chain_member, index + 1), member, allRemarks, { chain[index] = it.toString() })
                    }
                    // Removes this row's member; the rows below shift up and recompose with new
                    // indices.
                    IconButton(onClick = { chain.removeAt(index) }) {
                        Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.chain_remove_member, index + 1))
                    }
                }
            }
            // Adds an empty member, which shows as a new row with no pick yet.
            TextButton(onClick = { chain.add("") }) { Text(stringResource(R.string.chain_add_member)) }
        }
    }
}

/** After the TLS section's button put the certificate's hash in its field: says so. */
class EditorClickLambda(private val state: ProfileConfigState, private val activity: ProfileEditorActivity) : Function0<Any?> {
    /**
     * Shows the success toast and returns Unit, because Function0 must give a value.
     */
    override fun invoke(): Any? {
        Toasts.showSuccess(activity, R.string.toast_success)
        return Unit
    }
}
