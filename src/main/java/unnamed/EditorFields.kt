/*
 * Small Material 3 pieces the profile editors build their screens from: a row that shows a value's
 * label and opens a menu of choices, a title with a switch, buttons, and a two-button confirmation
 * dialog. None of them keeps the edited value. Each draws what the caller passes and reports a tap
 * or a choice through a callback, so the caller must store the result and recompose before
 * anything on screen changes.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.belvetec.ang.R

/** The editors' switch row: a title, an optional summary, and the switch. */
object TextLayoutHelper {
    /**
     * A settings row: [label] over the label of the current value; a tap opens the [labels] of
     * [values], and picking one hands its value to [onSelect].
     */
    @JvmStatic
    @Composable
    fun DropdownRow(
        label: String,
        values: List<*>,
        labels: List<*>,
        current: String?,
        onSelect: (Any?) -> Any?,
        modifier: Modifier? = null,
        enabled: Boolean = true,
    ) {
        // Whether the menu is open is kept by remember only, so the menu is closed again after the
        // activity is recreated.
        var expanded by remember { mutableStateOf(false) }
        Box((modifier ?: Modifier).fillMaxWidth()) {
            // With enabled false the row ignores taps, so the menu never opens.
            Column(
                Modifier
                    .fillMaxWidth()
                    .clickable(enabled = enabled) { expanded = true }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            ) {
                Text(label, style = MaterialTheme.typography.titleSmall)
                // indexOf matches current by equals, so a String only matches String values.
                // Example: with values ["a", "b"] and labels ["A", "B"], current "b" gives index 1
                // and shows "B". Current "c" gives -1 and shows "c" itself, and a null current
                // that is not among the values shows "null".
                val index = values.indexOf(current)
                Text(
                    (if (index >= 0) labels[index] else current).toString(),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // Item i shows labels[i], so labels must be at least as long as values or this
                // throws. The menu closes before onSelect runs, and onSelect's return value is
                // dropped.
                values.forEachIndexed { i, value ->
                    DropdownMenuItem(
                        text = { Text(labels[i].toString()) },
                        onClick = {
                            expanded = false
                            onSelect(value)
                        },
                    )
                }
            }
        }
    }

    /**
     * Shows a title, an optional smaller summary and a switch at the row's end. The row and the
     * switch both report the requested new state, and checked only changes when the caller passes
     * the new value back.
     */
    @JvmStatic
    @Composable
    fun LabeledSwitch(
        modifier: Modifier? = null,
        title: String,
        summary: String? = null,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Any?,
        icon: Any? = null,
        disabled: Boolean = false,
    ) {
        // A row tap sends !checked, which is the same value a switch tap sends; disabled turns off
        // both.
        Row(
            (modifier ?: Modifier).fillMaxWidth().clickable(enabled = !disabled) { onCheckedChange(!checked) }.padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the texts all the width the Switch leaves, so a long title wraps
            // instead of pushing the switch out.
            Column(Modifier.weight(1f)) {
                Text(title)
                summary?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
            Switch(checked = checked, onCheckedChange = { onCheckedChange(it) }, enabled = !disabled)
        }
    }

    /**
     * Draws the same row as LabeledSwitch, with every argument passed on in order.
     */
    @JvmStatic
    @Composable
    fun toggleRow(
        modifier: Modifier? = null,
        title: String,
        summary: String? = null,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Any?,
        icon: Any? = null,
        disabled: Boolean = false,
    ) = LabeledSwitch(modifier, title, summary, checked, onCheckedChange, icon, disabled)
}

/** A text button with its content. */
object EditorButtons {
    /**
     * Draws Material 3's filled Button with the given click, modifier, enabled flag and content; a
     * null modifier becomes Modifier.
     */
    @JvmStatic
    @Composable
    fun textButton(
        onClick: () -> Any?,
        modifier: Modifier? = null,
        enabled: Boolean = true,
        shape: Any? = null,
        colors: Any? = null,
        elevation: Any? = null,
        border: Any? = null,
        contentPadding: Any? = null,
        content: @Composable RowScope.() -> Unit,
    ) {
        androidx.compose.material3.Button(onClick = { onClick() }, modifier = modifier ?: Modifier, enabled = enabled, content = content)
    }
}

/** The delete confirmation: the question, the profile's name, OK and Cancel. */
object ComposeInputDriver {
    /**
     * OK calls onConfirm, while Cancel, back and an outside tap call onDismiss. The dialog stays
     * as long as it is composed, so both callbacks must make the caller stop showing it. A null
     * text leaves out the body.
     */
    @JvmStatic
    @Composable
    fun ConfirmDialog(title: String, onConfirm: () -> Any?, onDismiss: () -> Any?, text: String? = null) {
        AlertDialog(
            onDismissRequest = { onDismiss() },
            title = { Text(title) },
            text = text?.let { { Text(it) } },
            confirmButton = { TextButton(onClick = { onConfirm() }) { Text(stringResource(R.string.action_ok)) } },
            dismissButton = { TextButton(onClick = { onDismiss() }) { Text(stringResource(R.string.action_cancel)) } },
        )
    }
}

/** An icon button (Buttons.Button). */
object IconAction {
    /** An icon button. */
    @JvmStatic
    @Composable
    fun Button(
        onClick: () -> Any?,
        modifier: Modifier? = null,
        enabled: Boolean = true,
        colors: Any? = null,
        interactionSource: Any? = null,
        content: @Composable () -> Unit,
    ) {
        IconButton(onClick = { onClick() }, modifier = modifier ?: Modifier, enabled = enabled, content = content)
    }
}
