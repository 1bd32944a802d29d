package com.belvetec.ang.ui.cabinet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.belvetec.ang.R
import org.json.JSONObject

@Composable
fun HbCabDashboardScreen(
    token: String,
    onRoute: (HbCabRoute) -> Unit,
    onSessionLost: (Boolean) -> Unit,
    onOpenVpn: () -> Unit,
    onLogout: () -> Unit,
    onBack: () -> Unit,
    onOpenViewer: (servers: String, idx: String, prebuilt: ByteArray) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Starts true so the screen shows as busy before the first load finishes; the finally in
    // load() clears it on success and on failure alike.
    val busy = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }
    
    val data = remember { mutableStateOf<JSONObject?>(null) }
    val subRefreshing = remember { mutableStateOf(false) }

    // Loads the session data once; an expired session hands over to onSessionLost.
    suspend fun load() { try {
        val d = HbCabinetApi.ppSessionData(ctx = context, auth = "Bearer $token")
        data.value = d
        error.value = null
    } catch (e: Exception) {
        // An expired session goes to onSessionLost instead of the error dialog, along with whether
        // that expiry was intentional.
        if (CabAuthHolder.handleSessionExpired(context, e)) {
            onSessionLost(CabAuthHolder.wasIntentionalExpiry(context))
        } else {
            error.value = HbCabinetApi.cabErrMsg(context, e)
        }
    } finally { busy.value = false } }

    // Keyed on Unit, so the load runs once while this screen stays in composition; a new token
    // does not trigger a reload.
    LaunchedEffect(Unit) {
        load()
    }

    val pp = data.value
    // Until data loads, the title falls back to the login title; the greeting uses "email", then
    // "login", then a generic user label.
    val hello = if (pp != null) {
        val u = jobj(pp.opt("user"))
        stringResource(
            R.string.hb_cab_dash_hello,
            jstr(u, "email", "login").ifBlank { context.getString(R.string.hb_cab_user) },
        )
    } else {
        stringResource(R.string.hb_cab_login_title)
    }
    HbCabScreen(
        title = hello,
        onBack = onBack,
        busy = busy.value || subRefreshing.value,
    ) {
        // The body stays empty until data arrives, so a failed first load leaves only the error
        // dialog.
        if (pp != null) {
            GhostBtn(U.T.profile_personal, "profile_personal") { onRoute(HbCabRoute.PROFILE) }
            GhostBtn(U.T.devices_title, "devices_title") { onRoute(HbCabRoute.DEVICES) }
            GhostBtn(U.T.wallet, "wallet") { onRoute(HbCabRoute.WALLET) }
            GhostBtn(U.T.contracts_referral_nav, "contracts_referral_nav") { onRoute(HbCabRoute.REFERRAL) }
            GhostBtn(U.T.tickets, "tickets") { onRoute(HbCabRoute.TICKETS) }
            GhostBtn(U.T.google_auth, "google_auth_nav") { onRoute(HbCabRoute.MFA_HUB) }

            HbcUi.dashStatusCard(
                l10nLabelProfileStatus = HbcU.t(U.T.dash_profile_status),
                statusText = pp.profileStatusLabel(context),
                l10nLabelStartsAt = HbcU.t(U.T.stat_starts_date),
                startsText = pp.planFieldDate(context, "starts_at"),
                l10nLabelExpire = HbcU.t(U.T.stat_expire_date),
                expireText = pp.planFieldDate(context, "expiry_time"),
                l10nLabelTraffic = HbcU.t(U.T.dash_traffic),
                trafficText = pp.planTrafficText() ?: dash(context),
                progressFraction = pp.trafficFraction(),
                statusColor = pp.profileStatusColor(),
            )
            HbcUi.registerMultiPortButtons(HbCabRoute.PROFILE)

            // "devices_count" wins when present; otherwise the length of "devices" is used, and if
            // both are absent the row gets null.
            val devices = jint(pp, "devices_count")
                ?: jarr(pp, "devices")?.length()

            HbcUi.dashQuickNav(
                title = HbcU.t(U.T.hb_cab_dash_quick_nav),
                rows = listOf(
                    DashLine(HbcU.t(U.T.devices), devices?.toString()),
                    DashLine(HbcU.t(U.T.wallet), pp.walletBalanceLabel(context)),
                    DashLine(HbcU.t(U.T.tab_referral), cabInviteValueOrDash(context, pp)),
                    DashLine(HbcU.t(U.T.tickets), null),
                ),
                onOpenDevices = { onRoute(HbCabRoute.DEVICES) },
                onOpenWallet = { onRoute(HbCabRoute.WALLET) },
                onOpenInvite = { onRoute(HbCabRoute.REFERRAL) },
                onOpenTickets = { onRoute(HbCabRoute.TICKETS) },
            )
            HbcUi.registerMultiPortButtons(HbCabRoute.DEVICES, HbCabRoute.REFERRAL, HbCabRoute.WALLET, HbCabRoute.TICKETS)

            HbcUi.dashActionsCard()

            // A missing "plans" array counts as zero, which hides the buy button. The recharge
            // button below is always shown and goes to the same route.
            if ((jarr(pp, "plans")?.length() ?: 0) != 0) {
                DashBtnPrimary(U.T.dash_buy, "dash_buy") { onRoute(HbCabRoute.PURCHASE) }
            }
            DashBtnPrimary(U.T.recharge, "recharge") {
                onRoute(HbCabRoute.PURCHASE)
            }

            ImportXrayBanner(
                servers = jarr(pp, "servers"),
            )

            ServerList(
                servers = jarr(pp, "servers"),
                onServerViewer = onOpenViewer,
                onOpenVpn = onOpenVpn,
                onSubRefreshingChange = { subRefreshing.value = it },
            )

            HbcUi.hbSupportRow(U.T.hb_cab_support)
            HbcUi.registerMultiPortButtons(HbCabRoute.HOME)

            HbcUi.dashLogoutOutlined(
                label = HbcU.t(U.T.app_logout),
                onClick = onLogout,
            )
            HbcUi.registerMultiPortButtons(HbCabRoute.LOGOUT)
        }
    }

    error.value?.let { msg ->
        HbCabErrorDialog(msg) { error.value = null }
    }
}
