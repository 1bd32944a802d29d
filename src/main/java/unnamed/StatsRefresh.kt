/*
 * Holds the two timed steps of the stats screen's connection test: the first test shortly after
 * opening, and the timeout that ends a test with no answer.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.belvetec.ang.ui.stats.HbStatsActivity
import com.belvetec.ang.util.HbStats
import com.hardblockvpn.android.R
import kotlinx.coroutines.delay

/**
 * The stats screen's first test of the connection (SuspendActionRunner kind 13): 600 ms after the
 * screen opens, while the core runs.
 */
suspend fun refreshStats(activity: HbStatsActivity) {
    delay(600L)
    // No test is started when the core is not running.
    if (HbStats.isRunning) {
        activity.restartSession()
    }
}

/** The stats screen's wait for the service's answer (TableQuery kind 0): a test still waiting after 10 s failed. */
suspend fun awaitStatsReply(activity: HbStatsActivity, sessionId: String) {
    delay(10_000L)
    // Both checks are needed: a newer test has another session id, so an old timer cannot fail it,
    // and a test that was already answered is no longer waiting.
    if (activity.sessionId == sessionId && activity.vpnState.value == ConnectionTestWaiting) {
        @Suppress("UNCHECKED_CAST")
        (activity.statusText as MutableState<String>).value = activity.getString(R.string.hb_stats_test_failed)
        activity.setVpnState(ConnectionTestNone)
    }
}
