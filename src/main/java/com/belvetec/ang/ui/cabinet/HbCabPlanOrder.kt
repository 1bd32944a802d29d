/*
 * Orders a plan by POSTing an empty JSON body to plans/{id}/order, with busy set for the call's
 * duration. A 401 reports a lost session, other failures set error, and success shows a toast and
 * routes to Services.
 */
package com.belvetec.ang.ui.cabinet

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.belvetec.ang.R
import org.json.JSONObject

internal suspend fun hbCabPlanOrder(
    id: String, token: String, onRoute: (HbCabRoute) -> Unit,
    onSessionLost: (Boolean) -> Unit, busy: MutableState<Boolean>,
    error: MutableState<String?>, context: Context, ordered: String,
) {
    busy.value = true
    try {
        val response = HbCabinetApi.request("POST", "plans/$id/order", JSONObject(), token)
        if (!response.success) {
            // The server's message wins; the generic request-failed string is used only when
            // errorMessage is null.
            if (response.status == 401) onSessionLost(true) else error.value = response.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
            return
        }
        Toast.makeText(context, ordered, Toast.LENGTH_LONG).show()
        onRoute(HbCabRoute.Services)
    } finally {
        // busy is cleared on every exit path, including failures
        busy.value = false
    }
}
