/*
 * Wraps one of three suspending calls in a restartable coroutine body keyed by variant, with flow
 * and target captured for the call. invoke creates a fresh runner through create and drives its
 * invokeSuspend. The started flag separates the first entry, which launches the call, from the
 * resume, which only checks the delivered result. Any non-suspended value returned by a call is
 * discarded, and the body finishes with Unit.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

// One runner class serves three tasks, picked by variant: 0 awaits a proxy check, 1 runs a probe on the target, 2 combines the target's status and watcher callbacks.
class SuspendTaskRunner(
    val flow: ProxyTester,
    val target: Target,
    completion: Continuation<Unit>?,
    val variant: Byte
) : SuspendLambda2<CoroutineScope, Continuation<Unit>, Any?>(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * All three branches act the same; the variant travels with the copy made by create.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val result = Unit
        val p1 = scope
        val p2 = continuation
        return when (variant.toInt()) {
            0 -> (create(p2, p1) as SuspendTaskRunner).invokeSuspend(result)
            1 -> (create(p2, p1) as SuspendTaskRunner).invokeSuspend(result)
            else -> (create(p2, p1) as SuspendTaskRunner).invokeSuspend(result)
        }
    }

    /**
     * False until the first invokeSuspend; once true, later calls take the resume path.
     */
    var started: Boolean = false

    /**
     * Copies flow, target and variant into a runner bound to the new completion; the scope passed
     * as value is not kept.
     */
    override fun create(completion: Continuation<*>, value: Any?): Continuation<Unit> {
        val runner: SuspendTaskRunner
        when (variant.toInt()) {
            0 -> {
                val target = this.target
                val flow = this.flow
                val continuation = completion
                runner = SuspendTaskRunner(flow, target, continuation as Continuation<Unit>, 0.toByte())
            }
            1 -> {
                val target = this.target
                val flow = this.flow
                val continuation = completion
                runner = SuspendTaskRunner(flow, target, continuation as Continuation<Unit>, 1.toByte())
            }
            else -> {
                val target = this.target
                val flow = this.flow
                val continuation = completion
                runner = SuspendTaskRunner(flow, target, continuation as Continuation<Unit>, 2.toByte())
            }
        }
        return runner
    }

    /**
     * Returns COROUTINE_SUSPENDED when the started call suspends, otherwise Unit; a failure passed
     * in result is rethrown by throwOnFailure in either path.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val variant = this.variant
        val flow = this.flow
        val target = this.target
        val expected = COROUTINE_SUSPENDED
        val unit = Unit
        when (variant.toInt()) {
            0 -> {
                if (!this.started) {
                    ResultUtils.throwOnFailure(result)
                    // Set before the call so that a resume of this runner goes to the else branch.
                    this.started = true
                    val outcome = JobActive.await(ProxyCheck(flow, target, null, 3.toByte()), this)
                    // Collapses any result other than the suspension marker to Unit; for example,
                    // a returned value true becomes Unit and the body ends normally.
                    val status = if (outcome !== expected) unit else outcome
                    if (status === expected) {
                        return expected
                    }
                } else {
                    if (!started) {
                        CoroutineFailures.illegalResume("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume the awaited value itself is ignored; only a failure stops the
                    // body.
                    ResultUtils.throwOnFailure(result)
                }
            }
            1 -> {
                if (!this.started) {
                    ResultUtils.throwOnFailure(result)
                    this.started = true
                    // The probe runs through ScopeRunner.runWith with flow as the first argument;
                    // its result is dropped the same way.
                    val outcome = ScopeRunner.runWith(flow, TargetProbe(target, null), this)
                    val status = if (outcome !== expected) unit else outcome
                    if (status === expected) {
                        return expected
                    }
                } else {
                    if (!started) {
                        CoroutineFailures.illegalResume("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                }
            }
            else -> {
                if (!this.started) {
                    ResultUtils.throwOnFailure(result)
                    this.started = true
                    // combine receives flow, a TargetStatus, two TargetWatcher objects built with
                    // 0 and 1, and a lambda built from target, plus this runner as the
                    // continuation to resume.
                    val outcome = Combinator.combine(this.flow, TargetStatus(target, 0.toByte()), TargetWatcher(target, 0.toByte()), TargetWatcher(target, 1.toByte()), ComposeLambda2(target, 24.toByte()), this)
                    val status = if (outcome !== expected) unit else outcome
                    if (status === expected) {
                        return expected
                    }
                } else {
                    if (!started) {
                        CoroutineFailures.illegalResume("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                }
            }
        }
        return unit
    }
}
