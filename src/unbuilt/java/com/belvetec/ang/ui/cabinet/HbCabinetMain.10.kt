package com.belvetec.ang.ui.cabinet

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.belvetec.ang.R
import com.belvetec.ang.ui.compose.HbColors
import com.belvetec.ang.ui.compose.LocalDarkTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Body of the service detail screen: info card, subscription actions, rename and delete buttons.
@Composable
internal fun ColumnScope.hbCabServiceDetailBody(
    obj: JSONObject?,
    onAddVpn: (String) -> Unit,
    context: Context,
    onToServices: () -> Unit,
    loading: MutableState<Boolean>,
    renameOpen: MutableState<Boolean>,
    qrUrl: MutableState<String?>,
    deleteOpen: MutableState<Boolean>,
) {
    // A null object covers both an in-flight request and a failed one, so the failure line appears
    // only once loading has finished; until then nothing is drawn.
    if (obj == null) {
        if (!loading.value) {
            HbCabLine(stringResource(R.string.hb_cab_request_failed))
        }
        // Returning here keeps the rename, delete and subscription buttons hidden until a service
        // object exists.
        return
    }
    HbCabCard(stringResource(R.string.hb_cab_info)) {
        HbCabLine(stringResource(R.string.hb_cab_service_id, obj.jstr("usi")))
        HbCabLine("${obj.jstr("icon")} ${obj.jstr("status_label")}", 16, bold = true)
        // The paid-till line is left out when expire is blank, rather than showing an empty date.
        if (obj.jstr("expire").isNotBlank()) {
            HbCabLine(stringResource(R.string.hb_cab_paid_till, obj.jstr("expire")))
        }
    }
    // This only opens the dialog; renameSubmit does the request.
    HbCabButton(stringResource(R.string.hb_cab_rename), outline = true) { renameOpen.value = true }
    val url = obj.jstr("subscription_url")
    // A blank URL shows the fallback card instead of the add, copy and QR actions, so those
    // actions never receive an empty link.
    if (url.isNotBlank()) {
        HbCabCard(stringResource(R.string.hb_cab_suburl)) {
            Text(
                url,
                color = if (LocalDarkTheme.current) HbColors.Snow else Color(0xFF101418),
                fontSize = 13.sp,
            )
        }
        HbCabButton(stringResource(R.string.hb_cab_add_vpn)) { onAddVpn(url) }
        HbCabButton(stringResource(R.string.hb_cab_copy_link), outline = true) {
            copyText(context, "Subscription URL", url)
        }
        HbCabButton(stringResource(R.string.hb_cab_show_qr), outline = true) { qrUrl.setQrUrl(url) }
    } else {
        HbCabCard(stringResource(R.string.hb_cab_suburl), content = hbCabSubUrlFallbackContent)
    }
    HbCabCard(stringResource(R.string.hb_cab_how), content = hbCabHowContent)
    // This only opens the confirmation dialog; deleteSubmit does the delete.
    HbCabButton(stringResource(R.string.hb_cab_delete_service), danger = true) { deleteOpen.value = true }
    HbCabButton(stringResource(R.string.hb_cab_to_services), outline = true, onClick = onToServices)
}

// Closes the rename dialog and renames the service in the background.
private fun renameSubmit(
    scope: CoroutineScope,
    renameOpen: MutableState<Boolean>,
    sid: String,
    token: String,
    onAuthFail: (Boolean) -> Unit,
    context: Context,
    loading: MutableState<Boolean>,
    message: MutableState<String?>,
    obj: MutableState<JSONObject?>,
    label: String,
) {
    // The dialog is closed before the request starts, so it does not stay on screen while
    // renameService updates loading, message and obj.
    renameOpen.value = false
    scope.launch {
        renameService(sid, label, token, onAuthFail, context, loading, message, obj)
    }
}

// Closes the delete dialog and deletes the service in the background.
private fun deleteSubmit(
    scope: CoroutineScope,
    deleteOpen: MutableState<Boolean>,
    sid: String,
    token: String,
    onAuthFail: (Boolean) -> Unit,
    context: Context,
    doneText: String,
    onToServices: () -> Unit,
    loading: MutableState<Boolean>,
    message: MutableState<String?>,
) {
    // The dialog is closed before the request starts; deleteService gets doneText and onToServices
    // for use after the delete.
    deleteOpen.value = false
    scope.launch {
        deleteService(sid, token, onAuthFail, context, doneText, onToServices, loading, message)
    }
}

// --- state setters -----------------------------------------------------------------------------

private fun MutableState<String?>.setDashboardString(value: String?) {
    this.value = value
}

private fun MutableState<JSONObject?>.setDashboardObject(value: JSONObject?) {
    this.value = value
}

private fun MutableState<Bitmap?>.setNewsBitmap(value: Bitmap?) {
    this.value = value
}

private fun MutableState<String?>.setNewsString(value: String?) {
    this.value = value
}

private fun MutableState<List<JSONObject>>.setNewsList(value: List<JSONObject>) {
    this.value = value
}

internal fun MutableState<String?>.setViewerString(value: String?) {
    this.value = value
}

private fun MutableState<String?>.setServicesString(value: String?) {
    this.value = value
}

private fun MutableState<List<JSONObject>>.setServicesList(value: List<JSONObject>) {
    this.value = value
}

internal fun MutableState<String?>.setDetailString(value: String?) {
    this.value = value
}

private fun MutableState<JSONObject?>.setDetailObject(value: JSONObject?) {
    this.value = value
}

private fun MutableState<String?>.setQrUrl(value: String?) {
    this.value = value
}
