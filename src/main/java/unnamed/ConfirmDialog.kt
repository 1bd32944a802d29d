/*
 * Shows a material3 alert with a title, an optional message and two text buttons; it stays up
 * until the caller stops composing it, so the callbacks are where that state gets cleared.
 */
package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvetec.ang.R

/** A question with OK and Cancel: OK runs [onConfirm], Cancel and a tap outside [onDismiss]. */
object ConfirmDialog {
    @JvmStatic
    @Composable
    fun show(title: String, onConfirm: () -> Unit, onDismiss: () -> Unit, message: String? = null) {
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(title) },
            text = message?.let { { Text(it) } },
            confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.action_ok)) } },
            dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) } },
        )
    }
}
