/*
 * Small static helpers shared by the screens: opening links, formatting times, checking addresses
 * and showing toasts.
 */
package com.belvetec.ang.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.widget.Toast
import java.net.InetAddress
import java.text.DateFormat
import java.util.Date

object Utils {
    /** Opens the address in the app the system picks for it (a browser, Telegram, ...). */
    @JvmStatic
    fun openUri(context: Context, uriString: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
        // Starting an activity from a non-activity Context requires a new task, so this flag lets
        // any Context be passed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** A time in milliseconds as the device shows a date and time. */
    @JvmStatic
    fun formatTimestamp(millis: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(millis))

    /** Whether the text is an IPv4 or IPv6 address literal (IPv6 also in brackets). */
    @JvmStatic
    fun isIpAddress(value: String?): Boolean {
        if (value.isNullOrEmpty()) return false
        // Whatever the platform's IP_ADDRESS pattern accepts is taken at once; the steps below are
        // for IPv6.
        if (Patterns.IP_ADDRESS.matcher(value).matches()) return true
        // The brackets are stripped so that "[::1]" checks the same as "::1".
        val v6 = value.removePrefix("[").removeSuffix("]")
        // Only hex digits, colons and dots: getByName then parses the literal and looks nothing up.
        if (!v6.contains(':') || !v6.all { it.isDigit() || it in 'a'..'f' || it in 'A'..'F' || it == ':' || it == '.' }) return false
        // A malformed literal makes getByName throw, and that reads as false.
        return try { InetAddress.getByName(v6); true } catch (_: Exception) { false }
    }

    /** Whether the text is a web address: a host name, optionally with scheme, port and path. */
    @JvmStatic
    fun isValidUrl(value: String): Boolean = value.isNotEmpty() && Patterns.WEB_URL.matcher(value).matches()

    /** A notice the user should read: a long message at the bottom of the screen. */
    @JvmStatic
    fun showNotice(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
