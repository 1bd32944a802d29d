package com.belvetec.ang.dto

/** An installed app as the per-app proxy lists it. */
data class AppInfo(val appName: String, val packageName: String, val isSystemApp: Boolean, var isSelected: Int)
