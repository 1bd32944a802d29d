/*
 * Handles the result of the stats screen's ordered broadcast for kind 23. Unless the result is
 * Boolean TRUE, and only while value still equals the activity's sessionId, it shows the
 * failed-test text and resets the VPN state to ConnectionTestNone.
 */
package unnamed;

import com.belvetec.ang.ui.stats.HbStatsActivity;
import com.hardblockvpn.android.R;

import kotlin.Unit;

/**
 * Merged callbacks (LogLambda in the Java files), selected by kind. Kind 23 takes the stats screen's
 * ordered message to the service (HbStatsActivity.restartSession): when no service took it, the
 * screen's request (still the current one) ends as failed.
 */
public final class LogLambda implements ResultCallback {
    public final Object target;
    public final String value;
    public final byte kind;

    public LogLambda(Object target, String value, byte kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        if (kind != 23) {
            throw new UnsupportedOperationException("LogLambda kind " + kind);
        }
        HbStatsActivity activity = (HbStatsActivity) target;
        // Comparing value with sessionId drops late results of an older request: a failure for
        // session A that arrives after session B began changes nothing. A null or non-Boolean
        // result counts as a failure.
        if (!Boolean.TRUE.equals(result) && value.equals(activity.sessionId)) {
            activity.statusText.setValue(activity.getString(R.string.hb_stats_test_failed));
            activity.setVpnState(ConnectionTestNone.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
