/*
 * Posts the bind-email start request with the session token and routes to the verify step on
 * success; busy is cleared in finally, also on early return or a thrown error.
 */
package com.belvetec.ang.ui.cabinet

import android.content.Context

import androidx.compose.runtime.MutableState

import com.belvetec.ang.R

import org.json.JSONObject

/** Помощник экрана привязки: отправка запроса с общим хендлингом ошибок. */
internal suspend fun hbCabBindEmailSubmit(
    session: HbCabinetSession,
    context: Context,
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
        val result = HbCabinetApi.request("POST", "auth/bind-email/start", body, session.token)
        if (!result.success) {
            // Failure keeps this screen; the server message wins, and the generic string is used
            // only when it is null.
            error.value = result.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
            return
        }
        // Trimmed as in the body, so verification uses the address the server saw.
        onRoute(HbCabRoute.BindVerify(email.value.trim()))
    } finally {
        busy.value = false
    }
}
