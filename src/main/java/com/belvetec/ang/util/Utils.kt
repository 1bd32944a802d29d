package com.belvetec.ang.util

import android.content.Context
import android.content.Intent
import android.net.Uri

object Utils {
    /** Opens the address in the app the system picks for it (a browser, Telegram, ...). */
    @JvmStatic
    fun openUri(context: Context, uriString: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
