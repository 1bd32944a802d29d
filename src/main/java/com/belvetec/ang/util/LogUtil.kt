/*
 * Sends error-level messages, with an optional throwable, on to RootManagerLogger.logger.
 */
package com.belvetec.ang.util

import android.util.Log
import unnamed.RootManagerLogger

/** The app's log under the name the Kotlin screens call it by; it writes through the app logger. */
object LogUtil {
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        RootManagerLogger.logger.logMessage(Log.ERROR, tag, message, throwable)
    }
}
