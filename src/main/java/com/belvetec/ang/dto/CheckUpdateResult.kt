package com.belvetec.ang.dto

import kotlin.jvm.internal.DefaultConstructorMarker

/** What the update check found: with [hasUpdate], the newer version and the APK to download. */
data class CheckUpdateResult(
    val hasUpdate: Boolean,
    val latestVersion: String?,
    val releaseNotes: String?,
    val downloadUrl: String?,
    val error: String?,
    val isPreRelease: Boolean,
) {
    /**
     * The constructor Java callers use for Kotlin's default arguments: each set bit of [mask] takes
     * the default of that parameter instead of the given value.
     */
    constructor(
        hasUpdate: Boolean, latestVersion: String?, releaseNotes: String?, downloadUrl: String?, error: String?,
        isPreRelease: Boolean, mask: Int, marker: DefaultConstructorMarker?,
    ) : this(
        hasUpdate,
        if (mask and 2 != 0) null else latestVersion,
        if (mask and 4 != 0) null else releaseNotes,
        if (mask and 8 != 0) null else downloadUrl,
        if (mask and 16 != 0) null else error,
        if (mask and 32 != 0) false else isPreRelease,
    )
}
