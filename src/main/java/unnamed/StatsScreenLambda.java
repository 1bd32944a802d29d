/*
 * Acts as either of two composable blocks of the stats screen, chosen by the constructor that made
 * it. invoke then composes either the top bar or Content again.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import com.belvetec.ang.ui.stats.HbStatsActivity;
import com.belvetec.ang.ui.stats.HbStatsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The stats screen's two composable blocks (StatsScreenLambda in the Java files): made with the
 * activity alone, the scaffold's top bar; made with the activity and its changed flags, the restart
 * block that composes the activity's Content again.
 */
public final class StatsScreenLambda implements Function2<Object, Object, Object> {
    public final HbStatsActivity activity;
    public final int changed;
    /**
     * Set only by the two-argument constructor; the one-argument constructor makes a top bar
     * block.
     */
    public final boolean restart;

    public StatsScreenLambda(HbStatsActivity activity) {
        this.activity = activity;
        this.changed = 0;
        this.restart = false;
    }

    public StatsScreenLambda(HbStatsActivity activity, int changed) {
        this.activity = activity;
        this.changed = changed;
        this.restart = true;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        if (restart) {
            // The lowest changed bit is ORed in to force the restarted call, and
            // updateChangedFlags adjusts the saved flags before Content runs again with the given
            // composer.
            activity.Content(RecomposeScopeImplKt.updateChangedFlags(changed | 1), (UiComposer) composer);
        } else {
            // The top bar always gets 0 as its changed flags.
            HbStatsScreenKt.HbStatsTopBar(activity, (androidx.compose.runtime.Composer) composer, 0);
        }
        return Unit.INSTANCE;
    }
}
