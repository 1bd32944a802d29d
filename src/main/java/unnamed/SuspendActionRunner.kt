// SuspendLambda is internal to the Kotlin library; the suspend bodies extend it as the compiler's
// own lambdas do.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "UNREACHABLE_CODE")

package unnamed

import android.widget.Toast
import com.belvetec.ang.AngApplication
import com.belvetec.ang.dto.CheckUpdateResult
import com.belvetec.ang.ui.routing.RoutingEditActivity
import com.hardblockvpn.android.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Several suspend lambdas sharing one class: [kind] selects the body that runs,
 * [target] holds the captured value and [flag] is either the captured boolean
 * or the marker that the body has already suspended once.
 */
class SuspendActionRunner : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction and copied into each new instance by [create]. The other kinds stand
     * in src/unbuilt/java/unnamed/SuspendActionRunner.kt (see the README).
     */
    @JvmField
    val kind: Byte

    /**
     * Holds the object the body works on: a WebDavFileSink for kind 1, a CheckUpdateViewModel for
     * kind 6 and a RoutingEditActivity for kind 27. [create] passes it unchanged to each new
     * instance.
     */
    @JvmField
    var target: Any? = null

    /**
     * Every kind here sets it to true just before its first suspending call, so a later
     * [invokeSuspend] takes the resumed branch.
     */
    @JvmField
    var flag: Boolean = false

    /**
     * The arity of 2 given to SuspendLambda matches the two arguments that [invoke] takes: the
     * coroutine scope and the completion.
     */
    constructor(target: Any?, completion: Continuation<Any?>?, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.target = target
    }

    /**
     * Builds a fresh instance through [create] and runs it at once.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val unit = Unit
        return when (kind.toInt()) {
            // The scope is only cast to check its type and is not stored. The fresh instance
            // starts with [flag] false, so its first [invokeSuspend] takes the starting branch.
            // Kinds other than 1, 6 and 27 are rejected here and in the two methods below.
            1, 6, 27 -> (create(value as CoroutineScope, completion as Continuation<*>) as SuspendActionRunner).invokeSuspend(Result.success(unit))
            else -> throw UnsupportedOperationException("SuspendActionRunner kind $kind")
        }
    }

    /**
     * Each call yields a new instance that reuses [target].
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val continuation = completion as Continuation<Any?>?
        return when (kind.toInt()) {
            // Each case casts [target] to the type its body expects. A target of the wrong type
            // fails here with ClassCastException before any body runs.
            1 -> SuspendActionRunner(target as WebDavFileSink, continuation, 1)
            6 -> SuspendActionRunner(target as CheckUpdateViewModel, continuation, 6)
            27 -> SuspendActionRunner(target as RoutingEditActivity, continuation, 27)
            else -> throw UnsupportedOperationException("SuspendActionRunner kind $kind")
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Read once on entry. False means the first run; true means this call resumes after the
        // body suspended, and [result] carries the value of the suspended withContext call.
        val started = flag
        val unit: Any? = Unit
        val suspended: Any? = COROUTINE_SUSPENDED
        return when (kind.toInt()) {
            1 -> {
                val viewModel = target as WebDavFileSink
                // On resumption the awaited value is unwrapped from [result]. A failure stored
                // there is rethrown by getOrThrow, caught below and ends in the failure toast.
                val value: Any? = if (started) {
                    if (!started) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        result.getOrThrow()
                    } catch (e: Exception) {
                        RootManagerLogger.logger.logMessage(6, "com.example.app", "Failed to clean up profile storage", e)
                        viewModel.showToast(R.string.toast_failure)
                        return unit
                    }
                } else {
                    // The first run still checks the incoming result, which [invoke] always
                    // supplies as success with Unit.
                    result.getOrThrow()
                    try {
                        val io = Dispatchers.IO
                        val task = UpdateCheckCoroutine(2, null, 1)
                        // Set before withContext so that, if it returns COROUTINE_SUSPENDED, the
                        // later resumption re-enters [invokeSuspend] and takes the resumed branch.
                        flag = true
                        val cleaned = ContextSwitch.withContext(io, task, this)
                        // When the call suspends, the marker is passed straight up. Otherwise the
                        // value returned at once flows into the same handling as a resumed value.
                        if (cleaned == suspended) {
                            return suspended
                        }
                        cleaned
                    } catch (e: Exception) {
                        RootManagerLogger.logger.logMessage(6, "com.example.app", "Failed to clean up profile storage", e)
                        viewModel.showToast(R.string.toast_failure)
                        return unit
                    }
                }
                try {
                    // A null count shows the skipped toast, and a non-Int value makes the cast
                    // throw and ends in the failure toast. For example, a count of 3 is formatted
                    // into toast_profile_storage_cleanup and shown as a short toast on the
                    // application context.
                    val count = value as Int?
                    if (count == null) {
                        viewModel.showToast(R.string.toast_profile_storage_cleanup_skipped)
                        return unit
                    }
                    val message = viewModel.context().getString(R.string.toast_profile_storage_cleanup, count)
                    val application: AngApplication = viewModel.application()
                    Toast.makeText(application, message, Toast.LENGTH_SHORT).show()
                    unit
                } catch (e: Exception) {
                    RootManagerLogger.logger.logMessage(6, "com.example.app", "Failed to clean up profile storage", e)
                    viewModel.showToast(R.string.toast_failure)
                    unit
                }
            }
            6 -> {
                val viewModel = target as CheckUpdateViewModel
                // Same two-branch shape as kind 1. Both a failed resumption and a failure while
                // starting the check are logged and end in the failure toast instead of
                // propagating.
                val value: Any? = if (started) {
                    if (!started) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        result.getOrThrow()
                    } catch (e: Exception) {
                        RootManagerLogger.logger.logMessage(6, "com.example.app", "Failed to check for updates", e)
                        viewModel.showToast(R.string.toast_failure)
                        return unit
                    }
                } else {
                    result.getOrThrow()
                    try {
                        viewModel.checkUpdateFlag.value as Boolean
                        flag = true
                        // The check runs through withContext with Dispatchers.IO. Its result must be a
                        // CheckUpdateResult, or the cast below fails into the failure toast.
                        val checked = ContextSwitch.withContext(Dispatchers.IO, UpdateCheckCoroutine(2, null, 9), this)
                        // A suspended check returns the marker now, and the CheckUpdateResult then
                        // arrives through [result] on the next [invokeSuspend].
                        if (checked == suspended) {
                            return suspended
                        }
                        checked
                    } catch (e: Exception) {
                        RootManagerLogger.logger.logMessage(6, "com.example.app", "Failed to check for updates", e)
                        viewModel.showToast(R.string.toast_failure)
                        return unit
                    }
                }
                try {
                    val checkResult = value as CheckUpdateResult
                    // With an update, the result and the availability flag are published through
                    // the two state holders and no message is shown. Without one, only the
                    // already-latest message appears.
                    if (checkResult.hasUpdate) {
                        val resultFlow = viewModel.updateResult
                        resultFlow.value = checkResult
                        val availableFlow = viewModel.updateAvailable
                        availableFlow.value = true
                        return unit
                    }
                    viewModel.showMessage(R.string.update_already_latest_version)
                    unit
                } catch (e: Exception) {
                    RootManagerLogger.logger.logMessage(6, "com.example.app", "Failed to check for updates", e)
                    viewModel.showToast(R.string.toast_failure)
                    unit
                }
            }
            27 -> {
                // Unlike kinds 1 and 6, this body catches nothing, so exceptions from the rule
                // update or from the activity task propagate to the caller.
                val activity = target as RoutingEditActivity
                var outcome: Any? = unit
                if (started) {
                    if (started) {
                        // On resumption the task's value is only checked for failure, and the body
                        // then returns Unit.
                        result.getOrThrow()
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    result.getOrThrow()
                    // A negative index skips removal, and a null or empty rule list is left
                    // unsaved. For index 2 on a five-rule list, the third rule is removed and the
                    // remaining four are saved. An index past the end throws from removeAt.
                    val routingIndex = activity.getIndex()
                    if (routingIndex >= 0) {
                        val rules = SettingsStore.routingRules()
                        if (rules != null && !rules.isEmpty()) {
                            rules.removeAt(routingIndex)
                            SettingsStore.saveRoutingRules(rules)
                        }
                    }
                    val main = Dispatchers.Main
                    // The activity task runs through withContext on the main thread, and only after the rule
                    // list has been saved.
                    val task = ActivitySuspendTask(activity, null, 11)
                    flag = true
                    // Returns COROUTINE_SUSPENDED when the task suspends. Otherwise the outcome
                    // stays Unit, whatever the task returned.
                    if (ContextSwitch.withContext(main, task, this) == suspended) {
                        outcome = suspended
                    }
                }
                outcome
            }
            else -> throw UnsupportedOperationException("SuspendActionRunner kind $kind")
        }
    }
}
