/*
 * Samples the core's outbound traffic once a second, keeps running totals in
 * WindowInsetsHelper.timings and saves a heartbeat on each pass. Shared fields change only under
 * WindowInsetsHelper.lock. The wasRunning flag detects starts, which reset the totals, and stops,
 * which write one final heartbeat.
 */
package unnamed

import android.os.SystemClock
import com.belvetec.ang.dto.OutboundTrafficStat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun waitThreeSeconds() {
    delay(3000)
}

// Once a second, adds the core's per-outbound traffic to the running totals and records a heartbeat.
suspend fun pollTrafficStats() {
    while (true) {
        // A failure while reading the running state counts as stopped.
        val isRunning = try {
            Core.controller.isRunning
        } catch (e: Exception) {
            false
        }

        // The loop runs one extra pass after the core stops, so that pass can record the stop.
        if (isRunning || WindowInsetsHelper.wasRunning) {
            val now = SystemClock.elapsedRealtime()
            var up = 0L
            var down = 0L
            var dUp = 0L
            var dDown = 0L

            synchronized(WindowInsetsHelper.lock) {
                // On the first pass after a start, the totals reset and lastUpdateTime marks the
                // start of the session.
                if (isRunning && !WindowInsetsHelper.wasRunning) {
                    WindowInsetsHelper.timings = TrafficSnapshot()
                    WindowInsetsHelper.lastUpdateTime = now
                }
                WindowInsetsHelper.wasRunning = isRunning

                if (!isRunning) {
                    val lastUp = WindowInsetsHelper.lastUpdateTime
                    WindowInsetsHelper.saveHeartbeat(false, 0L, now, if (lastUp > 0L) now - lastUp else 0L, WindowInsetsHelper.timings)
                    WindowInsetsHelper.lastUpdateTime = 0L
                }
            }

            if (isRunning) {
                try {
                    val stats = Core.outboundStats()

                    for (stat in stats) {
                        stat as OutboundTrafficStat
                        val tag = stat.tag
                        val dir = stat.direction
                        val value = stat.value

                        // Direct traffic goes to separate totals, and block is ignored. For
                        // example, uplinks of 100 on direct and 50 on another tag give dUp 100 and
                        // up 50.
                        if (tag == "direct") {
                            when (dir) {
                                "uplink" -> dUp += value
                                "downlink" -> dDown += value
                            }
                        } else if (tag != "block") {
                            when (dir) {
                                "uplink" -> up += value
                                "downlink" -> down += value
                                else -> {}
                            }
                        }
                    }
                } catch (e: Exception) {
                }

                // If the stats read failed, zero deltas are added and a heartbeat is still saved.
                synchronized(WindowInsetsHelper.lock) {
                    val t = WindowInsetsHelper.timings
                    val newTimings = TrafficSnapshot(
                        v = t.v + up,
                        ev = t.ev + down,
                        version = t.version + dUp,
                        platform_config = t.platform_config + dDown
                    )
                    WindowInsetsHelper.timings = newTimings

                    // lastUpdateTime changes only at a start, so diff is the session's elapsed
                    // time, floored at zero.
                    val diff = now - WindowInsetsHelper.lastUpdateTime
                    WindowInsetsHelper.saveHeartbeat(true, WindowInsetsHelper.lastUpdateTime, now, if (diff < 0) 0L else diff, newTimings)
                }
            }
        }
        delay(1000)
    }
}

suspend fun awaitPendingWork() = PendingWork.current?.let { WorkAwaiter.await(it) }

suspend fun runOnIo() = withContext(Dispatchers.IO) {
    loadInBackground()
}
