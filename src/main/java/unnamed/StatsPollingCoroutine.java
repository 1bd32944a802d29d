/*
 * Lets the stats screen's polling run as an effect block. It holds the activity and four states,
 * and each invoke hands them, with the scope and continuation, to pollStats.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.belvetec.ang.ui.stats.HbStatsActivity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

/** The stats screen's effect (StatsPollingCoroutine in the Java files): pollStats of StatsPollingCoroutine.kt. */
public final class StatsPollingCoroutine implements EffectBlock {
    public final HbStatsActivity activity;
    public final MutableState speed;
    public final MutableState totals;
    public final MutableState alive;
    public final MutableState elapsed;

    public StatsPollingCoroutine(HbStatsActivity activity, MutableState speed, MutableState totals, MutableState alive,
            MutableState elapsed, Continuation completion) {
        this.activity = activity;
        this.speed = speed;
        this.totals = totals;
        this.alive = alive;
        this.elapsed = elapsed;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The untyped arguments are cast to the scope and continuation that pollStats takes. Its
        // result, which may be the suspension marker, is returned unchanged.
        return StatsPollingCoroutineKt.pollStats((CoroutineScope) scope, activity, speed, totals, alive, elapsed,
                (Continuation) continuation);
    }
}
