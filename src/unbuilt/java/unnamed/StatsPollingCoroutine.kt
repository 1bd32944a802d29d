package unnamed

import androidx.compose.runtime.MutableState
import com.belvetec.ang.ui.stats.HbStatsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Polls traffic statistics every second and publishes the current speed,
 * the totals, the connection state and the sample time to the state holders.
 */
suspend fun pollStats(
    scope: CoroutineScope,
    activity: HbStatsActivity,
    speedState: MutableState<TrafficSnapshot>,
    totalState: MutableState<TrafficSnapshot>,
    connectedState: MutableState<Boolean>,
    elapsedState: MutableState<Long>,
) {
    WindowInsetsHelper.TypeTwentyNine.launchJob()

    scope.launch {
        refreshStats(activity)
    }

    var prevTraffic = WindowInsetsHelper.loadTimings()
    var prevMs = android.os.SystemClock.elapsedRealtime()

    // The first sample waits about a second, so its deltas have a real baseline.
    delay(1000L)

    // The loop never returns; it ends only when the coroutine is cancelled at a delay.
    while (true) {
        val traffic = WindowInsetsHelper.loadTimings()
        val nowMs = android.os.SystemClock.elapsedRealtime()
        // Seconds since the previous sample, floored at 0.001 to avoid dividing by zero. For
        // example, 1500 ms gives 1.5, and a 3000-byte delta gives 2000 per second.
        val elapsed = ((nowMs - prevMs) / 1000.0).let { if (it < 0.001) 0.001 else it }

        // Per-second rates derived from the counter deltas; zero while disconnected
        val snapshot = if (WindowInsetsHelper.isHeartbeatAlive()) {
            // A counter that drops between samples gives zero instead of a negative rate.
            TrafficSnapshot(
                ((traffic.batchScanJob - prevTraffic.batchScanJob) / elapsed).toLong().coerceAtLeast(0),
                ((traffic.cleanupListener - prevTraffic.cleanupListener) / elapsed).toLong().coerceAtLeast(0),
                ((traffic.scanScheduler - prevTraffic.scanScheduler) / elapsed).toLong().coerceAtLeast(0),
                ((traffic.batchCooldownJob - prevTraffic.batchCooldownJob) / elapsed).toLong().coerceAtLeast(0),
            )
        } else {
            TrafficSnapshot()
        }

        speedState.value = snapshot
        totalState.value = traffic
        connectedState.value = WindowInsetsHelper.isHeartbeatAlive()

        // This stores the sample's elapsedRealtime timestamp, not a duration.
        elapsedState.value = nowMs

        prevTraffic = traffic
        prevMs = nowMs

        delay(1000L)
    }
}
