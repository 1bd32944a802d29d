/*
 * Sign-in, registration, password reset, Telegram sign-in, old-account sign-in and email binding
 * screens for the cabinet, built with Compose. Each screen keeps its own form fields, a busy flag
 * and an error string in remember state. A button starts a coroutine that posts a JSON body
 * through HbCabinetApi.request. On success the screen either stores the returned token in the
 * shared HbCabinetSession and calls onLoggedIn, or moves on through onRoute to the next
 * HbCabRoute, passing the trimmed email along. Registration and reset each take two screens: the
 * second step reuses that email. The Telegram and old-account screens may send the user to email
 * binding, whose requests carry session.token, so that token has to be set before routing there.
 */
package com.belvetec.ang.ui.cabinet

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvetec.ang.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Email and password sign-in screen, and the hub that leads to register, reset, Telegram and
 * old-account sign-in. Every button is disabled while busy, so only one request or route change
 * can be started at a time.
 */
@Composable
fun HbCabLoginScreen(
    session: HbCabinetSession,
    showSkip: Boolean,
    onLoggedIn: () -> Unit,
    onRoute: (HbCabRoute) -> Unit,
    onSkip: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Plain remember keeps typed values across recompositions, but they are not saved across a
    // configuration change, unlike rememberSaveable.
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // Read here, in composable scope, because stringResource cannot be called inside the launch
    // lambda below; the coroutine uses this captured text instead.
    val noToken = stringResource(R.string.hb_cab_no_token)
    HbCabScreen(
        stringResource(R.string.hb_cab_login_title),
        stringResource(R.string.hb_cab_login_sub),
        onBack = null,
        busy = busy,
    ) {
        HbCabInput(email, { email = it }, stringResource(R.string.hb_cab_email),
            enabled = !busy)
        HbCabInput(password, { password = it }, stringResource(R.string.hb_cab_password),
            secure = true, enabled = !busy)
        HbCabButton(stringResource(R.string.hb_cab_login_btn), enabled = !busy) {
            scope.launch {
                // Setting busy before the request greys out all inputs and buttons, and
                // HbCabScreen gets the same flag, so a second tap cannot send a parallel login.
                busy = true
                val body = JSONObject()
                    .put("email", email.trim())
                    .put("password", password)
                val result = HbCabinetApi.request("POST", "auth/login", body)
                // Cleared before the result is checked, so the form is enabled again on the
                // failure, blank-token and success paths alike.
                busy = false
                if (!result.success) {
                    // When the response carries no message, the generic no-token text is shown, so
                    // the dialog never opens with an empty value.
                    error = result.errorMessage ?: noToken
                    return@launch
                }
                // A successful response still counts as a failure when the token field is blank,
                // because an empty token would leave the session unusable.
                val token = jstr(jobj(result.data), "token")
                if (token.isBlank()) {
                    error = noToken
                    return@launch
                }
                // The token is stored before onLoggedIn, so whatever screen the callback opens can
                // already read it from the session.
                session.token = token
                onLoggedIn()
            }
        }
        HbCabButton(
            stringResource(R.string.hb_cab_register_btn), enabled = !busy, secondary = true,
        ) { onRoute(HbCabRoute.Register) }
        HbCabButton(
            stringResource(R.string.hb_cab_reset_btn), enabled = !busy, secondary = true,
        ) { onRoute(HbCabRoute.ResetStart) }
        HbCabLine(stringResource(R.string.hb_cab_legacy_hint), 14)
        HbCabButton(
            stringResource(R.string.hb_cab_telegram_btn), enabled = !busy, secondary = true,
        ) { onRoute(HbCabRoute.Telegram) }
        HbCabButton(
            stringResource(R.string.hb_cab_legacy_btn), enabled = !busy, secondary = true,
        ) { onRoute(HbCabRoute.Legacy) }
        // The skip button is shown only when the caller allows it.
        if (showSkip) HbCabButton(stringResource(R.string.hb_cab_skip), enabled = !busy, secondary = true) { onSkip() }
    }
    // A non-null error shows the dialog. Dismissing it sets error back to null, which removes the
    // dialog on the next recomposition.
    error?.let { HbCabErrorDialog(it) { error = null } }
}

/**
 * Регистрация: email, пароль с подтверждением и согласие → код на email.
 */
@Composable
fun HbCabRegisterScreen(
    onRoute: (HbCabRoute) -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var passwordConfirm by remember { mutableStateOf("") }
    var consent by remember { mutableStateOf(false) }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    HbCabScreen(
        stringResource(R.string.hb_cab_reg_title),
        stringResource(R.string.hb_cab_reg_sub),
        onBack = onBack,
        busy = busy,
    ) {
        HbCabInput(email, { email = it }, stringResource(R.string.hb_cab_email),
            enabled = !busy)
        HbCabInput(password, { password = it }, stringResource(R.string.hb_cab_password10),
            secure = true, enabled = !busy)
        HbCabInput(passwordConfirm, { passwordConfirm = it },
            stringResource(R.string.hb_cab_password2), secure = true, enabled = !busy)
        HbCabConsent(checked = consent, onCheckedChange = { consent = it },
            text = stringResource(R.string.hb_cab_consent))
        HbCabButton(stringResource(R.string.hb_cab_get_code), enabled = !busy) {
            scope.launch {
                busy = true
                val body = JSONObject()
                    .put("email", email.trim())
                    .put("password", password)
                    .put("password_confirm", passwordConfirm)
                    .put("consent", consent)
                val result = HbCabinetApi.request("POST", "auth/register/code", body)
                busy = false
                if (!result.success) {
                    // On this screen the error takes result.errorMessage as is, with no fallback
                    // text.
                    error = result.errorMessage
                    return@launch
                }
                // The trimmed email goes into the route, so the verify step sends the same address
                // that was registered without trimming it again.
                onRoute(HbCabRoute.RegisterVerify(email.trim()))
            }
        }
        HbCabButton(stringResource(R.string.hb_cab_back_login), enabled = !busy,
            secondary = true) { onBack() }
    }
    error?.let { HbCabErrorDialog(it) { error = null } }
}

/**
 * Шаг 2 регистрации: код из письма → токен сессии.
 */
@Composable
fun HbCabRegisterVerifyScreen(
    email: String,
    session: HbCabinetSession,
    onLoggedIn: () -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var code by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // Fallback text used both for a failed request and for a success without a token.
    val failed = stringResource(R.string.hb_cab_reg_failed)
    HbCabScreen(
        stringResource(R.string.hb_cab_verify_title),
        stringResource(R.string.hb_cab_verify_sub, email),
        onBack = onBack,
        busy = busy,
    ) {
        HbCabInput(code, { code = it }, stringResource(R.string.hb_cab_code),
            digits = true, enabled = !busy)
        HbCabButton(stringResource(R.string.hb_cab_verify_btn), enabled = !busy) {
            scope.launch {
                busy = true
                val body = JSONObject()
                    .put("email", email)
                    .put("code", code.trim())
                val result = HbCabinetApi.request("POST", "auth/register/verify", body)
                busy = false
                if (!result.success) {
                    error = result.errorMessage ?: failed
                    return@launch
                }
                val token = jstr(jobj(result.data), "token")
                if (token.isBlank()) {
                    error = failed
                    return@launch
                }
                // Same order as on the sign-in screen: the session token first, then the callback.
                session.token = token
                onLoggedIn()
            }
        }
        // The "change data" button just goes back, where the register form can be sent again to
        // get a new code.
        HbCabButton(stringResource(R.string.hb_cab_change_data), enabled = !busy,
            secondary = true) { onBack() }
    }
    error?.let { HbCabErrorDialog(it) { error = null } }
}

/** Сброс пароля, шаг 1: email → отправка кода. */
@Composable
fun HbCabResetStartScreen(
    onRoute: (HbCabRoute) -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var email by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    HbCabScreen(
        stringResource(R.string.hb_cab_reset_title),
        stringResource(R.string.hb_cab_reset_sub),
        onBack = onBack,
        busy = busy,
    ) {
        HbCabInput(email, { email = it }, stringResource(R.string.hb_cab_email),
            enabled = !busy)
        HbCabButton(stringResource(R.string.hb_cab_send_code), enabled = !busy) {
            scope.launch {
                busy = true
                // The reset request needs only the trimmed email; the code arrives by mail and is
                // entered on the finish step.
                val body = JSONObject().put("email", email.trim())
                val result = HbCabinetApi.request("POST", "auth/password/reset/start", body)
                busy = false
                if (!result.success) {
                    error = result.errorMessage
                    return@launch
                }
                // The route carries the email, because the finish step sends it together with the
                // code and has no email field.
                onRoute(HbCabRoute.ResetFinish(email.trim()))
            }
        }
        HbCabButton(stringResource(R.string.hb_cab_back_login), enabled = !busy,
            secondary = true) { onBack() }
    }
    error?.let { HbCabErrorDialog(it) { error = null } }
}

/** Сброс пароля, шаг 2: код + новый пароль. */
@Composable
fun HbCabResetFinishScreen(
    email: String,
    onBack: () -> Unit,
    onLogin: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var code by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var passwordConfirm by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // Captured outside the coroutine for the Toast shown after a successful change.
    val changed = stringResource(R.string.hb_cab_pw_changed)
    HbCabScreen(
        stringResource(R.string.hb_cab_newpw_title),
        stringResource(R.string.hb_cab_newpw_sub),
        onBack = onBack,
        busy = busy,
    ) {
        HbCabInput(code, { code = it }, stringResource(R.string.hb_cab_code),
            digits = true, enabled = !busy)
        HbCabInput(password, { password = it }, stringResource(R.string.hb_cab_newpw),
            secure = true, enabled = !busy)
        HbCabInput(passwordConfirm, { passwordConfirm = it },
            stringResource(R.string.hb_cab_password2), secure = true, enabled = !busy)
        HbCabButton(stringResource(R.string.hb_cab_save_pw), enabled = !busy) {
            scope.launch {
                busy = true
                val body = JSONObject()
                    .put("email", email)
                    .put("code", code.trim())
                    .put("password", password)
                    .put("password_confirm", passwordConfirm)
                val result = HbCabinetApi.request("POST", "auth/password/reset/finish", body)
                busy = false
                if (!result.success) {
                    error = result.errorMessage
                    return@launch
                }
                // Success gives no token here. The user sees a short Toast and goes back to
                // sign-in to log in with the new password.
                Toast.makeText(context, changed, Toast.LENGTH_SHORT).show()
                onLogin()
            }
        }
    }
    error?.let { HbCabErrorDialog(it) { error = null } }
}

/**
 * Вход через Telegram: открыть ссылку, затем опрос `auth/telegram/poll`
 * каждые 1.8 с, не дольше 5 минут.
 */
@Composable
fun HbCabTelegramScreen(
    session: HbCabinetSession,
    onLoggedIn: () -> Unit,
    onRoute: (HbCabRoute) -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var busy by remember { mutableStateOf(false) }
    // Drives the waiting line, the spinner and the disabled buttons. pollKey drives the polling
    // itself.
    var polling by remember { mutableStateOf(false) }
    // Значение state для опроса; null — опроса нет.
    var pollKey by remember { mutableStateOf<String?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    val noState = stringResource(R.string.hb_cab_tg_nostate)
    val noToken = stringResource(R.string.hb_cab_no_token)
    val expiredMsg = stringResource(R.string.hb_cab_tg_expired)
    val pollFailed = stringResource(R.string.hb_cab_tg_poll_failed)
    val openFailed = stringResource(R.string.hb_cab_open_link_failed)
    // Опрос перезапускается при смене pollKey.
    LaunchedEffect(pollKey) {
        // A null key, set at first composition or after a stop, ends the effect at once, so no
        // request is made until the start button sets a state.
        val key = pollKey ?: return@LaunchedEffect
        // The deadline is 300_000 ms, that is 5 minutes, counted from the moment the effect starts
        // for this key.
        val deadline = System.currentTimeMillis() + 300_000L
        // The first poll waits 1.8 s instead of firing at once. Each later loop adds another 1.8 s
        // on top of the request time, so the 5 minutes allow at most about 166 polls.
        delay(1800)
        while (true) {
            // The deadline is checked only before each request, so a request that starts just
            // before the deadline can finish after it.
            if (System.currentTimeMillis() >= deadline) {
                polling = false
                // Setting pollKey to null cancels this effect and restarts it with null, which
                // stops the loop. The return only makes the exit explicit.
                pollKey = null
                error = expiredMsg
                return@LaunchedEffect
            }
            // The state from auth/telegram/start is added to the query string as the state
            // parameter.
            val result = HbCabinetApi.request("GET", "auth/telegram/poll?state=$key")
            if (!result.success) {
                polling = false
                pollKey = null
                error = result.errorMessage ?: pollFailed
                return@LaunchedEffect
            }
            val o = jobj(result.data)
            // Any other status value, including a missing one, counts as not yet authorized, and
            // the loop waits and polls again.
            if (jstr(o, "status") == "authorized") {
                val token = jstr(o, "token")
                if (token.isBlank()) {
                    polling = false
                    pollKey = null
                    error = noToken
                    return@LaunchedEffect
                }
                // The token is stored before either route, because the email-binding screens send
                // session.token with their requests.
                session.token = token
                // optBoolean with false as default treats a missing flag as no binding needed,
                // which leads straight to onLoggedIn.
                if (o.optBoolean("needs_email_binding", false)) onRoute(HbCabRoute.BindEmailFresh)
                else onLoggedIn()
                return@LaunchedEffect
            }
            delay(1800)
        }
    }
    HbCabScreen(
        stringResource(R.string.hb_cab_tg_title),
        stringResource(R.string.hb_cab_tg_sub),
        onBack = onBack,
        busy = busy,
    ) {
        HbCabCard(stringResource(R.string.hb_cab_tg_how)) {
            HbCabLine("1. " + stringResource(R.string.hb_cab_tg_step1))
            HbCabLine("2. " + stringResource(R.string.hb_cab_tg_step2))
            HbCabLine("3. " + stringResource(R.string.hb_cab_tg_step3))
        }
        // While polling, the waiting text and spinner are shown, and the open, old-account and
        // back buttons below are disabled.
        if (polling) {
            HbCabLine(stringResource(R.string.hb_cab_tg_wait), dim = true, center = true)
            HbCabSpinner()
        }
        // Disabled during polling, so a second start cannot swap pollKey and restart the
        // five-minute window halfway through.
        HbCabButton(stringResource(R.string.hb_cab_tg_open), enabled = !busy && !polling) {
            scope.launch {
                // Any old error is cleared before a new attempt so that a stale dialog does not
                // stay open.
                busy = true; error = null
                val result = HbCabinetApi.request("POST", "auth/telegram/start")
                busy = false
                if (!result.success) {
                    error = result.errorMessage ?: noState
                    return@launch
                }
                val o = jobj(result.data)
                val tgState = jstr(o, "state")
                // The url field is preferred; a blank url falls back to deep_link. Polling starts
                // only when both a state and a link are present.
                val link = jstr(o, "url").ifBlank { jstr(o, "deep_link") }
                if (tgState.isBlank() || link.isBlank()) {
                    error = noState
                    return@launch
                }
                try {
                    // FLAG_ACTIVITY_NEW_TASK lets the view intent start even when the composition
                    // context is not an Activity.
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(link))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    )
                } catch (e: Exception) {
                    // If the link cannot be opened, for example when no app handles it, pollKey
                    // stays null, so no polling starts for a sign-in that never began.
                    error = openFailed
                    return@launch
                }
                // Смена pollKey запускает опрос.
                pollKey = tgState; polling = true
            }
        }
        // The old-account route is offered here too, and is blocked only while busy or polling.
        HbCabButton(stringResource(R.string.hb_cab_legacy_btn),
            enabled = !busy && !polling, secondary = true) { onRoute(HbCabRoute.Legacy) }
        HbCabButton(stringResource(R.string.hb_cab_back_login),
            enabled = !busy && !polling, secondary = true) { onBack() }
    }
    error?.let { HbCabErrorDialog(it) { error = null } }
}

/** Вход по старой учётной записи. */
@Composable
fun HbCabLegacyScreen(
    session: HbCabinetSession,
    onLoggedIn: () -> Unit,
    onRoute: (HbCabRoute) -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var identifier by remember { mutableStateOf("") }
    var usi by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    val failed = stringResource(R.string.hb_cab_leg_failed)
    HbCabScreen(
        stringResource(R.string.hb_cab_leg_title),
        stringResource(R.string.hb_cab_leg_sub),
        onBack = onBack,
        busy = busy,
    ) {
        HbCabCard(stringResource(R.string.hb_cab_leg_guide)) {
            HbCabGuideImage(R.drawable.hb_cab_leg_guide_1)
            Spacer(Modifier.height(24.dp))
            HbCabGuideImage(R.drawable.hb_cab_leg_guide_2)
            Spacer(Modifier.height(24.dp))
            HbCabGuideImage(R.drawable.hb_cab_leg_guide_3)
        }
        HbCabCard(stringResource(R.string.hb_cab_leg_what)) {
            HbCabLine(stringResource(R.string.hb_cab_leg_what_1))
            Spacer(Modifier.height(12.dp))
            HbCabLine(stringResource(R.string.hb_cab_leg_what_2))
        }
        HbCabInput(identifier, { identifier = it }, stringResource(R.string.hb_cab_leg_id),
            enabled = !busy)
        // The usi field is marked digits, like the code fields. The identifier is free text, and
        // both are trimmed before sending.
        HbCabInput(usi, { usi = it }, stringResource(R.string.hb_cab_leg_usi),
            digits = true, enabled = !busy)
        HbCabButton(stringResource(R.string.hb_cab_login_btn), enabled = !busy) {
            scope.launch {
                // The error is cleared at the start, so a failed earlier attempt's dialog does not
                // stay over the new request.
                busy = true; error = null
                val body = JSONObject()
                    .put("identifier", identifier.trim())
                    .put("usi", usi.trim())
                val result = HbCabinetApi.request("POST", "auth/legacy/login", body)
                busy = false
                if (!result.success) {
                    error = result.errorMessage ?: failed
                    return@launch
                }
                val o = jobj(result.data)
                val token = jstr(o, "token")
                if (token.isBlank()) {
                    error = failed
                    return@launch
                }
                session.token = token
                // Same branch as the Telegram screen: the token is already stored, and the
                // needs_email_binding flag chooses between binding and going straight in.
                if (o.optBoolean("needs_email_binding", false)) onRoute(HbCabRoute.BindEmailFresh)
                else onLoggedIn()
            }
        }
        HbCabButton(stringResource(R.string.hb_cab_back_login),
            enabled = !busy, secondary = true) { onBack() }
    }
    error?.let { HbCabErrorDialog(it) { error = null } }
}

/**
 * Привязка email к учётной записи: email, пароль с подтверждением и согласие → код на email.
 * Пропуск — кнопкой «позже».
 */
@Composable
fun HbCabBindEmailScreen(
    session: HbCabinetSession,
    onLoggedIn: () -> Unit,
    onRoute: (HbCabRoute) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var passwordConfirm by remember { mutableStateOf("") }
    var consent by remember { mutableStateOf(false) }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // onBack is null, so this screen offers no back navigation of its own. Leaving it without
    // binding goes through the "later" button.
    HbCabScreen(
        stringResource(R.string.hb_cab_bind_title),
        stringResource(R.string.hb_cab_bind_sub),
        onBack = null,
        busy = busy,
    ) {
        HbCabInput(email, { email = it }, stringResource(R.string.hb_cab_email),
            enabled = !busy)
        HbCabInput(password, { password = it }, stringResource(R.string.hb_cab_password10),
            secure = true, enabled = !busy)
        HbCabInput(passwordConfirm, { passwordConfirm = it },
            stringResource(R.string.hb_cab_password2), secure = true, enabled = !busy)
        HbCabConsent(checked = consent, onCheckedChange = { consent = it },
            text = stringResource(R.string.hb_cab_consent))
        HbCabButton(stringResource(R.string.hb_cab_get_code), enabled = !busy) {
            scope.launch {
                busy = true
                val body = JSONObject()
                    .put("email", email.trim())
                    .put("password", password)
                    .put("password_confirm", passwordConfirm)
                    .put("consent", consent)
                // Unlike register, this call passes session.token, so it relies on a token stored
                // by an earlier sign-in step.
                val result = HbCabinetApi.request("POST", "auth/bind-email/start", body,
                    session.token)
                busy = false
                if (!result.success) {
                    error = result.errorMessage
                    return@launch
                }
                // The trimmed email goes to the confirm step, which sends it unchanged along with
                // the code.
                onRoute(HbCabRoute.BindVerify(email.trim()))
            }
        }
        // "Later" counts as a finished sign-in: the session token already exists, so onLoggedIn is
        // called with no request.
        HbCabButton(stringResource(R.string.hb_cab_later), enabled = !busy,
            secondary = true) { onLoggedIn() }
    }
    error?.let { HbCabErrorDialog(it) { error = null } }
}

/** Подтверждение кода привязки email → в кабинет. */
@Composable
fun HbCabBindVerifyScreen(
    email: String,
    session: HbCabinetSession,
    onLoggedIn: () -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var code by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    val bound = stringResource(R.string.hb_cab_bound)
    HbCabScreen(
        stringResource(R.string.hb_cab_verify_title),
        stringResource(R.string.hb_cab_bind_verify_sub, email),
        onBack = onBack,
        busy = busy,
    ) {
        HbCabInput(code, { code = it }, stringResource(R.string.hb_cab_code),
            digits = true, enabled = !busy)
        HbCabButton(stringResource(R.string.hb_cab_bind_confirm), enabled = !busy) {
            scope.launch {
                busy = true
                val body = JSONObject()
                    .put("email", email)
                    .put("code", code.trim())
                // Confirmation also sends session.token, so it must run in the same session that
                // started the binding.
                val result = HbCabinetApi.request("POST", "auth/bind-email/confirm", body,
                    session.token)
                busy = false
                if (!result.success) {
                    error = result.errorMessage
                    return@launch
                }
                // After a successful confirm a Toast reports the binding, then onLoggedIn enters
                // the cabinet with the token already stored.
                Toast.makeText(context, bound, Toast.LENGTH_SHORT).show()
                onLoggedIn()
            }
        }
    }
    error?.let { HbCabErrorDialog(it) { error = null } }
}
