/*
 * Receives the service's broadcasts for the stats screen and updates the screen's status text and
 * test state from them. Only kind 0 is handled, and its target is the stats activity.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvetec.ang.ui.stats.HbStatsActivity;
import com.hardblockvpn.android.R;

/**
 * Merged receivers (StatsReceiver in the Java files), selected by kind. Kind 0 follows the service's
 * messages to the stats screen (action.activity): the answer to the screen's connection test (key 6,
 * the delay in ms or -1, under the request id the screen sent) and the core's stop (key 2), which
 * ends a test still waiting.
 */
public final class StatsReceiver extends BroadcastReceiver {
    public final Object target;
    public final byte kind;

    public StatsReceiver(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (kind != 0) {
            // Other kinds throw, so a receiver built with a wrong kind fails on its first
            // broadcast.
            throw new UnsupportedOperationException("StatsReceiver kind " + kind);
        }
        HbStatsActivity activity = (HbStatsActivity) target;
        // Read before the switch; only the stop message uses it.
        boolean waiting = activity.vpnState.getValue() == ConnectionTestWaiting.INSTANCE;
        // A missing key reads as 0 and, like every key other than 6 and 2, is ignored.
        switch (intent.getIntExtra("key", 0)) {
            case 6:
                // An answer for another request id, such as a test the screen has since restarted,
                // leaves the screen alone.
                if (!activity.sessionId.equals(intent.getStringExtra("requestId"))) {
                    return;
                }
                // Any Number is accepted: 120 shows the result text with 120, and -1 shows the
                // failure text.
                long delay = ((Number) intent.getSerializableExtra("content")).longValue();
                activity.statusText.setValue(delay >= 0
                        ? activity.getString(R.string.hb_stats_test_result, delay)
                        : activity.getString(R.string.hb_stats_test_failed));
                // Either way the test is over, so the state returns to none.
                activity.setVpnState(ConnectionTestNone.INSTANCE);
                break;
            case 2:
                // A stop when no test is waiting changes nothing.
                if (waiting) {
                    activity.statusText.setValue(activity.getString(R.string.hb_stats_test_failed));
                    activity.setVpnState(ConnectionTestNone.INSTANCE);
                }
                break;
        }
    }
}
