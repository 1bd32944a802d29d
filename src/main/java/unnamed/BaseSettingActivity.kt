package unnamed

import com.hardblockvpn.android.R

/** Base of the settings screens that import from a QR code. */
abstract class BaseSettingActivity : BaseActivity() {
    /**
     * Scans a QR code and hands its text to [onText]. The scanner is a later issue (J25); until it
     * joins, this takes the path of a device without a camera: a failure toast, and [onText] is
     * not called.
     */
    fun y(@Suppress("UNUSED_PARAMETER") onText: Consumer2) {
        Toasts.showError(this, R.string.toast_failure)
    }
}
