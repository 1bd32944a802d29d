package com.belvetec.ang.ui.cabinet

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.belvetec.ang.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Loads the dashboard data, keeping the loading flag set while the request runs.
private suspend fun hbCabDashboardScreenLoad(
    token: String,
    onStatusExpired: (Boolean) -> Unit,
    context: Context,
    loading: MutableState<Boolean>,
    error: MutableState<String>,
    dashboard: MutableState<JSONObject?>
) {
    loading.value = true
    try {
        val r = HbCabinetApi.request("GET", "dashboard", token = token)
        if (!r.success) {
            // A 401 goes to onStatusExpired and leaves error unchanged.
            if (r.status == 401) {
                onStatusExpired(true)
            } else {
                error.value = r.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
            }
            return
        }
        dashboard.value = jobj(r.data)
    } finally {
        // Runs on the early return and on exceptions too, so loading never stays true after a 401
        // or failed call.
        loading.value = false
    }
}

private fun hbCabDashboardScreenOpenImage(
    scope: CoroutineScope,
    context: Context,
    token: String,
    onViewImage: (String, String, ByteArray) -> Unit,
    loading: MutableState<Boolean>,
    error: MutableState<String>,
    img: JSONObject
) {
    val ep = jstr(img, "image_endpoint")
    // A blank endpoint returns before launching, so loading is never touched.
    if (ep.isBlank()) return
    scope.launch {
        loading.value = true
        try {
            Toast.makeText(context, context.getString(R.string.hb_cab_img_open), Toast.LENGTH_SHORT).show()
            val bytes = HbCabinetApi.loadImageBytes(ep, token)
            if (bytes != null) {
                onViewImage(
                    jstr(img, "id"),
                    jstr(img, "title"),
                    bytes
                )
            } else {
                // Only a null result sets error here; exceptions propagate after loading is
                // cleared.
                error.value = context.getString(R.string.hb_cab_img_failed)
            }
        } finally {
            loading.value = false
        }
    }
}
