/*
 * Samples the cumulative traffic counters once per second and turns each pair of consecutive
 * samples into rates, publishing rates, totals, the running flag and the sample time to Compose
 * states. The loop never returns on its own and stops only when the calling coroutine is cancelled
 * at a delay.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.belvetec.ang.ui.stats.HbStatsActivity
import com.belvetec.ang.util.HbStats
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
    speedState: MutableState<HbStats.Quad>,
    totalState: MutableState<HbStats.Quad>,
    connectedState: MutableState<Boolean>,
    elapsedState: MutableState<Long>,
) {
    HbStats.ensureSampler()

    // refreshStats runs in its own child coroutine, so sampling starts without waiting for it.
    scope.launch {
        refreshStats(activity)
    }

    // The baseline is taken before the first wait, so the first published rate covers a full
    // interval.
    var prevTraffic = HbStats.totals()
    var prevMs = android.os.SystemClock.elapsedRealtime()

    delay(1000L)

    while (true) {
        val traffic = HbStats.totals()
        val nowMs = android.os.SystemClock.elapsedRealtime()
        // The interval is clamped to at least 0.001 s so the divisions never hit zero; for
        // example, 2500 ms gives 2.5 s, and a 500000-byte delta then gives 200000 per second.
        val elapsed = ((nowMs - prevMs) / 1000.0).let { if (it < 0.001) 0.001 else it }

        // Per-second rates derived from the counter deltas; zero while disconnected
        val snapshot = if (HbStats.isRunning) {
            // coerceAtLeast(0) keeps a rate from going negative if a counter drops between
            // samples.
            HbStats.Quad(
                ((traffic.proxyUp - prevTraffic.proxyUp) / elapsed).toLong().coerceAtLeast(0),
                ((traffic.proxyDown - prevTraffic.proxyDown) / elapsed).toLong().coerceAtLeast(0),
                ((traffic.directUp - prevTraffic.directUp) / elapsed).toLong().coerceAtLeast(0),
                ((traffic.directDown - prevTraffic.directDown) / elapsed).toLong().coerceAtLeast(0),
            )
        } else {
            HbStats.Quad()
        }

        speedState.value = snapshot
        totalState.value = traffic
        connectedState.value = HbStats.isRunning

        elapsedState.value = nowMs

        prevTraffic = traffic
        prevMs = nowMs

        delay(1000L)
    }
}
