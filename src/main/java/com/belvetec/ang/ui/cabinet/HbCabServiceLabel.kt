/*
 * Renames a service by PUTing {"label": label} to services/{usi}/label, then reloads its details
 * into service on success. A 401 reports a lost session; other failures set error to the server
 * message or a generic string.
 */
package com.belvetec.ang.ui.cabinet

import android.content.Context
import androidx.compose.runtime.MutableState
import com.belvetec.ang.R
import org.json.JSONObject

internal suspend fun hbCabServiceLabel(
    context: Context, usi: String, label: String, token: String,
    onSessionLost: (Boolean) -> Unit, busy: MutableState<Boolean>,
    error: MutableState<String?>, service: MutableState<JSONObject?>,
) {
    busy.value = true
    try {
        val response = HbCabinetApi.request(
            "PUT", "services/$usi/label", JSONObject().put("label", label), token,
        )
        if (response.success) {
            // reload the service so the new label is shown
            loadServiceDetail(usi, token, onSessionLost, context, busy, error, service)
        } else if (response.status == 401) {
            onSessionLost(true)
        } else {
            error.value = response.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
        }
    } finally {
        // loadServiceDetail also receives busy, so whatever it leaves there is overwritten to
        // false here once it returns.
        busy.value = false
    }
}
