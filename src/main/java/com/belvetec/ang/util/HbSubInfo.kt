/*
 * Turns subscription byte counts and expiry seconds into text for display on the card.
 */
package com.belvetec.ang.util

import java.text.DateFormat
import java.util.Date
import java.util.Locale

/** The traffic and expiry of a subscription as the current-subscription card shows them. */
object HbSubInfo {
    /** Bytes in the largest unit that keeps the number at 1 or more, e.g. 1536 gives "1.5 KB". */
    fun formatBytes(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = bytes.toDouble()
        var unit = 0
        // Divides by 1024 until the value is under 1024 or the unit reaches TB; 1048576 gives "1.0
        // MB", and counts beyond the TB cap show as more than 1024 TB.
        while (value >= 1024 && unit < units.lastIndex) {
            value /= 1024
            unit++
        }
        // Plain bytes skip the decimal, so 512 gives "512 B".
        return if (unit == 0) "$bytes B" else String.format(Locale.US, "%.1f %s", value, units[unit])
    }

    /** The expiry (seconds since the epoch, as the subscription headers give it) as a date; none for 0. */
    fun formatExpire(expireAt: Long): String? =
        if (expireAt <= 0) null else DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(expireAt * 1000))
}
