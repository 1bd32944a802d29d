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
        while (true) {
            delay(INTERVAL_MS)
            val seconds = INTERVAL_MS / 1000.0
            val byTag = LinkedHashMap<String, LongArray>()
            for (stat in CoreServiceManager.queryAllOutboundTrafficStats()) {
                val bytes = byTag.getOrPut(stat.tag) { LongArray(2) }
                when (stat.direction) {
                    "uplink" -> bytes[0] += stat.value
                    "downlink" -> bytes[1] += stat.value
                }
            }
            val text = StringBuilder()
            var proxy = 0.0
            var direct = 0.0
            for ((tag, bytes) in byTag) {
                CollectionUtils.appendSpeedRow(text, tag, bytes[0] / seconds, bytes[1] / seconds)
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
