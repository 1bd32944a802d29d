package com.belvetec.ang.util

import unnamed.RootManagerLogger

/** The app's log under the name the Kotlin screens call it by; it writes through the app logger. */
object LogUtil {
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        RootManagerLogger.logger.logMessage(6, tag, message, throwable)
    }
}
