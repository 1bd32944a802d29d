package com.belvetec.ang.ui.cabinet

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.belvetec.ang.R
import com.belvetec.ang.ui.compose.HbColors
import com.belvetec.ang.ui.compose.LocalDarkTheme
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// Main content of the cabinet dashboard: balance, action rows, nodes, news and logout button.
@Composable
private fun hbCabDashboardScreenLambda14(stats: JSONObject?, onNavigate: (HbCabRoute) -> Unit, onOpenVpn: () -> Unit, compactDate: String, scope: CoroutineScope, context: Context, onNewsClick: (Int, String, String) -> Unit, onLogout: () -> Unit, readCacheState: MutableState<Boolean>, openNewsState: MutableState<Int?>, newsViewsState: MutableState<String>, columnScope: ColumnScope) {
	val dashboard = stats
	// With no stats, the failure line shows only while readCacheState is false. Returning here
	// also skips the action rows and the logout button.
	if (dashboard == null) {
		if (!readCacheState.value) HbCabLine(stringResource(R.string.hb_cab_request_failed))
		return
	}
	val balance = jobj(dashboard.opt("balance"))
	HbCabCard(stringResource(R.string.hb_cab_balance)) {
		Text(
			stringResource(R.string.hb_cab_rub, jstr(balance, "balance")),
			color = if (LocalDarkTheme.current) HbColors.snow else Color(0xFF101418),
			fontSize = 28.sp,
			fontWeight = FontWeight.Bold,
		)
		val forecast = jstr(balance, "forecast")
		// Only the exact strings "0" and "0.0" count as no forecast, so a value like "0.00" still
		// shows the pay-due line.
		if (forecast.isNotBlank() && forecast != "0" && forecast != "0.0"
		) {
			Text(stringResource(R.string.hb_cab_pay_due, forecast), color = Color(0xFFFBBF24), fontSize = 14.sp)
		}
	}
	HbCabActionRow(R.drawable.hb_cab_wallet, stringResource(R.string.hb_cab_balance), stringResource(R.string.hb_cab_balance_sub)) { onNavigate(HbCabRoute.Balance) }
	HbCabActionRow(R.drawable.hb_cab_key, stringResource(R.string.hb_cab_mysubs), stringResource(R.string.hb_cab_subs_sub)) { onNavigate(HbCabRoute.Services) }
	HbCabActionRow(R.drawable.hb_cab_add_circle, stringResource(R.string.hb_cab_buyplan), stringResource(R.string.hb_cab_buy_sub)) { onNavigate(HbCabRoute.Plans) }
	HbCabActionRow(R.drawable.ic_play_24dp, stringResource(R.string.hb_cab_openvpn), stringResource(R.string.hb_cab_openvpn_sub)) { onOpenVpn() }
	// Unread count; falls back to 0 when missing or not a number.
	val unreadCount = jstr(dashboard, "notification_count").toIntOrNull() ?: 0
	HbCabActionRow(
		R.drawable.hb_cab_notifications,
		stringResource(R.string.hb_cab_notif),
		stringResource(if (unreadCount > 0) R.string.hb_cab_notif_new else R.string.hb_cab_notif_empty),
		when {
			// A zero or negative count gives no badge, and 1 takes the singular string.
			unreadCount <= 0 -> null
			unreadCount == 1 -> stringResource(R.string.hb_cab_notif_one)
			else -> stringResource(R.string.hb_cab_notif_many, unreadCount)
		},
	) { onNavigate(HbCabRoute.Notifications) }
	HbCabActionRow(R.drawable.hb_cab_history, stringResource(R.string.hb_cab_history), stringResource(R.string.hb_cab_history_sub)) { onNavigate(HbCabRoute.Payments) }
	HbCabActionRow(R.drawable.hb_cab_people, stringResource(R.string.hb_cab_ref), stringResource(R.string.hb_cab_ref_sub)) { onNavigate(HbCabRoute.Referrals) }
	HbCabActionRow(R.drawable.hb_cab_help, stringResource(R.string.hb_cab_help), stringResource(R.string.hb_cab_help_sub)) { onNavigate(HbCabRoute.Help) }
	val nodes = jarr(dashboard.opt("nodes"))
	// The nodes card is left out entirely when the array is empty or missing.
	if (nodes.length() > 0) HbCabCard(stringResource(R.string.hb_cab_nodes)) {
		HbCabLine(stringResource(R.string.hb_cab_nodes_sub), 13)
		for (index in 0 until nodes.length()) {
			HbCabNodeRow(jobj(nodes.opt(index)))
		}
	}
	val news = jarr(dashboard.opt("news"))
	if (news.length() > 0) {
		Text(
			stringResource(R.string.hb_cab_news),
			color = if (LocalDarkTheme.current) HbColors.snow else Color(0xFF101418),
			fontSize = 21.sp,
			fontWeight = FontWeight.Bold,
		)
		// At most three news cards are shown. For 5 items, 3 cards are drawn and the button offers
		// the remaining 2.
		val toShow = minOf(news.length(), 3)
		for (index in 0 until toShow) {
			val item = jobj(news.opt(index))
			HbCabNewsCard(item, compactDate) {
				// The clicked item and both states go to hbCabNewsClick, which decides what
				// opening a story does.
				hbCabNewsClick(item, scope, context, compactDate, onNewsClick, openNewsState, newsViewsState)
			}
		}
		if (news.length() > 3) HbCabButton(stringResource(R.string.hb_cab_show_more, news.length() - 3), danger = true) { onNavigate(HbCabRoute.News) }
	}
	HbCabButton(stringResource(R.string.hb_cab_logout), danger = true) { onLogout() }
}
