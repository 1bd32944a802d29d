/*
 * Builds a screen for choosing what a task does. It has a row that toggles between the on and off
 * texts, a radio list of TaskerOption entries, and a Save button. All state is hoisted: the caller
 * owns switchState and selectedIndex and handles toggling and saving. scopeOf also exposes a
 * lifecycle's coroutine scope to Java callers.
 */
@file:JvmName("FlowBuilders")

package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hardblockvpn.android.R
import kotlinx.coroutines.CoroutineScope

/** The lifecycle's coroutine scope (androidx lifecycleScope), as the Java files call it. */
fun scopeOf(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope

/**
 * The Tasker plugin's screen (TaskerActivity): the switch of what the task does (start or stop the
 * connection), the servers to start with (Default: the selected one) and Save.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun taskerScreen(
    profiles: List<TaskerOption>,
    switchState: MutableState<Boolean>,
    selectedIndex: MutableState<Int>,
    onSwitchToggle: () -> Unit,
    onSave: () -> Unit,
) {
    // Zero window insets mean the padding passed in covers only the top bar.
    Scaffold(
        topBar = { TopAppBar(title = { Text(stringResource(R.string.hb_tasker_title)) }) },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The whole row is the only toggle, because the Switch below has no onCheckedChange.
            // onSwitchToggle must therefore flip switchState itself before the switch and its text
            // change.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onSwitchToggle)
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The text follows the switch, showing hb_tasker_on while it is true and
                // hb_tasker_off while it is false.
                Text(stringResource(if (switchState.value) R.string.hb_tasker_on else R.string.hb_tasker_off))
                Switch(checked = switchState.value, onCheckedChange = null)
            }
            Text(stringResource(R.string.hb_tasker_server), style = MaterialTheme.typography.titleSmall)
            // Each option's row sets selectedIndex to its own position. Its RadioButton has no
            // click of its own, so the row handles every tap.
            profiles.forEachIndexed { index, option ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { selectedIndex.value = index },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = selectedIndex.value == index, onClick = null)
                    Text(option.name)
                }
            }
            // Save is enabled only while selectedIndex is 0 or more. Example: with three options
            // and selectedIndex -1, no radio is on and Save is disabled; tapping the second row
            // sets 1 and enables Save.
            Button(onClick = onSave, enabled = selectedIndex.value >= 0, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.hb_tasker_save))
            }
        }
    }
}
