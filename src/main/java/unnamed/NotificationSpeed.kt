/*
 * Runs inside a coroutine, waking every three seconds to turn the core's cumulative per-outbound
 * byte counters into per-second rates. Each round subtracts the previous round's totals and sums
 * uplink and downlink per tag. It then writes one row per tag and passes the rows, with the proxy
 * and direct rates, to CollectionUtils.updateNotificationSpeed. The loop never ends by itself and
 * stops only when the coroutine is cancelled at delay.
 */
package unnamed

import com.belvetec.ang.core.CoreServiceManager
import kotlinx.coroutines.delay

/**
 * The speed line of the service's notification: every few seconds, the traffic of each outbound
 * of the core since the last query, per second, a row each (CollectionUtils.appendSpeedRow); the
 * proxy and direct totals pick the notification's icon.
 */
object NotificationSpeed {
    private const val INTERVAL_MS = 3000L

    @JvmStatic
    suspend fun poll() {
        // The totals at the last round; the core's counters are shared with the stats (HbStats).
        var last = CoreServiceManager.outboundTrafficTotals()
        while (true) {
            delay(INTERVAL_MS)
            // Rates divide by 3.0, so a tag that moved 6000 bytes since the last round shows 2000
            // bytes per second.
            val seconds = INTERVAL_MS / 1000.0
            val byTag = LinkedHashMap<String, LongArray>()
            val totals = CoreServiceManager.outboundTrafficTotals()
            for ((key, total) in totals) {
                // Keys have the form tag>>>direction. A key without the separator becomes a tag of
                // its own, and it counts no bytes unless the whole key is uplink or downlink.
                val tag = key.substringBefore(">>>")
                val bytes = byTag.getOrPut(tag) { LongArray(2) }
                // A counter absent from the previous round counts from zero, so a newly seen
                // outbound reports its whole total in its first row.
                when (key.substringAfter(">>>")) {
                    "uplink" -> bytes[0] += total - (last[key] ?: 0L)
                    "downlink" -> bytes[1] += total - (last[key] ?: 0L)
                }
            }
            last = totals
            val text = StringBuilder()
            var proxy = 0.0
            var direct = 0.0
            for ((tag, bytes) in byTag) {
                CollectionUtils.appendSpeedRow(text, tag, bytes[0] / seconds, bytes[1] / seconds)
                // block traffic still gets a row but counts toward neither rate, and every tag
                // other than direct and block counts as proxy.
                when (tag) {
                    "direct" -> direct += (bytes[0] + bytes[1]) / seconds
                    "block" -> Unit
                    else -> proxy += (bytes[0] + bytes[1]) / seconds
                }
            }
            CollectionUtils.updateNotificationSpeed(proxy.toLong(), text.toString().trimEnd(), direct.toLong())
        }
    }
}
