package com.belvetec.ang.ui.cabinet

import android.content.Context
import androidx.compose.runtime.MutableState
import com.belvetec.ang.R
import org.json.JSONObject

// State readers and writers for the service detail screen, and the loader that
// fetches one service and stores the result.

private fun readDetail(state: MutableState<JSONObject?>): JSONObject? = state.value

private fun readSavingFlag(state: MutableState<Boolean>): Boolean = state.value

private fun setSavingFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readRefreshFlag(state: MutableState<Boolean>): Boolean = state.value

private fun setRefreshFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readLoadingFlag(state: MutableState<Boolean>): Boolean = state.value

internal fun setLoadingFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readMessageText(state: MutableState<String>): String = state.value

private fun readErrorText(state: MutableState<String>): String = state.value

internal suspend fun loadServiceDetail(
    serviceId: String,
    token: String,
    onUnauthorized: (Boolean) -> Unit,
    context: Context,
    loading: MutableState<Boolean>,
    error: MutableState<String>,
    detail: MutableState<JSONObject?>
) {
    setLoadingFlag(loading, true)
    // The loading flag is cleared on every exit, including failures.
    try {
        val r = HbCabinetApi.request("GET", "services/$serviceId", token = token)
        if (!r.success) {
            // A 401 goes only to onUnauthorized and leaves the error text untouched.
            if (r.status == 401) {
                onUnauthorized(true)
            } else {
                // Falls back to the localized generic message when the response carries no error
                // message.
                setErrorText(
                    error,
                    r.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
                )
            }
            // Returning here leaves the detail state holding its previous value, and the finally
            // block still clears the loading flag.
            return
        }
        // The detail is replaced only after a successful response.
        setDetail(detail, jobj(r.data))
    } finally {
        setLoadingFlag(loading, false)
    }
}
