/*
 * Starts registration by posting the credentials, the confirmation and the consent flag, then
 * routes to the verification screen with the trimmed email. Busy is set for the whole call and
 * cleared in finally on every exit, including early returns and exceptions.
 */
package com.belvetec.ang.ui.cabinet

import android.content.Context
import androidx.compose.runtime.MutableState
import com.belvetec.ang.R
import org.json.JSONObject

private suspend fun hbCabRegisterRequest(
    ctx: Context,
    onRoute: (HbCabRoute) -> Unit,
    busy: MutableState<Boolean>,
    email: MutableState<String>,
    password: MutableState<String>,
    password2: MutableState<String>,
    consent: MutableState<Boolean>,
    error: MutableState<String>,
) {
    busy.value = true
    try {
        val body = JSONObject()
            .put("email", email.value.trim())
            .put("password", password.value)
            .put("password_confirmation", password2.value)
            .put("consent", consent.value)
        val result = HbCabinetApi.request("POST", "auth/register/start", body)
        if (!result.success) {
            // Falls back to a generic localized message when the server gives none, and the route
            // does not change on failure.
            error.value = result.errorMessage ?: ctx.getString(R.string.hb_cab_request_failed)
            return
        }
        onRoute(HbCabRoute.RegisterVerify(email.value.trim()))
    } finally {
        busy.value = false
    }
}
