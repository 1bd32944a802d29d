/*
 * Deletes the service named by usi with an authenticated DELETE, holding busy true throughout.
 * Success shows the deleted toast and calls onBack; a 401 calls onSessionLost(true), and other
 * failures set error.
 */
package com.belvetec.ang.ui.cabinet

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.belvetec.ang.R

internal suspend fun hbCabServiceDelete(
    usi: String, token: String, onSessionLost: (Boolean) -> Unit,
    context: Context, deleted: String, onBack: () -> Unit,
    busy: MutableState<Boolean>, error: MutableState<String?>,
) {
    busy.value = true
    try {
        val response = HbCabinetApi.request("DELETE", "services/$usi", token = token)
        if (!response.success) {
            if (response.status == 401) onSessionLost(true) else error.value = response.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
            return
        }
        Toast.makeText(context, deleted, Toast.LENGTH_LONG).show()
        onBack()
    } finally {
        busy.value = false
    }
}
