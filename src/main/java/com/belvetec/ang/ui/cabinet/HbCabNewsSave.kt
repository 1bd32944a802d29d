/*
 * Saves a news image via saveNewsImage; success shows a long toast, and any exception sets error
 * to the saveFailed text instead of propagating.
 */
package com.belvetec.ang.ui.cabinet

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal suspend fun hbCabNewsSave(
    context: Context, bytes: ByteArray, newsId: String,
    error: MutableState<String?>, saved: String, saveFailed: String,
) {
    try {
        saveNewsImage(context, bytes, newsId)
        Toast.makeText(context, saved, Toast.LENGTH_LONG).show()
    } catch (e: Exception) {
        error.value = saveFailed
    }
}
