/*
 * Downloads image bytes on the IO dispatcher while a loading flag is set. It then passes the
 * bytes, with an id and a title taken from the JSON, to the caller's saver, or sets a failure
 * message if no bytes came back.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.hardblockvpn.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun saveImage(
    context: Context,
    imageUrl: String,
    imageName: String,
    imageSaver: (String?, String?, ByteArray) -> Unit,
    imageJson: JSONObject,
    loadingState: MutableState<Boolean>,
    messageState: MutableState<String>,
) {
    // The flag is cleared in finally, so it drops even if the download or the saver throws.
    loadingState.value = true
    try {
        val toastText = context.getString(R.string.hb_cab_img_open)
        // The toast is shown before switching to the IO dispatcher.
        android.widget.Toast.makeText(context, toastText, android.widget.Toast.LENGTH_SHORT).show()
        val bytes = withContext(Dispatchers.IO) {
            downloadImageBytes(imageUrl, imageName)
        }
        if (bytes != null) {
            // Either value may be null, which the saver's nullable parameters accept.
            val imageId = optFirstNonBlank(imageJson, "id")
            val title = optFirstNonBlank(imageJson, "title")
            imageSaver(imageId, title, bytes)
        } else {
            messageState.value = context.getString(R.string.hb_cab_img_failed)
        }
    } finally {
        loadingState.value = false
    }
}
