/*
 * Shows a short toast from a string resource or a literal message. The success, error and warning
 * variants all look the same and differ only in the name the caller uses.
 */
package unnamed

import android.content.Context
import android.widget.Toast

/** Short messages at the bottom of the screen, as the screens call them. */
object Toasts {
    @JvmStatic
    fun show(context: Context, resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showSuccess(context: Context, resId: Int) = show(context, resId)

    @JvmStatic
    fun showError(context: Context, resId: Int) = show(context, resId)

    @JvmStatic
    fun showWarning(context: Context, resId: Int) = show(context, resId)

    @JvmStatic
    fun showError(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
