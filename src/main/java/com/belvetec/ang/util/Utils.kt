package com.belvetec.ang.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.text.DateFormat
import java.util.Date

object Utils {
    /** Opens the address in the app the system picks for it (a browser, Telegram, ...). */
    @JvmStatic
    fun openUri(context: Context, uriString: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** A time in milliseconds as the device shows a date and time. */
    @JvmStatic
    fun formatTimestamp(millis: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(millis))
}
