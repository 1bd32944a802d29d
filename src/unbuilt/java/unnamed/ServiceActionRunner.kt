/*
 * Drives one of two authenticated API requests as a resumable coroutine body and reports the
 * result through shared value states. invoke makes a fresh copy through create and runs
 * invokeSuspend on it. In invokeSuspend, the state byte records whether the request or the
 * follow-up call is pending. After the response, a success starts FeedActions.perform or
 * AccessibilityUtils.perform with the same states. A 401 goes to the unauthorized handler, and any
 * other failure writes a message into the error state.
 */
package unnamed

import android.content.Context
import com.hardblockvpn.android.R
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

// Variant 0 deletes a notification, variant 1 sets a service label; both refresh through a follow-up call on success.
class ServiceActionRunner : SuspendLambda2<CoroutineScope, Continuation<Unit>, Any?>, Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Resume point: 0 before the request is sent, 1 while awaiting the request, 2 while awaiting
     * the follow-up call; any other value makes invokeSuspend report an illegal resume.
     */
    var state: Byte = 0
    /**
     * Fixed by the constructor used: 1 for the label constructor, 0 for the service constructor;
     * invoke, create and invokeSuspend all branch on it.
     */
    val variant: Byte

    /**
     * Both branches do the same thing: build a new instance bound to the given continuation and
     * start it with Unit, so each call runs on a new instance rather than on this one.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return when (variant.toInt()) {
            0 -> (create(continuation, scope) as ServiceActionRunner).invokeSuspend(Unit)
            else -> (create(continuation, scope) as ServiceActionRunner).invokeSuspend(Unit)
        }
    }

    /**
     * The two variants give payload and extra different meanings: payload holds the service
     * JSONObject in variant 0 or the label String in variant 1, and extra holds the isEditing
     * state in variant 0 or a String used as the request token in variant 1.
     */
    val authToken: String?
    val payload: Any?
    val extra: Any?
    val unauthorizedHandler: Consumer2<Boolean>
    /**
     * Read for the fallback failure message and also passed on to the follow-up call.
     */
    val context: Context
    /**
     * Shared with the follow-up call, which receives the same state object; this class still
     * writes false after that call resumes.
     */
    val loadingState: ValueState<Boolean>
    /**
     * Written only for non-401 failures; a 401 leaves it unchanged.
     */
    val errorState: ValueState<String?>
    val successState: ValueState<Boolean>

    /**
     * Builds variant 1: type becomes the label sent in the body, and id becomes extra, used as the
     * request token and as the id argument of the follow-up call.
     */
    constructor(
        authToken: String?,
        type: String,
        id: String,
        unauthorizedHandler: Consumer2<Boolean>,
        context: Context,
        loadingState: ValueState<Boolean>,
        errorState: ValueState<String?>,
        successState: ValueState<Boolean>,
        completion: Continuation<Unit>?) : super(2, completion) {
        this.variant = 1
        this.authToken = authToken
        this.payload = type
        this.extra = id
        this.unauthorizedHandler = unauthorizedHandler
        this.context = context
        this.loadingState = loadingState
        this.errorState = errorState
        this.successState = successState
    }

    /**
     * Builds variant 0: the service JSONObject supplies the notification id, and isEditing is kept
     * in extra for FeedActions.perform.
     */
    constructor(
        service: JSONObject,
        authToken: String?,
        unauthorizedHandler: Consumer2<Boolean>,
        context: Context,
        loadingState: ValueState<Boolean>,
        errorState: ValueState<String?>,
        successState: ValueState<Boolean>,
        isEditing: ValueState<Boolean>,
        completion: Continuation<Unit>?) : super(2, completion) {
        this.variant = 0
        this.payload = service
        this.authToken = authToken
        this.unauthorizedHandler = unauthorizedHandler
        this.context = context
        this.loadingState = loadingState
        this.errorState = errorState
        this.successState = successState
        this.extra = isEditing
    }

    /**
     * Creates a new runner of the same variant from this instance's fields and the given
     * completion; value, the scope, is not stored. The casts of payload and extra rely on what
     * each constructor stored for that variant.
     */
    override fun create(completion: Continuation<*>, value: Any?): Continuation<Unit> {
        val runner: ServiceActionRunner
        when (variant.toInt()) {
            0 -> {
                val service = this.payload as JSONObject
                val isEditing = this.extra as ValueState<Boolean>
                runner = ServiceActionRunner(service, authToken, unauthorizedHandler, context, loadingState, errorState, successState, isEditing, completion as Continuation<Unit>)
            }
            else -> {
                val label = this.payload as String
                val token = this.extra as String
                // Arguments go back in the label constructor's order (authToken, type, id), so
                // payload and extra return to their original slots.
                runner = ServiceActionRunner(authToken, label, token, unauthorizedHandler, context, loadingState, errorState, successState, completion as Continuation<Unit>)
            }
        }
        return runner
    }

    // The loading flag stays set while suspended and is cleared once the request finishes or fails.
    override fun invokeSuspend(result: Any?): Any? {
        val unit = Unit
        val expected = COROUTINE_SUSPENDED
        var outcome: Any? = null
        when (variant.toInt()) {
            0 -> {
                val ctx = context
                val errors = errorState
                val handler = unauthorizedHandler
                val service = payload
                val loading = loadingState
                when (state.toInt()) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        loading.value = true
                        try {
                            // optInt yields 0 when id is absent or not a number, so a service
                            // without an id targets notifications/0, while id 42 gives
                            // notifications/42.
                            val endpoint = "notifications/" + (service as JSONObject).optInt("id")
                            val token = this.authToken
                            // The state is advanced before the call so that a later resume enters
                            // branch 1 with the response as result.
                            state = 1.toByte()
                            outcome = CoroutineBuilders.send(RequestDispatchers.requestContext, ApiRequest("DELETE", endpoint, null, token, null), this)
                            // On suspension this returns COROUTINE_SUSPENDED with loading still
                            // true; otherwise the response in outcome falls through to the shared
                            // handling below.
                            if (outcome === expected) return expected
                        } catch (e: Throwable) {
                            loading.value = false
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            ResultUtils.throwOnFailure(result)
                            outcome = result
                        } catch (e: Throwable) {
                            loading.value = false
                            throw e
                        }
                    }
                    2 -> {
                        try {
                            ResultUtils.throwOnFailure(result)
                        } catch (e: Throwable) {
                            loading.value = false
                            throw e
                        }
                        loading.value = false
                        return unit
                    }
                    else -> {
                        CoroutineFailures.illegalResume("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    // The cast expects an ApiResponse; any other value throws ClassCastException,
                    // which the catch answers by clearing loading and rethrowing.
                    val response = outcome as ApiResponse
                    if (response.success) {
                        val token = this.authToken
                        val handle = this.unauthorizedHandler
                        val context = this.context
                        val errorState = this.errorState
                        val success = this.successState
                        val isEditing = this.extra as ValueState<Boolean>
                        // If the follow-up call completes without suspending, execution falls to
                        // the end and clears loading just as the state 2 resume would.
                        state = 2.toByte()
                        if (FeedActions.perform(token, handle, context, loading, errorState, success, isEditing, this) === expected) return expected
                    } else if (response.code == 401) {
                        handler.accept(true)
                    } else {
                        var msg = response.error
                        // Example: a failed 500 response with a null error shows the
                        // request-failed string resource.
                        if (msg == null) msg = ctx.getString(R.string.hb_cab_request_failed)
                        errors.value = msg
                    }
                } catch (e: Throwable) {
                    loading.value = false
                    throw e
                }
                loading.value = false
                return unit
            }
            else -> {
                val ctx = context
                val errors = errorState
                val handler = unauthorizedHandler
                val label = payload
                val loading = loadingState
                when (state.toInt()) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        loading.value = true
                        try {
                            // The path uses authToken and the token argument uses extra, the
                            // reverse of variant 0; with authToken svc1 the PUT goes to
                            // services/svc1/label.
                            val endpoint = "services/" + this.authToken + "/label"
                            // The body is a JSON object with the single key label, for example
                            // {"label": "Home"}.
                            val body = JSONObject().put("label", label as String)
                            val token = this.extra as String
                            state = 1.toByte()
                            outcome = CoroutineBuilders.send(RequestDispatchers.requestContext, ApiRequest("PUT", endpoint, body, token, null), this)
                            if (outcome === expected) return expected
                        } catch (e: Throwable) {
                            loading.value = false
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            ResultUtils.throwOnFailure(result)
                            outcome = result
                        } catch (e: Throwable) {
                            loading.value = false
                            throw e
                        }
                    }
                    2 -> {
                        try {
                            ResultUtils.throwOnFailure(result)
                        } catch (e: Throwable) {
                            loading.value = false
                            throw e
                        }
                        loading.value = false
                        return unit
                    }
                    else -> {
                        CoroutineFailures.illegalResume("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    val response = outcome as ApiResponse
                    if (response.success) {
                        val token = this.authToken
                        val id = this.extra as String
                        val handle = this.unauthorizedHandler
                        val context = this.context
                        val errorState = this.errorState
                        val success = this.successState
                        state = 2.toByte()
                        // Receives authToken as token and extra as id, then resumes this runner in
                        // state 2.
                        if (AccessibilityUtils.perform(token, id, handle, context, loading, errorState, success, this) === expected) return expected
                    } else if (response.code == 401) {
                        handler.accept(true)
                    } else {
                        var msg = response.error
                        if (msg == null) msg = ctx.getString(R.string.hb_cab_request_failed)
                        errors.value = msg
                    }
                } catch (e: Throwable) {
                    loading.value = false
                    throw e
                }
                loading.value = false
                return unit
            }
        }
    }
}
