package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.hardblockvpn.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Posts the user-chosen email + password to the bind-email endpoint and, on
 * request success, navigates on with [EmailBindEvent.EmailBound].
 *
 * [isLoading] is set true on entry; the `finally` block clears it on every
 * exit so a thrown exception never leaves the spinner stuck.
 */
suspend fun bindEmail(
    session: Session,
    context: Context,
    navigate: (EmailBindEvent) -> Unit,
    isLoading: MutableState<Boolean>,
    email: MutableState<String>,
    password: MutableState<String>,
    passwordConfirmation: MutableState<String>,
    consent: MutableState<Boolean>,
    formError: MutableState<String?>,
) {
    isLoading.value = true
    try {
        val body = JSONObject()
            .put("email", email.value.trim())
            .put("password", password.value)
            .put("password_confirmation", passwordConfirmation.value)
            .put("consent", consent.value)
        // Unlike the other flows, this request sends the session token, so a token must already be
        // stored (legacyLogin stores one).
        val token = session.token
        val resp = withContext(Dispatchers.IO) {
            performRequest("POST", "auth/bind-email/start", body, token)
        }
        if (!resp.success) {
            // On failure the server's error is shown, else a generic localized message; navigation
            // is skipped and the finally block still clears the spinner.
            formError.value = resp.error ?: context.getString(R.string.hb_cab_request_failed)
            return
        }
        // Trimmed again so the address passed on matches the one sent to the server.
        navigate(EmailBindEvent.EmailBound(email.value.trim()))
    } finally {
        isLoading.value = false
    }
}

/**
 * POSTs the legacy credentials and, on success, calls `navigate` with
 * [EmailBindEvent.NeedsEmailBinding] or `onAuthenticated` based on whether
 * the server still needs an email bound to the account. Sets [formError] to
 * the server's error, falling back to a generic localized string, or to
 * [legacyInvalidCredentials] when no token comes back.
 */
suspend fun legacyLogin(
    context: Context,
    legacyInvalidCredentials: String,
    session: Session,
    navigate: (EmailBindEvent) -> Unit,
    onAuthenticated: () -> Unit,
    isLoading: MutableState<Boolean>,
    identifier: MutableState<String>,
    usi: MutableState<String>,
    formError: MutableState<String?>,
) {
    isLoading.value = true
    try {
        // Trim both values before they leave the client.
        val body = JSONObject()
            .put("identifier", identifier.value.trim())
            .put("usi", usi.value.trim())
        val resp = withContext(Dispatchers.IO) {
            // No token here: the session only gets one after this call succeeds.
            performRequest("POST", "auth/legacy-login", body, null)
        }
        if (!resp.success) {
            formError.value = resp.error ?: context.getString(R.string.hb_cab_request_failed)
            return
        }
        val json = resp.body.asJsonObject
        val token = json.optFirstNonBlank("token")
        // A successful response without a token counts as bad credentials, and the session is left
        // unchanged.
        if (token.isBlank()) {
            formError.value = legacyInvalidCredentials
            return
        }
        // Stored before navigating so the bind-email step can send it with its request.
        session.token = token
        // Accounts without a bound email go through the bind screen first.
        if (json.optBoolean("needs_email_binding", false)) {
            navigate(EmailBindEvent.NeedsEmailBinding)
        } else {
            onAuthenticated()
        }
    } finally {
        isLoading.value = false
    }
}

/**
 * Posts the code + new password to the server and fires [onDone] on
 * success after a confirming toast.
 */
suspend fun finishPasswordReset(
    email: String,
    context: Context,
    toastMessage: String,
    onDone: () -> Unit,
    isLoading: MutableState<Boolean>,
    code: MutableState<String>,
    password: MutableState<String>,
    passwordConfirmation: MutableState<String>,
    formError: MutableState<String?>,
) {
    isLoading.value = true
    try {
        // Only the code is trimmed; passwords are sent exactly as typed, so spaces stay part of
        // them.
        val body = JSONObject()
            .put("email", email)
            .put("code", code.value.trim())
            .put("password", password.value)
            .put("password_confirmation", passwordConfirmation.value)
        val resp = withContext(Dispatchers.IO) {
            performRequest("POST", "auth/password-reset/finish", body, null)
        }
        if (!resp.success) {
            formError.value = resp.error ?: context.getString(R.string.hb_cab_request_failed)
            return
        }
        // Only reached on success; the toast appears before onDone runs.
        Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show()
        onDone()
    } finally {
        isLoading.value = false
    }
}
