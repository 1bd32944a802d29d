package com.belvetec.ang.ui.cabinet

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.FileProvider
import com.belvetec.ang.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// This file shows part of the HbCabinetMain top-level code: the news image saving and sharing
// helpers and the services screen with its loading and error state. Members it uses that are
// declared in other parts of the file:
//
// @Composable fun hbCabServicesContent(onRoute: (HbCabRoute) -> Unit, onBack: () -> Unit, loaded: MutableState<Boolean>, items: MutableState<List<JSONObject>>, scope: ColumnScope)
// fun setNewsViewerMessage(state: MutableState<String>, s: String)
// fun setServicesError(state: MutableState<String?>, s: String?)
// fun setServicesItems(state: MutableState<List<JSONObject>>, list: List<JSONObject>)

private fun newsSaveTask(
    scope: CoroutineScope,
    context: Context,
    imageBytes: ByteArray,
    id: String,
    savedText: String,
    errorText: String,
    setMessage: MutableState<String>
) {
    scope.launch {
        try {
            saveNewsImage(context, imageBytes, id)
            setNewsViewerMessage(setMessage, savedText)
        } catch (_: Exception) {
            setNewsViewerMessage(setMessage, errorText)
        }
    }
}

private fun newsShareTask(
    context: Context,
    imageBytes: ByteArray,
    id: String,
    captionTitle: String,
    errorText: String,
    setError: MutableState<String>
) {
    try {
        shareNewsImage(context, imageBytes, id, captionTitle)
    } catch (_: Exception) {
        setNewsViewerMessage(setError, errorText)
    }
}

internal fun saveNewsImage(context: Context, imageBytes: ByteArray, id: String) {
    // A blank id falls back to the current millis, so the name is never "hardblockvpn-news-.jpg";
    // id "42" gives "hardblockvpn-news-42.jpg".
    val filename = "hardblockvpn-news-${id.ifBlank { System.currentTimeMillis().toString() }}.jpg"
    // From Android Q, MediaStore with RELATIVE_PATH puts the file under Download/HardBlockVPN.
    // Older versions write to the app's external Downloads dir, or to filesDir when external
    // storage is unavailable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/HardBlockVPN")
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            ?: error("no uri")
        resolver.openOutputStream(uri).use { out ->
            if (out != null) out.write(imageBytes) else error("no stream")
        }
    } else {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: context.filesDir
        File(dir, filename).writeBytes(imageBytes)
    }
}

private fun shareNewsImage(context: Context, imageBytes: ByteArray, id: String, caption: String) {
    val dir = File(context.cacheDir, "shared-news").apply { mkdirs() }
    val filename = "hardblockvpn-news-${id.ifBlank { System.currentTimeMillis().toString() }}.jpg"
    val file = File(dir, filename)
    // The same id overwrites the earlier cached file.
    file.writeBytes(imageBytes)
    // The authority must match a declared FileProvider whose paths cover cacheDir/shared-news, or
    // getUriForFile throws.
    val uri = FileProvider.getUriForFile(context, context.packageName + ".cache", file)
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "image/jpeg"
        putExtra(Intent.EXTRA_STREAM, uri)
        putExtra(Intent.EXTRA_TEXT, caption.ifBlank { "HardBlockVPN" })
        // Without the read grant the receiving app cannot open the content URI.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK is needed because context may not be an Activity; the chooser needs it as well.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(
        Intent.createChooser(intent, caption).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    )
}

/* ===================== services ===================== */

@Composable
fun HbCabServicesScreen(
    token: String,
    onRoute: (HbCabRoute) -> Unit,
    onSessionLost: (Boolean) -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val loading = remember { mutableStateOf(true) }
    val errorLoad = remember { mutableStateOf<String?>(null) }
    val devices = remember { mutableStateOf<List<JSONObject>>(emptyList()) }
    val devicesLoaded = remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once and a new token does not reload.
    LaunchedEffect(Unit) {
        val response = HbCabinetApi.request("GET", "services", token = token)
        // Cleared before checking the result, so the spinner also stops on failure and on 401.
        loading.value = false
        if (!response.success) {
            // A 401 goes to onSessionLost only, with no error dialog.
            if (response.status == 401) { onSessionLost(true); return@LaunchedEffect }
            setServicesError(errorLoad, response.errorMessage ?: context.getString(R.string.hb_cab_request_failed))
            return@LaunchedEffect
        }
        setServicesItems(
            devices,
            jarr(response.data).let { arr -> (0 until arr.length()).map { jobj(arr.opt(it)) } }
        )
        // Set only on success, so the content never treats a failed load as loaded.
        devicesLoaded.value = true
    }

    HbCabScreen(stringResource(R.string.hb_cab_services_title), stringResource(R.string.hb_cab_services_sub), onBack, loading.value) {
        hbCabServicesContent(onRoute, onBack, devicesLoaded, devices, this)
    }
    val err = errorLoad.value
    // Dismissing the dialog clears the error, which hides the dialog.
    if (err != null) HbCabErrorDialog(err) { setServicesError(errorLoad, null) }
}
