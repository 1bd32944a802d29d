/*
 * Samples core traffic counters about once a second on an IO coroutine, keeps running totals per
 * session, and writes the session state to MMKV settings. Readers (isRunning, elapsedMillis,
 * totals) read only MMKV, so they see whatever the last tick published. Nothing is sampled until
 * ensureSampler is called, and the loop is never cancelled here. A session starts on the first
 * tick that finds core running after it was not, which zeroes the totals. The first tick that
 * finds core stopped publishes running=false with the final duration. A heartbeat timestamp lets
 * isRunning turn false 5 s after ticks stop, even if the stored flag stayed true.
 */
package com.belvetec.ang.util

import android.os.SystemClock
import com.belvetec.ang.core.CoreServiceManager
import com.belvetec.ang.handler.MmkvManager
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// «Статистика»: раз в секунду опрашиваем счётчики трафика core (CoreServiceManager.query…)
// и публикуем состояние сессии в MMKV, откуда его читает UI.
// Трафик делим на Direct (тег «direct») и Proxy (все прочие теги, кроме «block»).
object HbStats {

    /**
     * These MMKV keys form the state shared between the sampler and its readers.
     */
    private const val K_RUNNING = "hb_running"
    private const val K_CONNECTED_AT = "hb_connected_at"
    private const val K_BEAT_AT = "hb_beat_at"
    private const val K_LAST_ELAPSED = "hb_last_elapsed"
    private const val K_T_PU = "hb_t_pu"
    private const val K_T_PD = "hb_t_pd"
    private const val K_T_DU = "hb_t_du"
    private const val K_T_DD = "hb_t_dd"

    // Если running-флаг завис (тики прекратились), через 5с сессия перестаёт считаться запущенной.
    private const val BEAT_TTL_MS = 5_000L

    /**
     * Holds byte counts, split into proxy and direct traffic, each with an up and a down value.
     */
    data class Quad(
        val proxyUp: Long = 0,
        val proxyDown: Long = 0,
        val directUp: Long = 0,
        val directDown: Long = 0
    ) {
        /**
         * Adds the two values field by field, which is how each tick's delta is folded into the
         * totals.
         */
        operator fun plus(other: Quad) = Quad(
            proxyUp + other.proxyUp,
            proxyDown + other.proxyDown,
            directUp + other.directUp,
            directDown + other.directDown
        )
    }

    /**
     * Guards totals and connectedAt across the two critical sections in tick.
     */
    private val lock = Any()
    private var totals = Quad()
    private var connectedAt = 0L
    @Volatile private var wasRunning = false
    private var sampler: Job? = null

    @Synchronized
    fun ensureSampler() {
        // Further calls do nothing; @Synchronized stops two concurrent first calls from launching
        // two samplers.
        if (sampler != null) return
        sampler = CoroutineScope(Dispatchers.IO).launch {
            // The loop never exits; each period is one second plus the time tick takes.
            while (true) {
                tick()
                delay(1000)
            }
        }
    }

    val isRunning: Boolean
        get() = try {
            // Example: with the last beat at 10_000 and now at 14_999 the session counts as
            // running; at 15_000 it does not.
            MmkvManager.decodeSettingsBool(K_RUNNING, false) &&
                (SystemClock.elapsedRealtime() -
                    MmkvManager.decodeSettingsLong(K_BEAT_AT, 0L)) < BEAT_TTL_MS
        } catch (_: Exception) { false }

    // Длительность текущей сессии; если сессия не идёт — длительность последней.
    fun elapsedMillis(): Long = try {
        if (isRunning) {
            // Example: connected at 100_000 and now 165_000 gives 65_000 ms. A stored 0 means no
            // start time, so the last published duration is used instead.
            val at = MmkvManager.decodeSettingsLong(K_CONNECTED_AT, 0L)
            if (at > 0) (SystemClock.elapsedRealtime() - at).coerceAtLeast(0L)
            else MmkvManager.decodeSettingsLong(K_LAST_ELAPSED, 0L)
        } else {
            MmkvManager.decodeSettingsLong(K_LAST_ELAPSED, 0L)
        }
    } catch (_: Exception) { 0L }

    // Итого трафика за сессию.
    fun totals(): Quad = try {
        // Argument order must match the Quad constructor: proxy up, proxy down, direct up, direct
        // down.
        Quad(
            MmkvManager.decodeSettingsLong(K_T_PU, 0L),
            MmkvManager.decodeSettingsLong(K_T_PD, 0L),
            MmkvManager.decodeSettingsLong(K_T_DU, 0L),
            MmkvManager.decodeSettingsLong(K_T_DD, 0L)
        )
    } catch (_: Exception) { Quad() }

    private fun tick() {
        val running = try { CoreServiceManager.isRunning() } catch (_: Exception) { false }
        // While idle, nothing is written, so MMKV keeps the last session's final values.
        if (!running && !wasRunning) return   // сессия не идёт — ничего не делаем
        val now = SystemClock.elapsedRealtime()
        synchronized(lock) {
            // A not-running to running transition starts a new session.
            if (running && !wasRunning) {
                // Новый сеанс — обнуляем счётчики.
                totals = Quad()
                connectedAt = now
            }
            wasRunning = running
            if (!running) {
                // Сессия закончилась: публикуем итоговую длительность и тоталы.
                publish(false, 0L, now, if (connectedAt > 0) now - connectedAt else 0L, totals)
                connectedAt = 0L
                return
            }
        }
        // Queried outside the lock. Each result is added to the totals, so it is treated as
        // traffic since the previous query.
        val d = queryDelta()
        synchronized(lock) {
            totals = totals + d
            val at = connectedAt
            // Each running tick refreshes the heartbeat and recomputes the elapsed time from
            // connectedAt.
            publish(true, at, now, (now - at).coerceAtLeast(0L), totals)
        }
    }

    private fun publish(running: Boolean, at: Long, beat: Long, elapsed: Long, t: Quad) {
        try {
            MmkvManager.encodeSettings(K_RUNNING, running)
            MmkvManager.encodeSettings(K_CONNECTED_AT, at)
            MmkvManager.encodeSettings(K_BEAT_AT, beat)
            MmkvManager.encodeSettings(K_LAST_ELAPSED, elapsed)
            MmkvManager.encodeSettings(K_T_PU, t.proxyUp)
            MmkvManager.encodeSettings(K_T_PD, t.proxyDown)
            MmkvManager.encodeSettings(K_T_DU, t.directUp)
            MmkvManager.encodeSettings(K_T_DD, t.directDown)
        } catch (_: Exception) {}
    }

    /**
     * Counts with a direction other than uplink or downlink are ignored. An exception partway
     * through keeps the sums gathered before it.
     */
    private fun queryDelta(): Quad {
        var pu = 0L; var pd = 0L; var du = 0L; var dd = 0L
        try {
            for (s in CoreServiceManager.queryAllOutboundTrafficStats()) {
                when {
                    // Example: direct uplink 10 and a proxy-tagged downlink 30 give Quad(0, 30,
                    // 10, 0).
                    s.tag == "direct" -> when (s.direction) {
                        "uplink" -> du += s.value
                        "downlink" -> dd += s.value
                    }
                    s.tag == "block" -> Unit   // трафик block не учитываем
                    else -> when (s.direction) {
                        "uplink" -> pu += s.value
                        "downlink" -> pd += s.value
                    }
                }
            }
        } catch (_: Exception) {}
        return Quad(pu, pd, du, dd)
    }

    // «ЧЧ:ММ:СС».
    fun formatFull(ms: Long): String {
        // Negative input clamps to zero. Example: 3_725_000 ms is 3725 s, which formats as
        // 01:02:05.
        val s = (ms / 1000).coerceAtLeast(0)
        val h = s / 3600
        val m = (s % 3600) / 60
        val sec = s % 60
        return String.format(Locale.US, "%02d:%02d:%02d", h, m, sec)
    }

    // «Ч:ММ:СС», если есть часы, иначе «ММ:СС».
    fun formatShort(ms: Long): String {
        // Example: 65_000 ms gives 01:05, and 3_725_000 ms gives 1:02:05.
        val s = (ms / 1000).coerceAtLeast(0)
        val h = s / 3600
        val m = (s % 3600) / 60
        val sec = s % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, sec)
        else String.format(Locale.US, "%02d:%02d", m, sec)
    }
}
