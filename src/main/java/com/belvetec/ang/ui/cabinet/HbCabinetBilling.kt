/*
 * Builds the cabinet screens for plans, balance, payment history, notifications, referrals and
 * help. Each screen starts with busy set to true and runs one GET in LaunchedEffect(Unit) with the
 * token. That request clears busy, then on status 401 calls onSessionLost(true) or shows an error
 * dialog, and on success stores the parsed JSON for HbCabScreen to render. Button actions launch
 * coroutines from a remembered scope and report results through the same busy and error state.
 * openPaymentSession is a suspend helper that writes into caller-owned MutableState holders
 * instead of local state.
 */
package com.belvetec.ang.ui.cabinet

import android.content.Context
import androidx.compose.runtime.MutableState
import com.belvetec.ang.R
import org.json.JSONObject
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.core.app.NotificationManagerCompat
import com.belvetec.ang.ui.compose.HbColors
import com.belvetec.ang.ui.compose.LocalDarkTheme
import kotlinx.coroutines.launch

/**
 * Requests a payment session and opens its url. Any other outcome sets error, except a 401, which
 * only calls onSessionLost(true) and leaves error untouched. busy and error are passed as
 * MutableState so the caller's Compose state is updated from inside the coroutine.
 */
private suspend fun openPaymentSession(
    token: String,
    onSessionLost: (Boolean) -> Unit,
    context: Context,
    payFailed: String,
    busy: MutableState<Boolean>,
    error: MutableState<String>
) {
    // busy is set before try so the finally block below always pairs with it, whether the call
    // returns early, succeeds or throws.
    busy.value = true
    try {
        val result = HbCabinetApi.request("POST", "billing/payment-session", JSONObject(), token)
        if (!result.success) {
            if (result.status == 401) {
                onSessionLost(true)
            } else {
                val message = result.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
                error.value = message
            }
            // Returning here skips the payFailed assignment, but finally still clears busy.
            return
        }
        val data = result.data.jobj()
        val url = data.jstr("url")
        // openHttps runs only for a non-blank url, and a true result returns without touching
        // error.
        if (url.isNotBlank() && ( openHttps(context, url))) {
            return
        }
        // Reached when the url is blank or openHttps returned false.
        error.value = payFailed
    } finally {
        busy.value = false
    }
}

/* ─── Тарифы ─── */
@Composable
fun HbCabPlansScreen(token: String, onRoute: (HbCabRoute) -> Unit, onSessionLost: (Boolean) -> Unit, onBack: () -> Unit) {
	val context = LocalContext.current
	val scope = rememberCoroutineScope()
	// The state holder is kept next to the delegated var because hbCabPlanOrder takes the
	// MutableState objects themselves and writes busy and error through them.
	val busyState = remember { mutableStateOf(true) }
	var busy by busyState
	val errorState = remember { mutableStateOf<String?>(null) }
	var error by errorState
	var items by remember { mutableStateOf<List<JSONObject>>(emptyList()) }
	var loaded by remember { mutableStateOf(false) }
	var orderFor by remember { mutableStateOf<Pair<String, String>?>(null) }

	// Keyed on Unit, so the plans load once per entry into composition and is not repeated on
	// recomposition or when token changes.
	LaunchedEffect(Unit) {
		val r = HbCabinetApi.request("GET", "plans", null, token)
		// busy is cleared before the success check so the spinner stops on both outcomes.
		busy = false
		if (!r.success) {
			if (r.status == 401) onSessionLost(true) else error = r.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
			return@LaunchedEffect
		}
		// Builds one JSONObject per array index, so a three-element array yields three plan items.
		items = jarr(r.data).let { a -> List(a.length()) { i -> jobj(a.opt(i)) } }
		// loaded tells an empty result apart from a load that has not finished or failed, so the
		// empty-plans line at the next use appears only after a successful fetch.
		loaded = true
	}

	// Resolved during composition because stringResource is composable and cannot be called inside
	// the coroutine started by doOrder.
	val ordered = stringResource(R.string.hb_cab_ordered)
	val orderTitle = stringResource(R.string.hb_cab_order_title)

	HbCabScreen(title = stringResource(R.string.hb_cab_plans_pick), onBack = onBack, busy = busy) {
		if (loaded && items.isEmpty()) HbCabLine(stringResource(R.string.hb_cab_plans_empty), 16)
		items.forEach { p ->
			val id = jstr(p, "service_id", "id")
			val name = jstr(p, "name", "service_name").ifBlank { "Тариф #" + id }
			HbCabCard(title = name) {
				HbCabLine(stringResource(R.string.hb_cab_cost, jstr(p, "cost")), 18, bold = true)
				if (jstr(p, "period").isNotBlank()) HbCabLine(stringResource(R.string.hb_cab_period, jstr(p, "period")))
				// The click only records the chosen plan; remember keyed on id and name keeps one
				// stable lambda per plan.
				HbCabButton(stringResource(R.string.hb_cab_buy), onClick = remember(id, name) { { orderFor = id to name } })
			}
		}
		HbCabButton(stringResource(R.string.hb_cab_back), onClick = onBack, outline = true)
	}

	// The confirmation dialog is shown for as long as orderFor holds a plan.
	orderFor?.let { (id, name) ->
		fun doOrder() {
			// orderFor is cleared before launching, which closes the dialog at once, so a second
			// confirm cannot start another order.
			orderFor = null
			scope.launch { hbCabPlanOrder(id, token, onRoute, onSessionLost, busyState, errorState, context, ordered) }
		}
		HbCabConfirmDialog(title = orderTitle, body = name, confirmText = stringResource(R.string.hb_cab_order_btn), onConfirm = { doOrder() }, onDismiss = { orderFor = null })
	}
	// Dismissing resets error to null, which removes the dialog.
	error?.let { e -> HbCabErrorDialog(msg = e, onDismiss = { error = null }) }
}

/* ─── Баланс ─── */
@Composable
fun HbCabBalanceScreen(token: String, onRoute: (HbCabRoute) -> Unit, onSessionLost: (Boolean) -> Unit, onBack: () -> Unit) {
	val context = LocalContext.current
	val scope = rememberCoroutineScope()
	var busy by remember { mutableStateOf(true) }
	var error by remember { mutableStateOf<String?>(null) }
	var s by remember { mutableStateOf<JSONObject?>(null) }
	// Read here because the click lambda below is not composable and cannot call stringResource.
	val payFailed = stringResource(R.string.hb_cab_pay_failed)

	LaunchedEffect(Unit) {
		val r = HbCabinetApi.request("GET", "billing/summary", null, token)
		busy = false
		if (!r.success) {
			if (r.status == 401) onSessionLost(true) else error = r.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
			return@LaunchedEffect
		}
		s = jobj(r.data)
	}

	HbCabScreen(title = stringResource(R.string.hb_cab_bal_title), onBack = onBack, busy = busy) {
		s?.let { o ->
			HbCabCard(title = stringResource(R.string.hb_cab_bal_current)) {
				val balanceText = stringResource(R.string.hb_cab_rub, jstr(o, "balance"))
				Text(text = balanceText, color = if (LocalDarkTheme.current) HbColors.Snow else Color(0xFF101418), fontSize = 30.sp, fontWeight = FontWeight.Bold)
				HbCabLine(stringResource(R.string.hb_cab_bal_forecast, jstr(o, "forecast")), 16)
			}
			// The remember keys cover every value the lambda captures, so a new lambda is built
			// when any of them changes.
			HbCabButton(stringResource(R.string.hb_cab_pay_ym), onClick = remember(scope, token, onSessionLost, context, payFailed) {
				{
					scope.launch {
						// The request body carries a fixed amount of 500.
						val r2 = HbCabinetApi.request("POST", "billing/pay", JSONObject().put("amount", 500), token)
						if (r2.success) {
							val url = jobj(r2.data).optString("pay_url")
							if (url.startsWith("https://") && !openHttps(context, url)) error = context.getString(R.string.hb_cab_open_link_failed)
						} else if (r2.status == 401) onSessionLost(true) else error = r2.errorMessage ?: payFailed
					}
				}
			})
			// Navigation to history goes through onRoute, not through this screen's state.
			HbCabButton(stringResource(R.string.hb_cab_pay_history), onClick = remember(onRoute) { { onRoute(HbCabRoute.Payments) } }, outline = true)
		}
		HbCabButton(stringResource(R.string.hb_cab_back), onClick = onBack, outline = true)
	}
	error?.let { e -> HbCabErrorDialog(msg = e, onDismiss = { error = null }) }
}

/* ─── История платежей ─── */
@Composable
fun HbCabPaymentsScreen(token: String, onSessionLost: (Boolean) -> Unit, onBack: () -> Unit) {
	val context = LocalContext.current
	var busy by remember { mutableStateOf(true) }
	var error by remember { mutableStateOf<String?>(null) }
	var items by remember { mutableStateOf<List<JSONObject>>(emptyList()) }
	var loaded by remember { mutableStateOf(false) }

	LaunchedEffect(Unit) {
		val r = HbCabinetApi.request("GET", "payments", null, token)
		busy = false
		if (!r.success) {
			if (r.status == 401) onSessionLost(true) else error = r.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
			return@LaunchedEffect
		}
		items = jarr(r.data).let { a -> List(a.length()) { i -> jobj(a.opt(i)) } }
		loaded = true
	}

	// Read before the loop because the ifBlank fallback lambda is not composable.
	val payItemFallback = stringResource(R.string.hb_cab_pay_item)
	HbCabScreen(title = stringResource(R.string.hb_cab_pays_title), onBack = onBack, busy = busy) {
		if (loaded && items.isEmpty()) HbCabLine(stringResource(R.string.hb_cab_pays_empty), 16)
		items.forEach { p ->
			HbCabCard(title = jstr(p, "date", "created").ifBlank { payItemFallback }) {
				// Amount comes from jstr with the keys money and amount.
				HbCabLine(stringResource(R.string.hb_cab_amount, jstr(p, "money", "amount")), 17, bold = true)
				// The method line is drawn only when pay_system_id is non-blank.
				if (jstr(p, "pay_system_id").isNotBlank()) HbCabLine(stringResource(R.string.hb_cab_method, jstr(p, "pay_system_id")))
			}
		}
		HbCabButton(stringResource(R.string.hb_cab_back), onClick = onBack, outline = true)
	}
	error?.let { e -> HbCabErrorDialog(msg = e, onDismiss = { error = null }) }
}

/* ─── Уведомления ─── */
@Composable
fun HbCabNotificationsScreen(session: HbCabinetSession, token: String, onSessionLost: (Boolean) -> Unit, onBack: () -> Unit) {
	val context = LocalContext.current
	val scope = rememberCoroutineScope()
	var busy by remember { mutableStateOf(true) }
	var error by remember { mutableStateOf<String?>(null) }
	var items by remember { mutableStateOf<List<JSONObject>>(emptyList()) }
	var loaded by remember { mutableStateOf(false) }
	var clearConfirm by remember { mutableStateOf(false) }

	// Shared by the first load and by the refresh after a delete or clear. Unlike the other
	// screens, it sets busy itself and clears it in finally.
	suspend fun loadAll() {
		busy = true
		try {
			val r = HbCabinetApi.request("GET", "notifications", null, token)
			if (!r.success) {
				if (r.status == 401) onSessionLost(true) else error = r.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
				return
			}
			items = jarr(r.data).let { a -> List(a.length()) { i -> jobj(a.opt(i)) } }
			loaded = true
		} finally { busy = false }
	}

	LaunchedEffect(Unit) {
		// Before loading, the stored pending count is reset to 0 and the system notification with
		// tag null and id 4101 is cancelled.
		session.prefs.edit().putInt("pending_system_notification_count", 0).apply()
		NotificationManagerCompat.from(context).cancel(null, 4101)
		loadAll()
	}

	// Read before the loop because the ifBlank fallback lambda is not composable.
	val notifItemFb = stringResource(R.string.hb_cab_notif_item)
	HbCabScreen(title = stringResource(R.string.hb_cab_notifs_title), onBack = onBack, busy = busy) {
		if (loaded && items.isEmpty()) HbCabLine(stringResource(R.string.hb_cab_notifs_empty), 16)
		items.forEach { n ->
			HbCabCard(title = jstr(n, "subject").ifBlank { notifItemFb }) {
				HbCabLine(jstr(n, "body"))
				if (jstr(n, "sent_at").isNotBlank()) HbCabLine(jstr(n, "sent_at"), 13)
				// Keyed on n so each card's lambda deletes its own notification, addressed by its
				// id field.
				HbCabButton(stringResource(R.string.hb_cab_delete), danger = true, onClick = remember(scope, n, token, onSessionLost, context) {
					{
						scope.launch {
							// The previous error is cleared so a stale dialog does not remain
							// during the new request.
							busy = true; error = null
							val r = HbCabinetApi.request("DELETE", "notifications/" + jstr(n, "id"), null, token)
							// busy is cleared before the branch, and loadAll sets it again while
							// the list reloads after a successful delete.
							busy = false
							when {
								!r.success && r.status == 401 -> onSessionLost(true)
								!r.success -> error = r.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
								else -> loadAll()
							}
						}
					}
				})
			}
		}
		// Clear-all is offered only when the list is non-empty. The click just raises the
		// confirmation flag.
		if (items.isNotEmpty()) HbCabButton(stringResource(R.string.hb_cab_clear_all), danger = true, onClick = remember { { clearConfirm = true } })
		HbCabButton(stringResource(R.string.hb_cab_back), onClick = onBack, outline = true)
	}

	// Confirming hides the dialog first, then posts the clear. The result is handled like a
	// delete: 401 ends the session, another failure shows the error, and success reloads the list.
	if (clearConfirm) HbCabConfirmDialog(
		title = stringResource(R.string.hb_cab_clear_title), body = "", confirmText = stringResource(R.string.hb_cab_clear_btn),
		onConfirm = {
			clearConfirm = false
			scope.launch {
				busy = true; error = null
				val r = HbCabinetApi.request("POST", "notifications/clear", JSONObject(), token)
				busy = false
				when {
					!r.success && r.status == 401 -> onSessionLost(true)
					!r.success -> error = r.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
					else -> loadAll()
				}
			}
		},
		onDismiss = { clearConfirm = false },
	)
	error?.let { e -> HbCabErrorDialog(msg = e, onDismiss = { error = null }) }
}

/* ─── Рефералка ─── */
@Composable
fun HbCabReferralsScreen(token: String, onSessionLost: (Boolean) -> Unit, onBack: () -> Unit) {
	val context = LocalContext.current
	var busy by remember { mutableStateOf(true) }
	var error by remember { mutableStateOf<String?>(null) }
	// Holds the referral summary, and the dialogs and cards render only after it is set.
	var r by remember { mutableStateOf<JSONObject?>(null) }

	LaunchedEffect(Unit) {
		val resp = HbCabinetApi.request("GET", "referrals", null, token)
		busy = false
		if (!resp.success) {
			if (resp.status == 401) onSessionLost(true) else error = resp.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
			return@LaunchedEffect
		}
		r = jobj(resp.data)
	}

	HbCabScreen(title = stringResource(R.string.hb_cab_ref_title), onBack = onBack, busy = busy) {
		r?.let { o ->
			HbCabCard(title = stringResource(R.string.hb_cab_ref_invite)) {
				HbCabLine(stringResource(R.string.hb_cab_ref_income, jstr(o, "income_percent")))
				HbCabLine(stringResource(R.string.hb_cab_ref_count, jstr(o, "friends_count")))
				HbCabLine(stringResource(R.string.hb_cab_ref_bonus, jstr(o, "bonus")))
				HbCabLine(stringResource(R.string.hb_cab_ref_link), 15, bold = true)
				// Shows the raw ref_link value so it can be read before copying.
				Text(text = jstr(o, "ref_link"), color = if (LocalDarkTheme.current) HbColors.Snow else Color(0xFF101418), fontSize = 13.sp)
			}
			// Copies ref_link under the clip label ref, keyed on context and o so the lambda
			// follows a reloaded object.
			HbCabButton(stringResource(R.string.hb_cab_copy_ref), onClick = remember(context, o) { { copyText(context, "ref", jstr(o, "ref_link")) } })
		}
		HbCabButton(stringResource(R.string.hb_cab_back), onClick = onBack, outline = true)
	}
	error?.let { e -> HbCabErrorDialog(msg = e, onDismiss = { error = null }) }
}

/* ─── Помощь + контакты поддержки ─── */
@Composable
fun HbCabHelpScreen(token: String, onSessionLost: (Boolean) -> Unit, onBack: () -> Unit) {
	val context = LocalContext.current
	var busy by remember { mutableStateOf(true) }
	var error by remember { mutableStateOf<String?>(null) }
	var h by remember { mutableStateOf<JSONObject?>(null) }
	// Read during composition so the non-composable click lambdas below can assign it.
	val openLinkFailed = stringResource(R.string.hb_cab_open_link_failed)

	LaunchedEffect(Unit) {
		val r = HbCabinetApi.request("GET", "help", null, token)
		busy = false
		if (!r.success) {
			if (r.status == 401) onSessionLost(true) else error = r.errorMessage ?: context.getString(R.string.hb_cab_request_failed)
			return@LaunchedEffect
		}
		h = jobj(r.data)
	}

	HbCabScreen(title = stringResource(R.string.hb_cab_help_title), onBack = onBack, busy = busy) {
		// This card does not depend on the help request, so it appears even while loading or after
		// a failure.
		HbCabCard(title = stringResource(R.string.hb_cab_how), content = ComposableSingletonsHbCabinetBilling.howSteps)
		h?.let { o ->
			HbCabCard(title = stringResource(R.string.hb_cab_support)) {
				HbCabLine("Email: " + jstr(o, "support_email"), 16, bold = true)
			}
			HbCabButton(stringResource(R.string.hb_cab_copy_email), outline = true, onClick = remember(context, o) {
				{ copyText(context, "support", jstr(o, "support_email")) }
			})
			// The chat and bot buttons appear only for non-blank URLs, and a failed open shows
			// openLinkFailed.
			val chatUrl = jstr(o, "support_chat_url")
			if (chatUrl.isNotBlank()) HbCabButton(stringResource(R.string.hb_cab_chat), outline = true, onClick = remember(context, chatUrl, openLinkFailed) {
				{ if (!openHttps(context, chatUrl)) error = openLinkFailed }
			})
			val botUrl = jstr(o, "support_bot_url")
			if (botUrl.isNotBlank()) HbCabButton(stringResource(R.string.hb_cab_bot), outline = true, onClick = remember(context, botUrl, openLinkFailed) {
				{ if (!openHttps(context, botUrl)) error = openLinkFailed }
			})
		}
		HbCabButton(stringResource(R.string.hb_cab_back), onClick = onBack, outline = true)
	}
	error?.let { e -> HbCabErrorDialog(msg = e, onDismiss = { error = null }) }
}
