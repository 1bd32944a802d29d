/*
 * Carries the stats screen's values into the scaffold's content slot. The screen builds one from
 * its current data and live states. When the scaffold composes the slot it calls invoke, which
 * hands the padding, the stored values and the composer to HbStatsBody. The MutableState fields
 * are passed as states rather than values, so HbStatsBody can read their current contents.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.MutableState;

import com.belvetec.ang.ui.stats.HbStatsActivity;
import com.belvetec.ang.ui.stats.HbStatsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The stats screen's scaffold content (StatsBodyLambda in the Java files), composed by HbStatsScreen.kt. */
public final class StatsBodyLambda implements Function3<Object, Object, Object, Object> {
    public final StatsInfo info;
    public final ConnectionTestState state;
    public final HbStatsActivity activity;
    public final String elapsedText;
    public final MutableState alive;
    public final MutableState speed;
    public final MutableState totals;
    public final long startTime;
    public final String statusText;

    public StatsBodyLambda(StatsInfo info, ConnectionTestState state, HbStatsActivity activity, String elapsedText,
            MutableState alive, MutableState speed, MutableState totals, long startTime, String statusText) {
        this.info = info;
        this.state = state;
        this.activity = activity;
        this.elapsedText = elapsedText;
        this.alive = alive;
        this.speed = speed;
        this.totals = totals;
        this.startTime = startTime;
        this.statusText = statusText;
    }

    @Override
    public final Object invoke(Object padding, Object composer, Object changed) {
        // The padding is the scaffold's inner padding. The changed bits are passed as 0, so no
        // argument is marked as unchanged.
        HbStatsScreenKt.HbStatsBody((PaddingValues) padding, info, state, activity, elapsedText, alive, speed, totals,
                statusText, (androidx.compose.runtime.Composer) composer, 0);
        // Returns Unit because Function3 must give a value.
        return Unit.INSTANCE;
    }
}
