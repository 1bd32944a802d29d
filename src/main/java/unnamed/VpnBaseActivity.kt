/*
 * Gives compose activities a bridge between two composer wrappers and a one-shot permission
 * request. Content hands the UiComposer to renderContent, whose default rewraps the same runtime
 * composer as unnamed.Composer and calls the other Content overload. A subclass therefore
 * overrides whichever form it is written in. Permission answers come through a launcher registered
 * when the activity is constructed, as the activity result API requires registration before the
 * activity starts.
 */
package unnamed

import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Base of the activities whose Java screens compose through [unnamed.Composer]; it also asks for
 * runtime permissions and hands the answer to a callback.
 */
abstract class VpnBaseActivity : BaseComposeActivity() {
    private var permissionCallback: ((Boolean) -> Unit)? = null
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            permissionCallback?.invoke(granted)
            // Cleared after one answer, so a stale callback never receives a later result; a
            // second request made before the answer replaces the first callback.
            permissionCallback = null
        }

    override fun Content(changed: Int, composer: UiComposer) {
        renderContent(changed, composer)
    }

    /** The screen, as the Java activities that take the composer as UiComposer write it. */
    open fun renderContent(changed: Int, composer: UiComposer) {
        Content(changed, Composer(composer.delegate))
    }

    /**
     * Asks for [permission] unless the system grants it without asking (older Android, or granted
     * already); [callback] gets whether it is granted.
     */
    fun requestPermission(permission: Permission, callback: (Boolean) -> Unit) {
        if (Build.VERSION.SDK_INT < permission.sinceSdk ||
            ContextCompat.checkSelfPermission(this, permission.manifestName) == PackageManager.PERMISSION_GRANTED
        ) {
            callback(true)
            return
        }
        permissionCallback = callback
        permissionLauncher.launch(permission.manifestName)
    }
}

/** The runtime permissions the app asks for, with the Android version that introduced each. */
enum class Permission(val manifestName: String, val sinceSdk: Int) {
    POST_NOTIFICATIONS("android.permission.POST_NOTIFICATIONS", 33),
    ACCESS_LOCAL_NETWORK("android.permission.ACCESS_LOCAL_NETWORK", 37),
}
