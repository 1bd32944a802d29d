/*
 * Lets a subclass ask for one file of any type through the system picker and get its Uri in a
 * callback.
 */
package unnamed

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts

/** Base of the screens that import a file the user picks with the system's document picker. */
abstract class FilePickerActivity : BaseComposeActivity() {
    private var onPicked: ((Uri?) -> Unit)? = null
    /**
     * Registered while the activity is constructed, as the result API requires before the activity
     * starts.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onPicked?.invoke(uri)
        onPicked = null
    }

    /** Opens the picker; [onPicked] gets the picked document, or null when the user picked none. */
    fun pickFile(onPicked: (Uri?) -> Unit) {
        this.onPicked = onPicked
        picker.launch("*/*")
    }
}
