/*
 * Logs in by identifier and usi without a session token, stores the returned token, then routes to
 * fresh email binding or calls onLoggedIn; busy is cleared in finally.
 */
package com.belvetec.ang.ui.cabinet

import android.content.Context

import androidx.compose.runtime.MutableState

import com.belvetec.ang.R

import org.json.JSONObject

internal suspend fun hbCabLegacyLoginSubmit(
    session: HbCabinetSession,
    context: Context,
    failed: String,
    onRoute: (HbCabRoute) -> Unit,
    onLoggedIn: () -> Unit,
    identifier: MutableState<String>,
    busy: MutableState<Boolean>,
    usi: MutableState<String>,
    error: MutableState<String>,
) {
    busy.value = true
    try {
        val body = JSONObject()
            .put("identifier", identifier.value.trim())
            .put("usi", usi.value.trim())
        val result = HbCabinetApi.request("POST", "auth/legacy-login", body)
        if (!result.success) {
            error.value = result.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
            return
        }
        val data = jobj(result.data)
        val token = jstr(data, "token")
        // A success without a token still counts as failure and shows the caller's failed text,
        // not the server message.
        if (token.isBlank()) {
            error.value = failed
            return
        }
        session.token = token
        // The flag defaults to false when absent, so a missing field means a normal login.
        if (data.optBoolean("needs_email_binding", false)) {
            onRoute(HbCabRoute.BindEmailFresh)
        } else {
            onLoggedIn()
        }
    } finally {
        busy.value = false
    }
}
