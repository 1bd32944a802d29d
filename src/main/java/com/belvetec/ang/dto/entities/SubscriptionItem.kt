/*
 * Describes one subscription group with its fetch settings; MmkvManager keeps it as JSON in the
 * SUB store under the group's id. The no-argument and one-argument constructors give an enabled
 * group with no url, auto-update off and interval 1440, while the masked constructor serves Java
 * callers of defaults.
 */
package com.belvetec.ang.dto.entities

import kotlin.jvm.internal.DefaultConstructorMarker

/** One subscription group. Only [remarks] is needed; the group of hand-added servers has no [url]. */
data class SubscriptionItem(
    var remarks: String,
    var url: String,
    var enabled: Boolean,
    val addedTime: Long,
    var lastUpdated: Long,
    var autoUpdate: Boolean,
    val updateInterval: Long,
    var filter: String?,
    var prevProfile: String?,
    var nextProfile: String?,
    var allowInsecureUrl: Boolean,
    var userAgent: String?,
    var comment: String?,
) {
    /**
     * Usage and expiry are body properties, so they are left out of equals, hashCode, copy and
     * toString.
     */
    var trafficUsed: Long = 0L
    var trafficTotal: Long = 0L
    var expireAt: Long = 0L

    /**
     * Gives Gson a no-argument constructor, so fields missing from stored JSON keep these
     * defaults.
     */
    constructor() : this("")

    /**
     * addedTime is taken when the object is built, and lastUpdated starts at 0.
     */
    constructor(remarks: String) : this(remarks, "", true, System.currentTimeMillis(), 0L, false, 1440L, null, null, null, false, null, null)

    /**
     * The constructor Java callers use for Kotlin's default arguments: each set bit of [mask] takes
     * the default of that parameter instead of the given value.
     */
    constructor(
        remarks: String, url: String?, enabled: Boolean, addedTime: Long, lastUpdated: Long, autoUpdate: Boolean,
        updateInterval: Long, filter: String?, prevProfile: String?, nextProfile: String?, allowInsecureUrl: Boolean,
        userAgent: String?, comment: String?, mask: Int, marker: DefaultConstructorMarker?,
    ) : this(
        if (mask and 1 != 0) "" else remarks,
        if (mask and 2 != 0 || url == null) "" else url,
        if (mask and 4 != 0) true else enabled,
        if (mask and 8 != 0) System.currentTimeMillis() else addedTime,
        if (mask and 16 != 0) 0L else lastUpdated,
        if (mask and 32 != 0) false else autoUpdate,
        if (mask and 64 != 0) 1440L else updateInterval,
        filter, prevProfile, nextProfile,
        if (mask and 1024 != 0) false else allowInsecureUrl,
        userAgent, comment,
    )
}
