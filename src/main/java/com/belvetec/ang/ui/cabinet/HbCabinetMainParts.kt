/*
 * Loads cabinet data and shows the services list for a Compose UI. The two suspend loaders
 * (dashboard and one service) call HbCabinetApi. They store the parsed JSON in MutableState
 * holders passed in by the caller and report a 401 through a callback instead of the error state.
 * The image opener starts its own coroutine in the given scope and passes the downloaded bytes on.
 * The loading flag is shared: it is set before each request and cleared in a finally block.
 */
package com.belvetec.ang.ui.cabinet

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.belvetec.ang.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

// Loads the dashboard data, keeping the loading flag set while the request runs.
internal suspend fun hbCabDashboardScreenLoad(
    token: String,
    onStatusExpired: (Boolean) -> Unit,
    context: Context,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    dashboard: MutableState<JSONObject?>
) {
    // Setting the flag before the try ensures the finally block always clears it, including on the
    // early return below.
    loading.value = true
    try {
        val r = HbCabinetApi.request("GET", "dashboard", token = token)
        if (!r.success) {
            // A 401 goes only to onStatusExpired(true) and leaves error unchanged. Any other
            // failure stores the server message, or the generic request-failed string if there is
            // none.
            if (r.status == 401) {
                onStatusExpired(true)
            } else {
                error.value = r.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
            }
            // Returning here skips the assignment below, so dashboard keeps its previous value
            // after any failure.
            return
        }
        dashboard.value = jobj(r.data)
    } finally {
        loading.value = false
    }
}

/**
 * Downloads the image behind img's image_endpoint and hands its id, title and bytes to
 * onViewImage.
 */
internal fun hbCabDashboardScreenOpenImage(
    scope: CoroutineScope,
    context: Context,
    token: String,
    onViewImage: (String, String, ByteArray) -> Unit,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    img: JSONObject
) {
    val ep = jstr(img, "image_endpoint")
    // With a blank endpoint nothing is launched, so no toast appears and loading is never touched.
    if (ep.isBlank()) return
    scope.launch {
        loading.value = true
        try {
            Toast.makeText(context, context.getString(R.string.hb_cab_img_open), Toast.LENGTH_SHORT).show()
            val bytes = HbCabinetApi.loadImageBytes(ep, token)
            // A null result sets the image-failed message, and onViewImage is not called.
            if (bytes != null) {
                onViewImage(
                    jstr(img, "id"),
                    jstr(img, "title"),
                    bytes
                )
            } else {
                error.value = context.getString(R.string.hb_cab_img_failed)
            }
        } finally {
            loading.value = false
        }
    }
}

// Content of the services screen: an empty-state prompt with a buy button once loading
// has finished without services, then one card per service and a button back home.
@Composable
internal fun ColumnScope.HbCabServicesContent(
    onNavigate: (HbCabRoute) -> Unit,
    onBack: () -> Unit,
    loadedHome: MutableState<Boolean>,
    servicesState: MutableState<List<JSONObject>>
) {
    // The prompt waits for loadedHome, so an empty list during the first load shows nothing
    // instead of a misleading empty state.
    if (loadedHome.value && servicesState.value.isEmpty()) {
        HbCabLine(stringResource(R.string.hb_cab_services_empty), sizeSp = 16)
        HbCabButton(stringResource(R.string.hb_cab_buy_key), onClick = remember(onNavigate) { { onNavigate(HbCabRoute.Plans) } })
    }
    for (svc in servicesState.value) {
        val usiService = jstr(svc, "usi")
        val stLabel = jstr(svc, "status_label")
        HbCabCard(
            title = jstr(svc, "custom_label").ifBlank { jstr(svc, "name", "service_name").ifBlank { "US #$usiService" } },
        ) {
            HbCabLine(jstr(svc, "icon") + " " + stLabel, sizeSp = 15, bold = true)
            HbCabLine(stringResource(R.string.hb_cab_service_id, usiService), sizeSp = 13)
            // The paid-till line appears only when expire is non-blank.
            if (jstr(svc, "expire").isNotBlank()) HbCabLine(stringResource(R.string.hb_cab_paid_till, jstr(svc, "expire")))
            HbCabButton(
                stringResource(R.string.hb_cab_open),
                onClick = remember(onNavigate, usiService) { { onNavigate(HbCabRoute.ServiceDetail(usiService)) } }
            )
        }
    }
    HbCabButton(stringResource(R.string.hb_cab_back_home), destructive = true, onClick = onBack)

}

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

/**
 * Unlike the other accessors this one is internal; loadServiceDetail uses it at both ends of a
 * load.
 */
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
    error: MutableState<String?>,
    detail: MutableState<JSONObject?>
) {
    setLoadingFlag(loading, true)
    // The loading flag is cleared on every exit, including failures.
    try {
        // serviceId is inserted into the path as given.
        val r = HbCabinetApi.request("GET", "services/$serviceId", token = token)
        if (!r.success) {
            if (r.status == 401) {
                // As in the dashboard loader, a 401 is reported only through the callback.
                onUnauthorized(true)
            } else {
                error.setDetailString(
                    r.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
                )
            }
            return
        }
        // Only a successful response replaces detail, so a failed reload leaves the earlier object
        // on screen.
        detail.setDetailObject(jobj(r.data))
    } finally {
        setLoadingFlag(loading, false)
    }
}
