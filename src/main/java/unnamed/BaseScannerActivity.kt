/*
 * Runs the QR import as a short-lived activity. onCreate checks the camera permission and asks for
 * it when needed. scan then takes a picture on an IO thread, decodes it with decodeQrCode and
 * imports the text into the default group. The activity always finishes after one attempt, whether
 * the permission was refused, no code was seen or the import failed. decodeQrCode is also used by
 * BaseSettingActivity.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import camera.DeviceCamera
import com.google.zxing.BinaryBitmap
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.hardblockvpn.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The QR scanner (ScScannerActivity). With the camera permission it decodes the QR code in the
 * camera's picture and imports its text as share links into the default group, as the main
 * screen's clipboard import does, then closes with the import's toast; without the permission it
 * says so and closes.
 */
abstract class BaseScannerActivity : ComponentActivity() {
    /**
     * Registered as a field, before the activity starts, as the result API requires; the callback
     * runs when the permission dialog closes.
     */
    private val cameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                scan()
            } else {
                Toasts.showError(this, R.string.hb_scan_camera_denied)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // With the permission already granted there is no dialog, and the scan starts at once.
            scan()
        } else {
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    private fun scan() {
        lifecycleScope.launch {
            // Taking the picture, decoding and importing all run off the main thread; only the
            // toasts and finish run back on it.
            val count = withContext(Dispatchers.IO) {
                val text = DeviceCamera.takePicture()?.let { decodeQrCode(it) }
                // A null text (no picture or no code) is passed on too, and only the returned
                // count decides the toast.
                importShareLinks(text, "__default_subscription__")
            }
            // Zero imported links counts as a failure, even when a code was read.
            if (count > 0) {
                // The main screen reads its group again when it comes back.
                AppPrefs.prefsStore().putBoolean("hardblockvpn_subs_dirty", true)
                Toasts.showSuccess(this@BaseScannerActivity, R.string.toast_success)
            } else {
                Toasts.showError(this@BaseScannerActivity, R.string.toast_failure)
            }
            finish()
        }
    }
}

/** The text of the QR code in [picture], or null when it shows none. */
internal fun decodeQrCode(picture: Bitmap): String? {
    // One int per pixel: a 1000 by 1000 picture needs a million ints, about 4 MB.
    val pixels = IntArray(picture.width * picture.height)
    // The stride equals the width, so rows are packed with no gap.
    picture.getPixels(pixels, 0, picture.width, 0, 0, picture.width, picture.height)
    val source = RGBLuminanceSource(picture.width, picture.height, pixels)
    return try {
        QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    } catch (e: ReaderException) {
        null
    }
}
