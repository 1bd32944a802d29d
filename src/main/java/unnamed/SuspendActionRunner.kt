// SuspendLambda is internal to the Kotlin library; the suspend bodies extend it as the compiler's
// own lambdas do.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "UNREACHABLE_CODE")

package unnamed

import com.belvetec.ang.ui.routing.RoutingEditActivity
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

    @JvmField
    var target: Any? = null

    /**
     * Every kind here sets it to true just before its first suspending call, so a later
     * [invokeSuspend] takes the resumed branch.
     */
    @JvmField
    var flag: Boolean = false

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
            27 -> (create(value as CoroutineScope, completion as Continuation<*>) as SuspendActionRunner).invokeSuspend(Result.success(unit))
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
            27 -> SuspendActionRunner(target as RoutingEditActivity, continuation, 27)
            else -> throw UnsupportedOperationException("SuspendActionRunner kind $kind")
        }
    }

    /**
     * Resumption entry point. Each body reads [flag] once, then either starts its work or
     * continues from the result passed in.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Read before any branch writes flag, so the choice between starting and resuming reflects
        // the state at entry.
        val started = flag
        val unit: Any? = Unit
        val suspended: Any? = COROUTINE_SUSPENDED
        return when (kind.toInt()) {
            27 -> {
                val activity = target as RoutingEditActivity
                var outcome: Any? = unit
                if (started) {
                    if (started) {
                        result.getOrThrow()
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    result.getOrThrow()
                    val routingIndex = activity.getIndex()
                    // A negative index means no rule is removed. The list is saved only after a
                    // removal.
                    if (routingIndex >= 0) {
                        val rules = SettingsStore.routingRules()
                        if (rules != null && !rules.isEmpty()) {
                            rules.removeAt(routingIndex)
                            SettingsStore.saveRoutingRules(rules)
                        }
                    }
                    val main = Dispatchers.Main
                    // The activity task runs through tb.f0 with xj2.a, and only after the rule
                    // list has been saved.
                    val task = ActivitySuspendTask(activity, null, 11)
                    flag = true
                    if (tb.f0(main, task, this) == suspended) {
                        outcome = suspended
                    }
                }
                outcome
            }
            else -> throw UnsupportedOperationException("SuspendActionRunner kind $kind")
        }
    }
}
