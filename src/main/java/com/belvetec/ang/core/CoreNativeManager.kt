package com.belvetec.ang.core

import libv2ray.Libv2ray

/** The app's access to the native proxy core (libv2ray). */
object CoreNativeManager {
    /** The version the core library reports, shown on the About screen. */
    @JvmStatic
    fun getLibVersion(): String = Libv2ray.checkVersionX()
}
