/*
 * Runs one account request chosen by the kind byte: starting a password reset, a GET against one
 * of three paths, or a fallback to AccessibilityUtils.fetch. ApiRequest does the network work on
 * the IO dispatcher. The resulting ApiResponse then drives the Compose states: loading is cleared,
 * and then data, an error text or a listener event is set.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.hardblockvpn.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class AccountRequestJob(
    private val token: String?,
    private val listener: (Any) -> Unit,
    private val appContext: Context,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String>,
    private val resultState: MutableState<Any?>,
    private val kind: Byte,
) {

    /**
     * Sets kind to 0 and token to null, so dispatch runs the password reset.
     */
    constructor(
        appContext: Context,
        listener: (Any) -> Unit,
        loadingState: MutableState<Boolean>,
        errorState: MutableState<String>,
        resultState: MutableState<Any?>,
    ) : this(null, listener, appContext, loadingState, errorState, resultState, 0)

    suspend fun dispatch() {
        // Any kind other than 0 to 3 goes to AccessibilityUtils.fetch.
        when (kind.toInt()) {
            0 -> resetPassword()
            1 -> billingRequest("billing/summary")
            2 -> billingRequest("help")
            3 -> billingRequest("referrals")
            else -> AccessibilityUtils.fetch(token, listener, appContext, loadingState, errorState, resultState)
        }
    }

    // Here errorState holds the entered e-mail and resultState receives the error text.
    private suspend fun resetPassword() {
        loadingState.value = true
        try {
            val email = k74.K1(errorState.value).toString()
            val body  = JSONObject().put("email", email)
            val path  = "auth/password-reset/start"
            // ApiRequest is passed as the withContext block, so only the request runs on the IO
            // dispatcher, while the state writes below happen back on the caller's context.
            val result = withContext(Dispatchers.IO, ApiRequest("POST", path, body, null, null))
            val data = (result as ApiResponse)
            if (data.success) listener(ResetFinishEvent(email))
            else resultState.value = data.errorMessage ?: appContext.getString(R.string.hb_cab_request_failed)
            loadingState.value = false
        } catch (e: Throwable) {
            loadingState.value = false
            throw e
        }
    }

    private suspend fun billingRequest(path: String) {
        val result = withContext(Dispatchers.IO, ApiRequest("GET", path, null, token, null))
        val r = (result as ApiResponse)
        if (kind.toInt() == 1) so.e(loadingState, false) else loadingState.value = false
        when {
            r.success                -> resultState.value = vw.Z(r.data)
            // A 401 sends true to the listener instead of setting an error text. Other failures
            // use the string resource when the response carries no message.
            r.statusCode == 401      -> listener(true)
            else                     -> errorState.value = r.errorMessage ?: appContext.getString(R.string.hb_cab_request_failed)
        }
    }
}
