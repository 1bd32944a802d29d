package com.belvetec.ang.dto

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * One GET of a text over HTTP: directly, or with [proxyPort] through the local SOCKS proxy (with
 * its user name and password when set). See unnamed.BaseParser.fetch.
 */
data class UrlContentRequest(
    val url: String,
    val timeout: Int,
    val proxyPort: Int,
    val proxyUsername: String?,
    val proxyPassword: String?,
    val userAgent: String?,
    val accept: String?,
) {
    /**
     * The constructor Java callers use for Kotlin's default arguments: each set bit of [mask] takes
     * the default of that parameter instead of the given value.
     */
    constructor(
        url: String, timeout: Int, proxyPort: Int, proxyUsername: String?, proxyPassword: String?,
        userAgent: String?, accept: String?, mask: Int, marker: DefaultConstructorMarker?,
    ) : this(
        url,
        if (mask and 2 != 0) 15000 else timeout,
        if (mask and 4 != 0) 0 else proxyPort,
        if (mask and 8 != 0) null else proxyUsername,
        if (mask and 16 != 0) null else proxyPassword,
        if (mask and 32 != 0) null else userAgent,
        if (mask and 64 != 0) null else accept,
    )
}
