/*
 * Provides shared Compose inputs for the editor screens plus two small helpers. LabeledTextField
 * wraps an OutlinedTextField that always fills the width and shows a null value as empty.
 * LabeledDropdown keeps only its own open or closed state and reports the chosen entry's text. The
 * caller must pass that text back as selected for the display to change. The JvmName makes all
 * four functions reachable from Java as static members of ObjectUtils.
 */
@file:JvmName("ObjectUtils")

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

/** The editors' text field: a label, the value, and the error mark; keyboard 3 takes numbers. */
@Composable
fun LabeledTextField(
    label: String,
    value: String?,
    onValueChange: (String) -> Any?,
    modifier: Modifier? = null,
    readOnly: Boolean = false,
    keyboardType: Int = 0,
    placeholder: String? = null,
    minLines: Int = 1,
    isError: Boolean = false,
    supportingText: String? = null,
) {
    // The field holds no text of its own. Each keystroke goes to onValueChange, whose return value
    // is dropped, and the shown text changes only when the caller passes the new value back.
    OutlinedTextField(
        value = value.orEmpty(),
        onValueChange = { onValueChange(it) },
        modifier = (modifier ?: Modifier).fillMaxWidth(),
        readOnly = readOnly,
        label = { Text(label) },
        placeholder = placeholder?.let { { Text(it) } },
        supportingText = supportingText?.let { { Text(it) } },
        isError = isError,
        keyboardOptions = if (keyboardType == 0) KeyboardOptions.Default else KeyboardOptions(keyboardType = KeyboardType.Number),
        minLines = minLines.coerceAtLeast(1),
    )
}

/** A label with the chosen entry; a tap lists the entries to choose from. */
@Composable
fun LabeledDropdown(
    label: String,
    selected: String?,
    options: List<*>,
    onSelect: (String) -> Any?,
    modifier: Modifier? = null,
    readOnly: Boolean = false,
    isError: Boolean = false,
    placeholder: String? = null,
    supportingText: String? = null,
) {
    // remember keeps the open state across recompositions of this call. It starts closed and is
    // not kept across configuration changes.
    var expanded by remember { mutableStateOf(false) }
    Box((modifier ?: Modifier).fillMaxWidth()) {
        // The whole column is the tap target. With readOnly the click is disabled and the menu
        // never opens.
        Column(Modifier.fillMaxWidth().clickable(enabled = !readOnly) { expanded = true }.padding(vertical = 4.dp)) {
            // Color.Unspecified lets the label take the surrounding content colour, so only an
            // error recolours it.
            Text(label, style = MaterialTheme.typography.labelMedium, color = if (isError) MaterialTheme.colorScheme.error else Color.Unspecified)
            // A null or empty selection shows the placeholder, and shows nothing when the
            // placeholder is null too.
            Text(selected.orEmpty().ifEmpty { placeholder.orEmpty() }, style = MaterialTheme.typography.bodyLarge)
            supportingText?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
        // The menu sits in the same Box, so it opens anchored to this field, and a tap outside it
        // closes it.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Each option's toString is both the shown text and the value handed to onSelect, so a
            // null entry appears, and is chosen, as the text null.
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(option.toString()) },
                    onClick = {
                        expanded = false
                        onSelect(option.toString())
                    },
                )
            }
        }
    }
}

/**
 * Uses Kotlin ==, so two nulls are equal, a single null is unequal, and otherwise the first
 * argument's equals decides.
 */
fun areEqual(first: Any?, second: Any?): Boolean = first == second

fun throwUninitialized(propertyName: String) {
    // Forwards the property name unchanged to Checks.throwUninitialized.
    Checks.throwUninitialized(propertyName)
}
