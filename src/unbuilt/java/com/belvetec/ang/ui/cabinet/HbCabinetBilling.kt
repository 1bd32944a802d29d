/*
 * Deletes cabinet notifications on the server, either one by id or all at once, and then reloads
 * the list. Both functions share the same Compose state holders as loadNotifications. They set
 * busy around the request and clear it in finally. They send a 401 to onSessionLost(true) and
 * write any other failure into error.
 */
package com.belvetec.ang.ui.cabinet

import android.content.Context
import androidx.compose.runtime.MutableState
import com.belvetec.ang.R
import org.json.JSONObject

private suspend fun deleteNotification(
    item: JSONObject,
    token: String,
    onSessionLost: (Boolean) -> Unit,
    context: Context,
    busy: MutableState<Boolean>,
    error: MutableState<String>,
    items: MutableState<List<JSONObject>>,
    loaded: MutableState<Boolean>
) {
    busy.value = true
    try {
        // A missing id falls back to 0 via optInt.
        val result = HbCabinetApi.request("DELETE", "notifications/${item.optInt("id")}", token = token)
        if (result.success) {
            // Reloads the list after a successful delete; busy is cleared only after that reload
            // returns.
            loadNotifications(token, onSessionLost, context, busy, error, items, loaded)
        } else if (result.status == 401) {
            // On a 401 the error state is left unchanged.
            onSessionLost(true)
        } else {
            error.value = result.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
        }
    } finally {
        // Runs even if the request or the reload throws, so busy cannot stay stuck at true.
        busy.value = false
    }
}

private suspend fun deleteAllNotifications(
    token: String,
    onSessionLost: (Boolean) -> Unit,
    context: Context,
    busy: MutableState<Boolean>,
    error: MutableState<String>,
    items: MutableState<List<JSONObject>>,
    loaded: MutableState<Boolean>
) {
    busy.value = true
    try {
        // The path has no id, so the DELETE targets the whole notifications collection.
        val result = HbCabinetApi.request("DELETE", "notifications", token = token)
        if (result.success) {
            loadNotifications(token, onSessionLost, context, busy, error, items, loaded)
        } else if (result.status == 401) {
            onSessionLost(true)
        } else {
            error.value = result.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
        }
    } finally {
        busy.value = false
    }
}
