/*
 * Completes registration by posting the email and the trimmed code to the verify endpoint. A
 * returned token is saved on the session, then onLoggedIn runs. On failure the session is left
 * untouched and a message is written into error.
 */
package com.belvetec.ang.ui.cabinet

import android.content.Context
import androidx.compose.runtime.MutableState
import com.belvetec.ang.R
import org.json.JSONObject

private suspend fun hbCabRegisterVerifyRequest(
    email: String,
    ctx: Context,
    failed: String,
    session: HbCabinetSession,
    onLoggedIn: () -> Unit,
    busy: MutableState<Boolean>,
    code: MutableState<String>,
    error: MutableState<String>,
) {
    busy.value = true
    try {
        val body = JSONObject()
            .put("email", email)
            .put("code", code.value.trim())
        val result = HbCabinetApi.request("POST", "auth/register/verify", body)
        if (!result.success) {
            error.value = result.errorMessage ?: ctx.getString(R.string.hb_cab_request_failed)
            return
        }
        val token = result.data.jobj().jstr("token")
        // A blank token after a successful request is reported with the caller's failed text,
        // since there is no server message to show.
        if (token.isBlank()) {
            error.value = failed
            return
        }
        session.token = token
        onLoggedIn()
    } finally {
        busy.value = false
    }
}
