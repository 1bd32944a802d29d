/*
 * Posts the trimmed email and untrimmed password to the login endpoint, reporting progress and
 * failures through Compose state holders. The token is stored on the session before onLoggedIn
 * runs, so the callback already sees a logged-in session.
 */
package com.belvetec.ang.ui.cabinet

import android.content.Context
import androidx.compose.runtime.MutableState
import com.belvetec.ang.R
import org.json.JSONObject

private suspend fun hbCabLoginRequest(
    ctx: Context,
    noToken: String,
    session: HbCabinetSession,
    onLoggedIn: () -> Unit,
    busy: MutableState<Boolean>,
    email: MutableState<String>,
    password: MutableState<String>,
    error: MutableState<String>,
) {
    busy.value = true
    try {
        val body = JSONObject()
            .put("email", email.value.trim())
            .put("password", password.value)
        val result = HbCabinetApi.request("POST", "auth/login", body)
        if (!result.success) {
            error.value = result.errorMessage ?: ctx.getString(R.string.hb_cab_request_failed)
            return
        }
        val token = result.data.jobj().jstr("token")
        // A token that is empty or only whitespace counts as failure even when the request itself
        // succeeded.
        if (token.isBlank()) {
            error.value = noToken
            return
        }
        session.token = token
        onLoggedIn()
    } finally {
        busy.value = false
    }
}
