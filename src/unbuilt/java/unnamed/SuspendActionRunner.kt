// The rest of unnamed.SuspendActionRunner, kept out of the build (see README): the kinds whose
// targets have not joined the build yet, and the library bodies. Kind 27 (the routing editor's
// delete) is in the build.
package unnamed

import android.util.Log
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.hardblockvpn.android.R
import com.belvetec.ang.AngApplication
import com.belvetec.ang.dto.CheckUpdateResult
import com.belvetec.ang.service.CoreRootService
import com.belvetec.ang.ui.stats.HbStatsActivity
import java.util.concurrent.CancellationException

/**
 * Several suspend lambdas sharing one class: [kind] selects the body that runs,
 * [target] holds the captured value and [flag] is either the captured boolean
 * or the marker that the body has already suspended once.
 */
class SuspendActionRunner : pb4, Function2 {
    /**
     * Fixed at construction and copied into each new instance by [u]. Any value outside 0..28 runs
     * the last body, which [u] rebuilds as 29.
     */
    @JvmField
    val kind: Byte

    /**
     * Each kind casts this back to its own type in w, so a value of the wrong type throws
     * ClassCastException there; kind 23 is the only kind that writes it during w.
     */
    @JvmField
    var target: Any? = null

    /**
     * For kinds 19 and 28 this holds the captured boolean. Every other kind sets it to true just
     * before its first suspending call, so a later [w] takes the resumed branch.
     */
    @JvmField
    var flag: Boolean = false

    /**
     * Kind 28 captures both the boolean and the state holder it may switch off.
     */
    constructor(flag: Boolean, state: kt2<Boolean>, completion: ol0<Any?>?) : super(2, completion) {
        // Because flag carries the captured boolean, kind 28 never uses it as a started marker.
        kind = 28
        this.flag = flag
        // state is the kt2<Boolean> that w reads and may set to false; u hands this same state to
        // each new instance.
        target = state
    }

    /**
     * u uses this for every kind except 23 and 28, passing its own kind, or 29 for any kind it has
     * no case for.
     */
    constructor(target: Any?, completion: ol0<Any?>?, kind: Byte) : super(2, completion) {
        this.kind = kind
        // target is not checked here; the cast for its kind in u or w is where a wrong type fails.
        this.target = target
    }

    /**
     * Kind 23 starts without a target. [u] stores the invocation argument there.
     */
    constructor(arity: Int, completion: ol0<Any?>?) : super(arity, completion) {
        // This is the only constructor that forwards a caller-chosen arity; u always passes 2,
        // matching the fixed arity of the other two.
        kind = 23
    }

    /**
     * Builds a fresh instance through [u] and runs it at once. Kind 19 needs a Boolean argument;
     * every other kind needs an mn0.
     */
    override fun i(value: Any?, completion: Any?): Any? {
        // Passed as result to every first call of w, and returned for kinds 19 and 28 in place of
        // what w gives back.
        val unit = gs4.a
        // Kind 19 is tested before the 0..27 range that contains it; placed after that range, its
        // Boolean argument would be cast to mn0 and throw. Kinds 1, 6 and 27 fall in the range,
        // but u builds them as kind 29.
        return when (kind.toInt()) {
            // Kind 19 never suspends, so its result is replaced by unit.
            19 -> {
                // A value that is not a Boolean throws ClassCastException before any instance is
                // built.
                val enabled = value as Boolean
                (u(completion as ol0<*>, enabled) as SuspendActionRunner).w(unit)
                unit
            }
            in 0..27 -> (u(completion as ol0<*>, value as mn0) as SuspendActionRunner).w(unit)
            // Kind 28 never suspends either, so unit is returned in place of its result.
            28 -> {
                (u(completion as ol0<*>, value as mn0) as SuspendActionRunner).w(unit)
                unit
            }
            else -> {
                // This body never completes normally, so invoking it always reports suspension.
                (u(completion as ol0<*>, value as mn0) as SuspendActionRunner).w(unit)
                nn0.COROUTINE_SUSPENDED
            }
        }
    }

    /**
     * Each call yields a new instance. Only kinds 19 and 28 start with a non-false flag, because
     * for them it carries a boolean. Kind 19 takes that boolean from [value], kind 23 takes
     * [value] itself as its target, and the rest reuse [target].
     */
    override fun u(completion: ol0<*>?, value: Any?): ol0<gs4> {
        @Suppress("UNCHECKED_CAST")
        val continuation = completion as ol0<Any?>?
        return when (kind.toInt()) {
            // Kinds 1, 6 and 27 have no case here and reach else, which builds a kind 29 instance
            // with target cast to nn, so a target of another type throws.
            0 -> SuspendActionRunner(target as a4, continuation, 0)
            2 -> SuspendActionRunner(target as j10, continuation, 2)
            3 -> SuspendActionRunner(target as k20, continuation, 3)
            4 -> SuspendActionRunner(target as ia, continuation, 4)
            5 -> SuspendActionRunner(target as gb4, continuation, 5)
            7 -> SuspendActionRunner(target as ConstraintTrackingWorker, continuation, 7)
            8 -> SuspendActionRunner(target as CoreRootService, continuation, 8)
            9 -> SuspendActionRunner(target as ao0, continuation, 9)
            10 -> SuspendActionRunner(target as cq0, continuation, 10)
            11 -> SuspendActionRunner(target as db1, continuation, 11)
            12 -> SuspendActionRunner(target as td1, continuation, 12)
            13 -> SuspendActionRunner(target as HbStatsActivity, continuation, 13)
            14 -> SuspendActionRunner(target as c22, continuation, 14)
            15 -> SuspendActionRunner(target as z82, continuation, 15)
            16 -> SuspendActionRunner(target as c11, continuation, 16)
            17 -> SuspendActionRunner(target as fb2, continuation, 17)
            18 -> SuspendActionRunner(target as bi, continuation, 18)
            19 -> {
                // The captured key stays in target; only flag takes the new value.
                val runner = SuspendActionRunner(target as String, continuation, 19)
                // The invocation argument replaces flag, so a call with true builds a runner that
                // later stores true under the key.
                runner.flag = value as Boolean
                runner
            }
            20 -> SuspendActionRunner(target as nr2, continuation, 20)
            21 -> SuspendActionRunner(target as wz0, continuation, 21)
            22 -> SuspendActionRunner(target as NetworkMonitor, continuation, 22)
            23 -> {
                val runner = SuspendActionRunner(2, continuation)
                // Unlike every other kind, the target comes from value rather than from this
                // instance, so each invocation can run against a different mn0 scope.
                runner.target = value
                runner
            }
            24 -> SuspendActionRunner(target as yq, continuation, 24)
            25 -> SuspendActionRunner(target as cl, continuation, 25)
            26 -> SuspendActionRunner(target as nk3, continuation, 26)
            // The boolean is copied, so the new instance begins with the same flag.
            @Suppress("UNCHECKED_CAST")
            28 -> SuspendActionRunner(flag, target as kt2<Boolean>, continuation)
            else -> SuspendActionRunner(target as nn, continuation, 29)
        }
    }

    /**
     * Resumption entry point. Each body reads [flag] once, then either starts its work or
     * continues from the result passed in.
     */
    override fun w(result: Any?): Any? {
        // Read before any branch writes flag, so the choice between starting and resuming reflects
        // the state at entry.
        val started = flag
        // Read on every call, though only kinds 15 and 17 pass it on.
        val priority = rt2.Default
        // Passed as the collector by kinds 11 and 26; neither of them builds a collector of its
        // own.
        val noOpCollector = yw2.W
        val unit: Any? = gs4.a
        // Each body compares a suspending call's return with this marker and hands back a match
        // unchanged, which tells the caller that w will be called again with the result.
        val suspended: Any? = nn0.COROUTINE_SUSPENDED
        // Kinds 1, 6 and 27 have no branch here, so they run the else body, as kind 29 does.
        return when (kind.toInt()) {
            0 -> {
                val owner = target as a4
                // On resumption, result holds fu2.C's completion; after zu1.J the body falls
                // through to owner.d.c(), just as a first entry does when fu2.C does not suspend.
                if (started) {
                    if (!started) {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    zu1.J(result)
                } else {
                    // On first entry from i, result is gs4.a.
                    zu1.J(result)
                    // owner.a.u and the predicate are read and built before flag is set, so a
                    // throw here leaves the instance unstarted.
                    val states = owner.a.u
                    val predicate = SuspendPredicate(2, null, 0)
                    // Must be set before fu2.C. If that call suspends and later resumes this
                    // method, the started branch has to run instead of calling fu2.C a second
                    // time.
                    flag = true
                    if (fu2.C(states, predicate, this) == suspended) {
                        return suspended
                    }
                }
                // Runs once fu2.C has completed, whether it returned directly or resumed later.
                owner.d.c()
                unit
            }
            2 -> {
                // outcome starts as unit, so a first entry that completes without suspending and a
                // resumption both end with unit unless the marker or the uk.n arm overwrites it.
                var outcome: Any? = unit
                // A resumed call only hands result to zu1.J and ends with unit, since its work was
                // started on first entry; kinds 3, 9 to 12, 14 to 18 and 24 to 26 resume the same
                // way.
                if (started) {
                    if (started) {
                        zu1.J(result)
                    } else {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    zu1.J(result)
                    val owner = target as j10
                    val source = owner.f0
                    val collector = FlowCollectorLambda(owner, 4)
                    flag = true
                    // Any return other than the marker is discarded, and the body ends with unit.
                    if (source.a(collector, this) == suspended) {
                        outcome = suspended
                    }
                }
                outcome
            }
            3 -> {
                var outcome: Any? = unit
                if (started) {
                    if (started) {
                        zu1.J(result)
                    } else {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    zu1.J(result)
                    val backends = target as k20
                    // Set before the shutdown loop, so a resumption after q35.G skips the loop and
                    // the shutdown of each backend is started only once.
                    flag = true
                    Log.d("CXCP", "CameraBackends#shutdown")
                    val backendMap = backends.c
                    // Sized to the number of backends, one shutdown job per entry.
                    val jobs = ArrayList<Any?>(backendMap.size)
                    for (entry in backendMap.entries) {
                        // A map value that is not an o00 throws ClassCastException and leaves the
                        // remaining entries without a job.
                        val backend = entry.value as o00
                        Log.d("CXCP", "Camera2Backend#shutdownAsync")
                        sl2.e(backend.b.e, null)
                        // One job is added per entry, so when every value casts, jobs ends with as
                        // many elements as backendMap has.
                        jobs.add(tb.w(backend.a.a, null, lp(backend, null), 3))
                    }
                    // q35.G waits on every job created in the loop. With no backends the list is
                    // empty.
                    val awaited = q35.G(jobs, this)
                    // The inner if maps every non-marker value to unit, so the test reduces to
                    // awaited == suspended: unit gives unit, the marker gives the marker.
                    if ((if (awaited != suspended) unit else awaited) == suspended) {
                        outcome = suspended
                    }
                }
                outcome
            }
            4 -> {
                val owner = target as ia
                val state: Any?
                if (started) {
                    if (!started) {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    zu1.J(result)
                    // On resumption, the state is the value delivered as result, which takes the
                    // place of fu2.C's direct return.
                    state = result
                } else {
                    zu1.J(result)
                    val states = owner.u
                    val predicate = SuspendPredicate(2, null, 2)
                    flag = true
                    // state is the direct return, or the marker if the call suspended.
                    state = fu2.C(states, predicate, this)
                    if (state == suspended) {
                        return suspended
                    }
                }
                // The value from fu2.C, reached either directly or through resumption.
                val cameraState = state as d60
                // i60 keeps owner in the result. h60 and g60 call owner.a() first and return the
                // value they carry instead.
                if (cameraState is i60) {
                    return tz2(owner, null, 2)
                }
                if (cameraState is h60) {
                    owner.a()
                    return tz2(null, cameraState.a, 1)
                }
                if (cameraState is g60) {
                    owner.a()
                    return tz2(null, cameraState.i, 1)
                }
                if (cameraState is q60) {
                    owner.a()
                    t31.s(cameraState, "Unexpected CameraState: ")
                } else {
                    xd0.d()
                }
                // Reached after the q60 branch and for any other d60, so those cases end with null
                // rather than a tz2.
                null
            }
            5 -> {
                // On resumption, a CancellationException from zu1.J or from throwing ef0 becomes
                // error; any other exception escapes w uncaught.
                val error: Throwable = if (started) {
                    if (!started) {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        zu1.J(result)
                        throw ef0()
                    } catch (e: CancellationException) {
                        e
                    }
                } else {
                    zu1.J(result)
                    try {
                        // Set inside the try before n12.s, so the resumption that follows n12.s
                        // goes to the first branch.
                        flag = true
                        // This branch always returns suspended after n12.s. The code after the
                        // catch is reached only through a CancellationException.
                        n12.s(this)
                        return suspended
                    } catch (e: CancellationException) {
                        e
                    }
                }
                val message = error.message
                // Only a cancellation whose message matches "Surface replaced" triggers owner.c()
                // and clears owner.h. Any other cancellation ends with unit.
                if (message != null && k74.h1(message, "Surface replaced", false)) {
                    // target is cast to gb4 only on this path, so other cancellations never touch
                    // it.
                    val owner = target as gb4
                    owner.c()
                    owner.h.b(null)
                }
                unit
            }
            7 -> {
                // Starts as the suspension marker and is overwritten only by a value that differs
                // from it.
                var outcome: Any? = suspended
                if (started) {
                    if (started) {
                        zu1.J(result)
                        // On resumption, the delivered result is the body's value, unlike most
                        // kinds here, which end with unit.
                        outcome = result
                    } else {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    zu1.J(result)
                    val worker = target as ConstraintTrackingWorker
                    flag = true
                    // worker.f gets this runner as its continuation, so its completion re-enters w
                    // in the first branch.
                    val value = worker.f(this)
                    if (value != suspended) {
                        outcome = value
                    }
                }
                outcome
            }
            8 -> {
                if (started) {
                    if (started) {
                        zu1.J(result)
                        // Resumption after sx1.l ends with unit.
                        return unit
                    }
                    uk.n("call to 'resume' before 'invoke' with coroutine")
                } else {
                    zu1.J(result)
                    // The job is read only on first entry; the resumed branch does not look at it
                    // again.
                    val job = (target as CoreRootService).coroutineJob
                    // With no job, nothing is awaited and the body ends with null instead of unit.
                    if (job != null) {
                        flag = true
                        var outcome: Any? = unit
                        // sx1.l gets the job and this runner; a non-marker return leaves outcome
                        // at unit.
                        if (sx1.l(job, this) == suspended) {
                            outcome = suspended
                        }
                        return outcome
                    }
                }
                null
            }
            9 -> {
                val owner = target as ao0
                var outcome: Any? = unit
                if (started) {
                    if (started) {
                        zu1.J(result)
                    } else {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    zu1.J(result)
                    // The value built here is collected below with a DistinctCollector wrapped
                    // around adapter.
                    val snapshots = kz3.N(SnapshotBlock(owner, 22))
                    val collector = FlowCollectorLambda(owner, 5)
                    flag = true
                    val adapter = CollectorAdapter(collector, 1)
                    // A new holder is made on every first entry, so instances built by separate u
                    // calls never share one.
                    val previous = li3<Any?>()
                    // DistinctCollector gets its own holder for the previously seen value.
                    var collected = snapshots.a(DistinctCollector(previous, adapter, 4), this)
                    // Together the two tests reduce to collected == suspended; any other value
                    // ends the body with unit.
                    if (collected != suspended) {
                        collected = unit
                    }
                    if ((if (collected != suspended) unit else collected) == suspended) {
                        outcome = suspended
                    }
                }
                outcome
            }
            10 -> {
                var outcome: Any? = unit
                if (started) {
                    if (started) {
                        zu1.J(result)
                    } else {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    zu1.J(result)
                    // Three new holders are made on each first entry and passed with owner into
                    // CollectorBlock.
                    val first = li3<Any?>()
                    val second = li3<Any?>()
                    val third = li3<Any?>()
                    val owner = target as cq0
                    val shared = owner.k0.a
                    val collector = CollectorBlock(first, second, third, owner, 2)
                    flag = true
                    // The return value is not inspected. This body always reports suspension once
                    // started.
                    s04.k(shared, collector, this)
                    outcome = suspended
                }
                outcome
            }
            11 -> {
                var outcome: Any? = unit
                if (started) {
                    if (started) {
                        zu1.J(result)
                    } else {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    zu1.J(result)
                    val flow = target as db1
                    flag = true
                    // flow.a gets noOpCollector and this runner; a non-marker return is replaced
                    // by unit.
                    val collected = flow.a(noOpCollector, this)
                    if ((if (collected != suspended) unit else collected) == suspended) {
                        outcome = suspended
                    }
                }
                outcome
            }
            12 -> {
                var outcome: Any? = unit
                if (started) {
                    if (started) {
                        zu1.J(result)
                    } else {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    zu1.J(result)
                    val owner = target as td1
                    flag = true
                    // q35.e receives owner, null and this runner as continuation; a marker return
                    // is passed back.
                    if (q35.e(owner, null, this) == suspended) {
                        outcome = suspended
                    }
                }
                outcome
            }
            13 -> {
                if (started) {
                    if (!started) {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    zu1.J(result)
                } else {
                    zu1.J(result)
                    flag = true
                    // Delays by 600 through n12.D. The session restarts only if the connection is
                    // still up afterwards.
                    if (n12.D(600L, this) == suspended) {
                        return suspended
                    }
                }
                if (ConnectionState.isConnected()) {
                    // target is cast to HbStatsActivity only after the check, so a run with no
                    // connection never reads it.
                    val statsActivity = target as HbStatsActivity
                    statsActivity.restartSession()
                }
                unit
            }
            14 -> {
                var outcome: Any? = unit
                if (started) {
                    if (started) {
                        zu1.J(result)
                    } else {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    zu1.J(result)
                    val owner = target as c22
                    flag = true
                    // owner.a takes this runner as its continuation; a marker return is passed
                    // back, anything else becomes unit.
                    if (owner.a(this) == suspended) {
                        outcome = suspended
                    }
                }
                outcome
            }
            15 -> {
                var outcome: Any? = unit
                if (started) {
                    if (started) {
                        zu1.J(result)
                    } else {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    zu1.J(result)
                    val owner = target as z82
                    flag = true
                    // priority is rt2.Default, the same value kind 17 passes to fb2.d.
                    val value = owner.d(priority, SuspendTask(2, null, 7), this)
                    if ((if (value != suspended) unit else value) == suspended) {
                        outcome = suspended
                    }
                }
                outcome
            }
            16 -> {
                var outcome: Any? = unit
                if (started) {
                    if (started) {
                        zu1.J(result)
                    } else {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    zu1.J(result)
                    // target's Y must be a wi, or the cast throws before flag is set.
                    val animatable = (target as c11).Y as wi
                    val targetValue = 0.0f
                    val spring = q35.S(0.0f, 400.0f, 0.5f, 1)
                    flag = true
                    if (sx1.h(animatable, targetValue, spring, true, AnimationCallback(20), this) == suspended) {
                        outcome = suspended
                    }
                }
                outcome
            }
            17 -> {
                var outcome: Any? = unit
                if (started) {
                    if (started) {
                        zu1.J(result)
                    } else {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    zu1.J(result)
                    val owner = target as fb2
                    // Built as SuspendTask(2, null, 4) here, where kind 15 builds SuspendTask(2,
                    // null, 7) for z82.d.
                    val task = SuspendTask(2, null, 4)
                    flag = true
                    if (owner.d(priority, task, this) == suspended) {
                        outcome = suspended
                    }
                }
                outcome
            }
            18 -> {
                var outcome: Any? = unit
                if (started) {
                    if (started) {
                        zu1.J(result)
                    } else {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    zu1.J(result)
                    val owner = target as bi
                    // Animates owner towards 720 with the tween built from 3000.
                    val targetValue = 720.0f
                    val tween = q35.X(3000, null, 6)
                    flag = true
                    if (bi.a(owner, targetValue, tween, null, this, 12) == suspended) {
                        outcome = suspended
                    }
                }
                outcome
            }
            19 -> {
                // Kind 19 has no started branch because it never suspends; started holds the
                // boolean set by u.
                zu1.J(result)
                val key = target as String
                // The value is stored before listeners hear about key, so they read the new value.
                SettingsStore.storage().l(key, started)
                PreferenceEvents.onPreferenceChanged(key)
                unit
            }
            20 -> {
                var outcome: Any? = suspended
                if (started) {
                    if (started) {
                        zu1.J(result)
                        // On resumption, the value delivered for sl2.k is returned as the body's
                        // result.
                        outcome = result
                    } else {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    zu1.J(result)
                    val source = (target as nr2).g
                    flag = true
                    // ScopeBlock is built around source, the g of nr2; a direct non-marker return
                    // becomes the result.
                    val value = sl2.k(ScopeBlock(source, null, 7), this)
                    if (value != suspended) {
                        outcome = value
                    }
                }
                outcome
            }
            21 -> {
                val owner = target as wz0
                if (started) {
                    if (!started) {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    zu1.J(result)
                } else {
                    zu1.J(result)
                    // from is read before flag is set, and on first entry only.
                    val from = owner.b.g()
                    val block = AnimationBlock(owner, 27)
                    flag = true
                    // Animates from the current value of owner.b down to 0. Only after that
                    // finishes are a set to true and b and c reset to 0.
                    if (sx1.f(from, 0.0f, null, block, this, 12) == suspended) {
                        return suspended
                    }
                }
                owner.a.value = true
                owner.b.h(0.0f)
                owner.c.h(0.0f)
                unit
            }
            22 -> {
                if (started) {
                    if (!started) {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A CancellationException is rethrown; any other Exception is logged through
                    // by1.Z.k, and the body ends with unit without reaching the initial-state
                    // call.
                    try {
                        zu1.J(result)
                    } catch (error: CancellationException) {
                        throw error
                    } catch (e: Exception) {
                        by1.Z.k(6, "com.example.app", "NetworkMonitor: Failed to handle upstream change", e)
                        return unit
                    }
                } else {
                    zu1.J(result)
                    try {
                        // Set inside the try before vx1.n, so the resumption after the wait takes
                        // the first branch.
                        flag = true
                        // Waits 1000 through vx1.n before owner's initial state is handled.
                        if (vx1.n(1000L, this) == suspended) {
                            return suspended
                        }
                    } catch (error: CancellationException) {
                        throw error
                    } catch (e: Exception) {
                        by1.Z.k(6, "com.example.app", "NetworkMonitor: Failed to handle upstream change", e)
                        return unit
                    }
                }
                // The same catches guard this call, so a failure in it is logged and still yields
                // unit.
                try {
                    ((target as NetworkMonitor).initialState as uh0).a()
                    unit
                } catch (error: CancellationException) {
                    throw error
                } catch (e: Exception) {
                    by1.Z.k(6, "com.example.app", "NetworkMonitor: Failed to handle upstream change", e)
                    unit
                }
            }
            23 -> {
                val scope: mn0
                if (started) {
                    if (!started) {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    scope = target as mn0
                    zu1.J(result)
                } else {
                    zu1.J(result)
                    // On first entry, target already holds the scope stored by u.
                    scope = target as mn0
                }
                var outcome: Any? = unit
                // Repeats while sx1.I holds for scope.q(). Each pass hands a new FrameBlock to
                // vx1.w(X).
                while (sx1.I(scope.q())) {
                    val frame = FrameBlock(26)
                    // The scope is written back to target before each suspension so the resumed
                    // branch can recover it.
                    target = scope
                    flag = true
                    // vx1.w(X) is fetched afresh on each pass before the frame is handed to it.
                    if (vx1.w(X).a(frame, this) == suspended) {
                        // A suspension ends this call. The loop is re-entered on the next
                        // resumption with the scope read from target.
                        outcome = suspended
                        break
                    }
                }
                // If sx1.I is false at entry, the loop body never runs and the result is unit.
                outcome
            }
            24 -> {
                var outcome: Any? = unit
                if (started) {
                    if (started) {
                        zu1.J(result)
                    } else {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    zu1.J(result)
                    val source = target as yq
                    flag = true
                    source.t(this)
                    outcome = suspended
                }
                // source.t's result is not inspected, so after starting this body always reports
                // suspension.
                outcome
            }
            25 -> {
                var outcome: Any? = unit
                if (started) {
                    if (started) {
                        zu1.J(result)
                    } else {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    zu1.J(result)
                    val owner = target as cl
                    flag = true
                    val block = ScopedBlock(owner, null, 2)
                    // g94 is built from this runner and f(), then passed to sx1.T twice, along
                    // with true and block.
                    val coroutine = g94(this, f())
                    // A marker return is passed back; any other return leaves outcome at unit.
                    if (sx1.T(coroutine, true, coroutine, block) == suspended) {
                        outcome = suspended
                    }
                }
                outcome
            }
            26 -> {
                var outcome: Any? = unit
                if (started) {
                    if (started) {
                        zu1.J(result)
                    } else {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    zu1.J(result)
                    // ln2.M takes the u of nk3 with 2; its result is collected with noOpCollector.
                    val buffered = ln2.M((target as nk3).u, 2)
                    flag = true
                    val collected = buffered.a(noOpCollector, this)
                    if ((if (collected != suspended) unit else collected) == suspended) {
                        outcome = suspended
                    }
                }
                outcome
            }
            28 -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as kt2<Boolean>
                // Kind 28 has no started branch because it never suspends, so flag keeps its
                // captured meaning throughout.
                zu1.J(result)
                // Here flag is the captured boolean, not a started marker. Dynamic color is
                // switched off only when it is false and state is still true.
                if (!flag && state.value as Boolean) {
                    val disabled = false
                    // The in-memory state, then the stored "pref_dynamic_color", then
                    // ThemeSettings.dynamicColor are set to false, in that order.
                    state.value = disabled
                    SettingsStore.storage().l("pref_dynamic_color", false)
                    // ThemeSettings.dynamicColor is read only when the flag and state test passes.
                    val dynamicColor = ThemeSettings.dynamicColor
                    dynamicColor.k(null, disabled)
                }
                unit
            }
            else -> {
                var outcome: Any? = suspended
                if (started) {
                    if (!started) {
                        uk.n("call to 'resume' before 'invoke' with coroutine")
                    } else {
                        zu1.J(result)
                        // Resumption always goes through xd0.k() and yields null.
                        xd0.k()
                    }
                    outcome = null
                } else {
                    zu1.J(result)
                    // Every kind without its own branch arrives here and casts target to nn.
                    val events = on.b
                    // target must be an nn; the collector is built around it before flag is set.
                    val collector = FlowCollectorLambda(target as nn, 9)
                    flag = true
                    // The result of this collection is ignored, so once started the body reports
                    // suspension.
                    events.W.a(collector, this)
                }
                outcome
            }
        }
    }
}
