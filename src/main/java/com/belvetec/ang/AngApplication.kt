/*
 * Sets up the process at start: crash capture, then the MMKV stores, then the default settings, in
 * that order, so later code can read settings.
 */
package com.belvetec.ang

import android.app.Application
import android.content.Context
import com.belvetec.ang.util.HbDiag
import com.tencent.mmkv.MMKV
import unnamed.PrefsManager

class AngApplication : Application() {
    companion object {
        /** The running application, for code that has no Context at hand. */
        lateinit var application: AngApplication
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Set here rather than in onCreate, so code that runs before onCreate, such as content
        // providers, already finds it.
        application = this
    }

    override fun onCreate() {
        super.onCreate()
        // A crash from here on is written to hb_crash.log, which the main screen shows next time.
        HbDiag.installCrashTrap(this)
        // Every store of the app lives in MMKV, so it is opened before anything reads it.
        MMKV.initialize(this)
        PrefsManager.initDefaults(this)
    }
}
