/*
 * Sends the emailed code with the session token; on success it may replace the session token,
 * shows the bound text as a long toast and calls onLoggedIn, with busy cleared in finally.
 */
package com.belvetec.ang.ui.cabinet

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.belvetec.ang.R

import org.json.JSONObject

internal suspend fun hbCabBindVerifySubmit(
    session: HbCabinetSession,
    context: Context,
    bound: String,
    onLoggedIn: () -> Unit,
    email: String,
    busy: MutableState<Boolean>,
    code: MutableState<String>,
    error: MutableState<String>,
) {
    busy.value = true
    try {
        // Only the code is trimmed; email is sent exactly as passed in.
        val body = JSONObject().put("email", email).put("code", code.value.trim())
        val result = HbCabinetApi.request("POST", "auth/bind-email/verify", body, session.token)
        if (!result.success) {
            error.value = result.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
            return
        }
        val data = jobj(result.data)
        val token = jstr(data, "token")
        // A blank token keeps the current session token, so the user stays signed in with the old
        // one.
        if (token.isNotBlank()) {
            session.token = token
        }
        Toast.makeText(context, bound, Toast.LENGTH_LONG).show()
        onLoggedIn()
    } finally {
        busy.value = false
    }
}
