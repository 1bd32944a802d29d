/*
 * Gives settings screens a QR scan through y. It checks the camera permission and asks for it when
 * needed. Once a code is read, it passes the text to the screen's callback on the main thread.
 * While the permission dialog is open, the callback waits in pendingScan.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import camera.DeviceCamera
import com.hardblockvpn.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Base of the settings screens that import from a QR code. */
abstract class BaseSettingActivity : BaseActivity() {
    /** The [y] that waits for the camera permission. */
    private var pendingScan: Consumer2? = null

    private val cameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val onText = pendingScan
            // Cleared before use, so a later permission result cannot run the same callback again.
            pendingScan = null
            if (granted && onText != null) {
                scan(onText)
            } else {
                // Covers both a refusal and a result that finds no waiting callback.
                Toasts.showError(this, R.string.toast_failure)
            }
        }

    /**
     * Scans a QR code as the QR scanner does (the camera permission, the camera's picture,
     * [decodeQrCode]) and hands its text to [onText]. Refused the camera, or when the picture shows
     * no code, it shows a failure toast and [onText] is not called.
     */
    fun y(onText: Consumer2) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            scan(onText)
        } else {
            // A second call before the dialog answers replaces the first callback, so only the
            // last one runs.
            pendingScan = onText
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    private fun scan(onText: Consumer2) {
        lifecycleScope.launch {
            // Only the camera and the decoding run on the IO thread; onText is called back on the
            // main thread of the lifecycle scope.
            val text = withContext(Dispatchers.IO) { DeviceCamera.takePicture()?.let { decodeQrCode(it) } }
            if (text != null) {
                onText.invoke(text)
            } else {
                Toasts.showError(this@BaseSettingActivity, R.string.toast_failure)
            }
        }
    }
}
