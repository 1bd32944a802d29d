/*
 * Polls the auth endpoint with the pending state token until it reports authorized, a request
 * fails or time runs out. Each failure exit clears loading and token and sets a message; success
 * saves the token, then calls either bindingHandler or onSuccess.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun pollTelegramAuth(
    timeoutMessage: String,
    defaultMessage: String,
    errorMessage: String,
    tokenStore: Navigator2,
    bindingHandler: (Any) -> Unit,
    onSuccess: Navigator,
    tokenHolder: MutableState<String?>,
    loadingHolder: MutableState<Boolean>,
    messageHolder: MutableState<String?>,
) {
    // With no pending token, returns without touching any holder.
    val state = tokenHolder.value ?: return
    // Polling stops five minutes after it starts
    val deadline = System.currentTimeMillis() + 5 * 60_000L
    delay(1_800L)
    while (true) {
        // Timeout clears the pending token and shows timeoutMessage as the message.
        if (System.currentTimeMillis() >= deadline) {
            loadingHolder.value = false
            tokenHolder.value = null
            messageHolder.value = timeoutMessage
            return
        }
        // The state query uses the token read at entry, so later changes to tokenHolder are not
        // seen.
        val response = withContext(
            Dispatchers.IO,
            ApiRequest("GET", "auth/telegram/poll?state=$state", null, null, null)
        )
        if (!response.success) {
            loadingHolder.value = false
            tokenHolder.value = null
            // A failed response with a null error shows defaultMessage.
            messageHolder.value = response.error ?: defaultMessage
            return
        }
        val payload = AppHelpers.asJsonObject(response.body)
        // Any other or missing status waits and polls again.
        if (AppHelpers.optFirstNonBlank(payload, "status") == "authorized") {
            val jwt = AppHelpers.optFirstNonBlank(payload, "token")
            if (jwt.isBlank()) {
                loadingHolder.value = false
                tokenHolder.value = null
                messageHolder.value = errorMessage
                return
            }
            tokenStore.saveToken(jwt)
            if (payload.optBoolean("needs_email_binding", false)) {
                bindingHandler(NeedsEmailBinding)
                return
            }
            onSuccess.onComplete()
            return
        }
        // The deadline is checked only at the loop's top, so with 1.8-second waits there are at
        // most 166 requests (166 × 1.8 = 298.8 s), fewer as request time adds up.
        delay(1_800L)
    }
}
