/*
 * Suspend helpers that drive UI actions. One races a camera open against a failure signal, a
 * timeout and the session closing, and returns the first non-null result. The login, register,
 * plan-order and service-delete helpers share one pattern: set loading to true, build a JSON body,
 * run sendRequest on Dispatchers.IO, then either set the error value or call the success callback.
 * Each of these clears loading in a finally block. On the authenticated calls, a 401 goes to
 * onUnauthorized and leaves the error value unset.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.hardblockvpn.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Starts four child coroutines in the caller's scope and selects on them repeatedly. A failure
 * task that completes with null makes the loop select again rather than return.
 */
suspend fun CoroutineScope.openCamera(
    session: CameraSession,
    cameraId: String,
    cameraController: CameraController,
): CameraOpenResult? {
    try {
        var openTask: Deferred<CameraOpenResult?>? = async { session.open(cameraId, cameraController) }
        var failureTask: Deferred<CameraOpenResult?>? = async { cameraController.awaitFailure() }
        var timeoutJob: Job? = launch { awaitOpenTimeout() }
        var closeJob: Job? = launch { session.awaitClosed() }
        var result: CameraOpenResult? = null
        // Race the open against failures, the timeout and the session closing until one yields a result.
        while (true) {
            // Once the scope is cancelled, this returns a fixed error result instead of selecting
            // again, so the loop does not spin.
            if (!isActive) {
                return CameraOpenResult(null, CameraError(12), 1)
            }
            result = select<CameraOpenResult?> {
                // Each clause sets its own variable to null so a finished task is not selected
                // twice. An open that completes with null keeps the loop waiting on the remaining
                // tasks.
                openTask?.onAwait { opened ->
                    openTask = null
                    opened
                }
                failureTask?.onAwait { failed ->
                    failureTask = null
                    failed
                }
                // A timeout cancels the pending open, drops it from the race and yields null, so the
                // loop keeps waiting on the tasks still left.
                timeoutJob?.onJoin {
                    timeoutJob = null
                    openTask?.cancel()
                    openTask = null
                    null
                }
                // A closed session yields null just like the timeout, so the race continues with
                // whatever tasks are left.
                closeJob?.onJoin {
                    closeJob = null
                    null
                }
            }
            if (result != null) {
                break
            }
        }
        Log.i("CXCP", "Camera open completed: $result")
        // Cancels whichever tasks are still pending so none outlives the returned result. The ones
        // already set to null have either completed or been cancelled.
        openTask?.cancel()
        failureTask?.cancel()
        timeoutJob?.cancel()
        closeJob?.cancel()
        return result
    } catch (t: Throwable) {
        Log.e("CXCP", "Unexpected throwable during camera opening!", t)
        // Rethrows after logging, so callers still see the failure, cancellation included.
        throw t
    }
}

suspend fun loginRequest(
    context: Context,
    missingTokenMessage: String,
    prefs: Navigator2,
    onLoggedIn: Navigator,
    loading: MutableValue<Boolean>,
    email: MutableValue<String>,
    password: MutableValue<String>,
    error: MutableValue<String?>,
) {
    // The email is trimmed and the password is sent unchanged.
    loading.value = true
    try {
        val json = JSONObject()
            .put("email", email.value.trim())
            .put("password", password.value)
        val outcome: ApiResponse = withContext(Dispatchers.IO) {
            sendRequest("POST", "auth/login", json, null)
        }
        if (!outcome.success) {
            // The server's error text takes precedence, and the string resource is the fallback
            // when it is null.
            error.value = outcome.error ?: context.getString(R.string.hb_cab_request_failed)
        } else {
            val token: String = jsonString(parseJsonObject(outcome.body), "token")
            // A successful response with a blank token is reported through missingTokenMessage
            // rather than treated as logged in.
            if (token.isBlank()) {
                error.value = missingTokenMessage
            } else {
                // The token is saved before onLoggedIn runs.
                prefs.saveToken(token)
                onLoggedIn.run()
            }
        }
    } finally {
        // Runs even when sendRequest or the JSON parsing throws, so loading never stays true.
        loading.value = false
    }
}

suspend fun registerRequest(
    context: Context,
    onSuccess: Consumer2<Any>,
    loading: MutableValue<Boolean>,
    email: MutableValue<String>,
    password: MutableValue<String>,
    passwordConfirmation: MutableValue<String>,
    consent: MutableValue<Boolean>,
    error: MutableValue<String?>,
) {
    loading.value = true
    try {
        val payload = JSONObject()
            .put("email", email.value.trim())
            .put("password", password.value)
            .put("password_confirmation", passwordConfirmation.value)
            .put("consent", consent.value)
        val outcome: ApiResponse = withContext(Dispatchers.IO) {
            sendRequest("POST", "auth/register/start", payload, null)
        }
        if (!outcome.success) {
            error.value = outcome.error ?: context.getString(R.string.hb_cab_request_failed)
        } else {
            // The confirmation carries the same trimmed email that was sent to the server.
            onSuccess.accept(EmailConfirmation(email.value.trim()))
        }
    } finally {
        loading.value = false
    }
}

suspend fun refreshFeed(
    prefs: Navigator2,
    context: Context,
    authToken: String,
    onUnauthorized: Consumer2<Boolean>,
    feed: MutableValue<Any?>,
    loading: MutableValue<Boolean>,
    error: MutableValue<String?>,
    refreshing: MutableValue<Boolean>,
) {
    // Reset the pending counter and dismiss the system notification before reloading.
    val editor = prefs.preferences.edit()
    editor.putInt("pending_system_notification_count", 0)
    editor.apply()
    NotificationHelper(context).notificationManager.cancel(null, 4101)
    // This function sets no loading or refreshing value itself; those states are passed through to
    // loadFeed.
    loadFeed(authToken, onUnauthorized, context, feed, loading, error, refreshing)
}

suspend fun orderPlanRequest(
    packageId: String,
    authToken: String,
    onUnauthorized: Consumer2<Boolean>,
    context: Context,
    successMessage: String,
    onSuccess: Consumer2<Any>,
    loading: MutableValue<Boolean>,
    error: MutableValue<String?>,
) {
    loading.value = true
    try {
        val path = "plans/$packageId/order"
        // The order call sends an empty JSON object as its body.
        val body = JSONObject()
        val outcome: ApiResponse = withContext(Dispatchers.IO) {
            sendRequest("POST", path, body, authToken)
        }
        if (!outcome.success) {
            // On 401 the error value stays unchanged and onUnauthorized receives true.
            if (outcome.code == 401) {
                onUnauthorized.accept(true)
            } else {
                error.value = outcome.error ?: context.getString(R.string.hb_cab_request_failed)
            }
        } else {
            // Duration 1 is Toast.LENGTH_LONG. The toast is shown before onSuccess is called.
            Toast.makeText(context, successMessage, 1).show()
            onSuccess.accept(PlanOrdered)
        }
    } finally {
        loading.value = false
    }
}

suspend fun deleteServiceRequest(
    serviceId: String,
    authToken: String,
    onUnauthorized: Consumer2<Boolean>,
    context: Context,
    successMessage: String,
    onSuccess: Navigator,
    loading: MutableValue<Boolean>,
    error: MutableValue<String?>,
) {
    loading.value = true
    try {
        val path = "services/$serviceId"
        val outcome: ApiResponse = withContext(Dispatchers.IO) {
            // DELETE is sent with a null body and only the auth token.
            sendRequest("DELETE", path, null, authToken)
        }
        if (!outcome.success) {
            if (outcome.code == 401) {
                onUnauthorized.accept(true)
            } else {
                error.value = outcome.error ?: context.getString(R.string.hb_cab_request_failed)
            }
        } else {
            Toast.makeText(context, successMessage, 1).show()
            onSuccess.run()
        }
    } finally {
        loading.value = false
    }
}
