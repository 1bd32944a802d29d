/*
 * Starts a Telegram sign-in by fetching a link and a state and opening the link with openHttps. On
 * success it arms polling by setting waiting and pollState. Each failure sets error and returns
 * early, leaving waiting and pollState unchanged.
 */
package com.belvetec.ang.ui.cabinet

import android.content.Context

import androidx.compose.runtime.MutableState

import com.belvetec.ang.R

suspend fun hbCabTelegramStart(
    context: Context,
    noState: String,
    linkFailed: String,
    busy: MutableState<Boolean>,
    error: MutableState<String>,
    waiting: MutableState<Boolean>,
    pollState: MutableState<String>,
) {
    busy.value = true
    try {
        val result = HbCabinetApi.request("POST", "auth/telegram/start")
        if (!result.success) {
            error.value = result.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
            return
        }
        val data = jobj(result.data)
        val link = jstr(data, "url")
        val authState = jstr(data, "state")
        // A blank url leaves nothing to open and a blank state leaves nothing to poll with, so
        // either one reports noState.
        if (link.isBlank() || authState.isBlank()) {
            error.value = noState
            return
        }
        if (!openHttps(context, link)) {
            error.value = linkFailed
            return
        }
        // The opened link hands off to Telegram; polling then continues with the returned state.
        waiting.value = true
        pollState.value = authState
    } finally {
        busy.value = false
    }
}
