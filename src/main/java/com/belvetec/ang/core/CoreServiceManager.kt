/*
 * Runs the native proxy core for the services and keeps the state of one run. startCore needs
 * serviceControl to be set first. It builds the selected server's config, registers the
 * service-message receiver and starts the loop, then records the outbound tags and clears the
 * traffic counters before it shows the notification. stopCore takes these down again and can be
 * called whether or not the core runs. The traffic readers share trafficTotals and queriedTotals
 * under one lock, and the core's start and stop reach the screens through the callback as
 * broadcasts.
 */
package com.belvetec.ang.core

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.core.content.ContextCompat
import com.belvetec.ang.handler.MmkvManager
import java.lang.ref.SoftReference
import libv2ray.CoreCallbackHandler
import libv2ray.CoreController
import libv2ray.Libv2ray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.CollectionUtils
import unnamed.CoreConfigBuilder
import unnamed.RootManagerLogger
import unnamed.ServiceControl
import unnamed.testServerDelay

/**
 * The app's control of the proxy core: the VPN, proxy-only and root services start it here with the
 * selected server's config and stop it. While it runs it takes the service messages (the
 * notification's stop and restart) and tells the screens when it starts and stops.
 */
object CoreServiceManager {
    /** One traffic counter of an outbound: its tag, "uplink" or "downlink", and the bytes. */
    class OutboundStat(val tag: String, val direction: String, val value: Long)

    /** The message keys this manager sends the screens ("key" of action.activity); they read the state afresh. */
    const val MSG_CORE_STARTED = 1
    const val MSG_CORE_STOPPED = 2

    /**
     * One controller for the whole process, created with the callback below when this object is
     * first used. Every start, stop and stats read goes through it, and its isRunning is the only
     * running state kept.
     */
    @JvmField
    val coreController: CoreController = Libv2ray.newCoreController(CoreCallback())

    /** The running service; soft, so a destroyed service is not kept reachable. */
    @JvmStatic
    var serviceControl: SoftReference<ServiceControl>? = null

    /**
     * The tags of the config that last started; both traffic readers iterate only these, so an
     * outbound without a tag is never queried.
     */
    private var outboundTags: List<String> = emptyList()
    /** Each outbound's bytes by "tag>>>direction" since the core started, and as the last query of the stats saw them. */
    private val trafficTotals = LinkedHashMap<String, Long>()
    /**
     * The total each key had at the last stats query, used as the baseline for the next delta.
     */
    private val queriedTotals = HashMap<String, Long>()
    /**
     * The receiver that startCore registered, kept so that it can be unregistered again.
     */
    private var serviceMessages: BroadcastReceiver? = null

    private fun service(): Context? = serviceControl?.get()?.getService()

    /**
     * Starts the core with the selected server's config (on the VPN's tun descriptor, or none), shows
     * the service's notification; false when there is no config or the core refuses it.
     */
    @JvmStatic
    fun startCore(tunFd: Int?): Boolean {
        // A start while the core runs is refused rather than treated as a restart, so a restart
        // has to call stopCore first.
        if (coreController.isRunning) return false
        val service = service() ?: return false
        val guid = MmkvManager.getSelectServer() ?: return false
        val config = CoreConfigBuilder.buildCoreConfig(service, guid)?.toV2rayJson()
        if (config == null) {
            RootManagerLogger.logger.logMessage(Log.ERROR, "com.hardblockvpn.android", "StartCore-Manager: no config for $guid", null)
            return false
        }
        // Registered before the loop starts, so stop and restart from the notification work as
        // soon as the core runs; not exported, so only broadcasts from this app reach it.
        val receiver = ServiceMessages()
        ContextCompat.registerReceiver(service, receiver, IntentFilter("com.hardblockvpn.android.action.service"), ContextCompat.RECEIVER_NOT_EXPORTED)
        serviceMessages = receiver
        try {
            // A missing tun descriptor is passed as 0 for the services that run without a tun.
            coreController.startLoop(config, tunFd ?: 0)
        } catch (e: Exception) {
            RootManagerLogger.logger.logMessage(Log.ERROR, "com.hardblockvpn.android", "StartCore-Manager: Failed to start core loop", e)
            // A failed start takes the receiver down again, so no listener is left behind.
            unregisterMessages(service)
            return false
        }
        // The tags are read back from the JSON that actually started. For example, outbounds
        // tagged proxy, direct and block give three tags and six counters; an outbound with no tag
        // is skipped.
        val outbounds = JSONObject(config).getJSONArray("outbounds")
        outboundTags = (0 until outbounds.length()).mapNotNull { outbounds.getJSONObject(it).optString("tag").ifEmpty { null } }
        // Cleared under the readers' lock, so no reader mixes counts from the previous run into
        // the new one.
        synchronized(trafficTotals) {
            trafficTotals.clear()
            queriedTotals.clear()
        }
        CollectionUtils.startForegroundNotification(MmkvManager.decodeServerConfig(guid))
        CollectionUtils.startSpeedMonitor()
        return true
    }

    /** Stops the core and removes the service's notification. */
    @JvmStatic
    fun stopCore() {
        // When the core is not running, only the notification and the receiver are taken down, so
        // repeated calls do no harm.
        if (coreController.isRunning) {
            try {
                coreController.stopLoop()
            } catch (e: Exception) {
                RootManagerLogger.logger.logMessage(Log.ERROR, "com.hardblockvpn.android", "StartCore-Manager: Failed to stop V2Ray loop", e)
            }
        }
        CollectionUtils.stopNotificationService()
        // Unregistering needs the service context that registered the receiver.
        service()?.let { unregisterMessages(it) }
    }

    private fun unregisterMessages(context: Context) {
        val receiver = serviceMessages ?: return
        // Cleared before unregistering, so a second call returns at once; an
        // IllegalArgumentException for a receiver that is already gone is ignored.
        serviceMessages = null
        try {
            context.unregisterReceiver(receiver)
        } catch (_: IllegalArgumentException) {
        }
    }

    @JvmStatic
    fun isRunning(): Boolean = coreController.isRunning

    /** The counters of every outbound since the last query; none while no core runs. */
    @JvmStatic
    fun queryAllOutboundTrafficStats(): List<OutboundStat> {
        if (!coreController.isRunning) return emptyList()
        // This takes the trafficTotals lock itself; the lock is taken again below to read and
        // update the baselines.
        val totals = outboundTrafficTotals()
        synchronized(trafficTotals) {
            return outboundTags.flatMap { tag ->
                listOf("uplink", "downlink").map {
                    val key = "$tag>>>$it"
                    val total = totals[key] ?: 0L
                    // put stores the new total and returns the old baseline, so each call reports
                    // only the bytes since the previous call. For example, totals of 1500 and then
                    // 2300 on proxy>>>uplink give 1500 and then 800.
                    OutboundStat(tag, it, total - (queriedTotals.put(key, total) ?: 0L))
                }
            }
        }
    }

    /**
     * Each outbound's bytes by "tag>>>direction" since the core started. The core's counters reset
     * on each read, so every reader (the stats, the notification's speed) reads them through here.
     */
    @JvmStatic
    fun outboundTrafficTotals(): Map<String, Long> = synchronized(trafficTotals) {
        // While stopped, the last totals are returned unchanged.
        if (coreController.isRunning) {
            for (tag in outboundTags) {
                for (direction in listOf("uplink", "downlink")) {
                    // Each read is added onto the key's total, and merge starts a missing key at
                    // that read's value. For example, reads of 400 and then 250 leave 650.
                    trafficTotals.merge("$tag>>>$direction", coreController.queryStats(tag, direction), Long::plus)
                }
            }
        }
        // A copy, so a caller can keep it while later reads change the map.
        LinkedHashMap(trafficTotals)
    }

    /** The core's start and stop, told to the screens. */
    private class CoreCallback : CoreCallbackHandler {
        /**
         * Runs when the core calls back; if no service is reachable, the screens are not told.
         */
        override fun startup(): Long {
            service()?.let { RootManagerLogger.sendActivityMessage(it, MSG_CORE_STARTED, "", null) }
            return 0
        }

        override fun shutdown(): Long {
            service()?.let { RootManagerLogger.sendActivityMessage(it, MSG_CORE_STOPPED, "", null) }
            return 0
        }
    }

    /**
     * The messages to the service (action.service, as RootManagerLogger and the notification send
     * them): key 4 stops the core and the service, key 5 restarts them, key 6 (ordered, from the stats
     * screen) tests the connection to the selected server and answers on action.activity with key 6:
     * the delay in ms (-1: failed) under the request id the screen sent as the content.
     */
    private class ServiceMessages : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getIntExtra("key", 0)) {
                4 -> {
                    // stopCore unregisters this very receiver, but onReceive still runs to the
                    // end, so the service is stopped afterwards.
                    val control = serviceControl?.get()
                    stopCore()
                    control?.stopService()
                }
                5 -> {
                    val service = service() ?: return
                    stopCore()
                    // Stopped first because startCore refuses to start while a core still runs.
                    RootManagerLogger.startCoreService(service)
                }
                6 -> {
                    val service = service() ?: return
                    val guid = MmkvManager.getSelectServer() ?: return
                    // Set before the coroutine, because the result of an ordered broadcast can
                    // only be set within onReceive. It tells the sender that a running service
                    // took the request.
                    resultCode = Activity.RESULT_OK
                    val requestId = intent.getStringExtra("content")
                    // The delay test runs on the IO dispatcher, off the main thread. The answer
                    // goes out as a separate broadcast, not as the ordered result.
                    CoroutineScope(Dispatchers.IO).launch {
                        RootManagerLogger.sendActivityMessage(service, 6, testServerDelay(guid), requestId)
                    }
                }
            }
        }
    }
}
