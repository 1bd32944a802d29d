/*
 * Hands every caller's context back as is; no configuration is applied.
 */
package unnamed

import android.content.Context

/** The context the app's components run with; the build has no language setting, so it is the given one. */
object SettingsManager {
    @JvmStatic
    fun wrapContext(context: Context): Context = context
}
