package com.belvetec.ang.ui.cabinet

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvetec.ang.R
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Detail screen of one service: loads it on entry and shows the QR, rename, delete and error dialogs.
 */
@Composable
fun HbCabServiceDetailScreen(
    usi: String,
    token: String,
    onSessionLost: (Boolean) -> Unit,
    onBack: () -> Unit,
    onImportSub: (String) -> Unit,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }
    val item = remember { mutableStateOf<JSONObject?>(null) }
    val showQr = remember { mutableStateOf<String?>(null) }
    val showEdit = remember { mutableStateOf(false) }
    val showDelete = remember { mutableStateOf(false) }

    // Keyed on usi only, so a new usi reloads the screen but a changed token alone does not.
    LaunchedEffect(usi) {
        HbCabServiceDetailScreenLoad(usi, token, onSessionLost, ctx, loading, error, item)
    }

    val it = item.value
    val title = if (it != null) {
        val label = jstr(it, "custom_label")
        // Title order is custom_label, then the name keys, then "US #" plus the usi, e.g. "US
        // #42".
        if (label.isNotBlank()) label else jstr(it, "name", "service_name").ifBlank { "US #$usi" }
    } else {
        stringResource(R.string.hb_cab_service_title)
    }

    HbCabScreen(
        title = title,
        onBack = onBack,
        loading = loading.value,
    ) {
        if (it != null) {
            HbServiceRow(it)
            // The import and QR buttons appear only when one of these link keys gives a non-blank
            // value.
            val sub = jstr(it, "qr_link", "qr", "sub_link", "subscription_url")
            Row {
                if (sub.isNotBlank()) {
                    // Importing also leaves the screen.
                    IconButton(onClick = { onImportSub(sub); onBack() }) {
                        Icon(Icons.Default.AddCircle, stringResource(R.string.hb_cab_add_client), tint = Color(0xFF48CAE4))
                    }
                    IconButton(onClick = { showQr.value = sub }) {
                        Icon(Icons.Default.Share, stringResource(R.string.hb_cab_qr_title), tint = Color(0xFF48CAE4))
                    }
                }
                IconButton(onClick = { showEdit.value = true }) {
                    Icon(Icons.Default.Edit, stringResource(R.string.hb_cab_rename), tint = Color(0xFF9CA3AF))
                }
                IconButton(onClick = { showDelete.value = true }) {
                    Icon(Icons.Default.Delete, stringResource(R.string.hb_cab_delete), tint = Color(0xFFDC2626))
                }
            }
            if (it.optJSONObject("last_refresh") != null) {
                Spacer(Modifier.height(12.dp))
                Text("Последнее обновление: ${jstr(it.optJSONObject("last_refresh"), "at", "created_at")}",
                    fontSize = 12.sp, color = Color(0xFF9CA3AF))
            }
        }
    }

    showQr.value?.let { link ->
        HbCabQrDialog(link, stringResource(R.string.hb_cab_qr_title)) { showQr.value = null }
    }

    // Rename needs the loaded item for the current custom_label.
    if (showEdit.value && it != null) {
        HbCabTextDialog(
            title = stringResource(R.string.hb_cab_myname),
            initial = jstr(it, "custom_label"),
            hint = stringResource(R.string.hb_cab_name_hint),
            confirmLabel = stringResource(R.string.hb_cab_save),
            onConfirm = { v ->
                showEdit.value = false
                val uid = usi.toIntOrNull() ?: 0
                scope.launch {
                    loading.value = true
                    // A non-numeric usi is sent as id 0. On success the screen reloads, and the
                    // load call receives the loading state. On failure loading is cleared here.
                    HbCabinetRequest.Companion.request { base, rt -> makeHbCabinetApi(base, rt).renameUsi(uid, v) }
                        .onSuccess { HbCabServiceDetailScreenLoad(usi, token, onSessionLost, ctx, loading, error, item) }
                        .onFailure { e -> error.value = e.message; loading.value = false }
                }
            },
            onDismiss = { showEdit.value = false },
        )
    }

    if (showDelete.value) {
        // stringResource is composable, so the text is read here; the onConfirm lambda cannot call
        // it.
        val deleted = stringResource(R.string.hb_cab_deleted)
        HbCabConfirmDialog(
            title = stringResource(R.string.hb_cab_delete_title),
            text = stringResource(R.string.hb_cab_delete_msg),
            confirmLabel = stringResource(R.string.hb_cab_delete),
            onConfirm = {
                showDelete.value = false
                val uid = usi.toIntOrNull() ?: 0
                scope.launch {
                    loading.value = true
                    HbCabinetRequest.Companion.request { base, rt -> makeHbCabinetApi(base, rt).deleteUsi(uid) }
                        .onSuccess { loading.value = false; error.value = deleted; onBack() }
                        .onFailure { e -> error.value = e.message; loading.value = false }
                }
            },
            onDismiss = { showDelete.value = false },
        )
    }
    // Placed last so the message draws over any other open dialog; dismissing it clears the state.
    error.value?.let { msg ->
        HbCabErrorDialog(msg) { error.value = null }
    }
}
