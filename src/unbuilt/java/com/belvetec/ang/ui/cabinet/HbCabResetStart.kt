/*
 * Asks the cabinet API to start a password reset for the trimmed email. On failure it shows the
 * server message or a fallback string; on success it routes to the finish screen.
 */
package com.belvetec.ang.ui.cabinet

import android.content.Context

import androidx.compose.runtime.MutableState

import com.belvetec.ang.R

import org.json.JSONObject

suspend fun hbCabResetStart(
    context: Context,
    onRoute: (HbCabRoute) -> Unit,
    busy: MutableState<Boolean>,
    email: MutableState<String>,
    error: MutableState<String>,
) {
    busy.value = true
    try {
        val address = email.value.trim()
        val body = JSONObject().put("email", address)
        val result = HbCabinetApi.request("POST", "auth/password-reset/start", body)
        if (!result.success) {
            error.value = result.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
            return
        }
        // The trimmed address is carried forward so the finish step posts the same email that was
        // sent here.
        onRoute(HbCabRoute.ResetFinish(address))
    } finally {
        busy.value = false
    }
}
