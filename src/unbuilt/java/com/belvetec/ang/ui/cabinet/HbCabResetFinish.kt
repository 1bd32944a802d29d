/*
 * Completes a password reset through the cabinet API. Failure is reported through error, and
 * success through a toast followed by onLogin. busy stays true for the whole call.
 */
package com.belvetec.ang.ui.cabinet

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.belvetec.ang.R

import org.json.JSONObject

suspend fun hbCabResetFinish(
    email: String,
    context: Context,
    changed: String,
    onLogin: () -> Unit,
    busy: MutableState<Boolean>,
    code: MutableState<String>,
    password: MutableState<String>,
    password2: MutableState<String>,
    error: MutableState<String>,
) {
    busy.value = true
    try {
        // Only the code is trimmed; both passwords are sent exactly as typed and are not compared
        // here.
        val body = JSONObject()
            .put("email", email)
            .put("code", code.value.trim())
            .put("password", password.value)
            .put("password_confirmation", password2.value)
        val result = HbCabinetApi.request("POST", "auth/password-reset/finish", body)
        if (!result.success) {
            error.value = result.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
            return
        }
        Toast.makeText(context, changed, Toast.LENGTH_LONG).show()
        onLogin()
    } finally {
        // Runs after the early return and on any exception, so busy is never left true.
        busy.value = false
    }
}
