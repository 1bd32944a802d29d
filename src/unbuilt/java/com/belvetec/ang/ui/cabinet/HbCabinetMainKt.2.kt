package com.belvetec.ang.ui.cabinet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.belvetec.ang.R
import org.json.JSONObject

// Content of the services screen: an empty-state prompt with a buy button once loading
// has finished without services, then one card per service and a button back home.
@Composable
private fun ColumnScope.HbCabServicesContent(
    onNavigate: (HbCabRoute) -> Unit,
    onBack: () -> Unit,
    loadedHome: MutableState<Boolean>,
    servicesState: MutableState<List<JSONObject>>
) {
    // The empty-state prompt waits for loadedHome, so it never shows while services are still
    // loading and the list is only empty because nothing has arrived yet.
    if (loadedHome.value && servicesState.value.isEmpty()) {
        HbCabLine(stringResource(R.string.hb_cab_services_empty), sizeSp = 16)
        HbCabButton(stringResource(R.string.hb_cab_buy_key), onClick = remember(onNavigate) { { onNavigate(HbCabRoute.Plans) } })
    }
    for (svc in servicesState.value) {
        val usiService = jstr(svc, "usi")
        val stLabel = jstr(svc, "status_label")
        // The title falls back from custom_label to the name lookup, then to "US #" plus the usi,
        // so a card never gets a blank title.
        HbCabCard(
            title = jstr(svc, "custom_label").ifBlank { jstr(svc, "name", "service_name").ifBlank { "US #$usiService" } },
        ) {
            HbCabLine(jstr(svc, "icon") + " " + stLabel, sizeSp = 15, bold = true)
            HbCabLine(stringResource(R.string.hb_cab_service_id, usiService), sizeSp = 13)
            // The paid-till line is left out when expire is blank.
            if (jstr(svc, "expire").isNotBlank()) HbCabLine(stringResource(R.string.hb_cab_paid_till, jstr(svc, "expire")))
            HbCabButton(
                stringResource(R.string.hb_cab_open),
                onClick = remember(onNavigate, usiService) { { onNavigate(HbCabRoute.ServiceDetail(usiService)) } }
            )
        }
    }
    HbCabButton(stringResource(R.string.hb_cab_back_home), destructive = true, onClick = onBack)

}
