package com.belvetec.ang.service

import android.app.Service
import android.content.Intent
import android.net.VpnService
import android.os.ParcelFileDescriptor
import android.util.Log
import com.belvetec.ang.core.CoreServiceManager
import com.belvetec.ang.util.HbStats
import com.belvetec.ang.util.Utils
import com.hardblockvpn.android.R
import java.lang.ref.SoftReference
import java.net.InetAddress
import unnamed.AppPrefs
import unnamed.CollectionUtils
import unnamed.RootManagerLogger
import unnamed.ServiceControl

/**
 * The core behind the device's VPN interface ("VPN" mode): the interface routes all traffic, and
 * the core reads it from the interface's descriptor. Started by the launcher once the user allowed
 * the VPN (MainActivity.startVpn).
 */
class CoreVpnService : VpnService(), ServiceControl {
    private var tun: ParcelFileDescriptor? = null

    override fun getService(): Service = this

    override fun stopService() {
        stopSelf()
    }

    override fun onCreate() {
        super.onCreate()
        CoreServiceManager.serviceControl = SoftReference(this)
        // The traffic statistics (HbStats), as the root service starts them.
        HbStats.ensureSampler()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        CollectionUtils.refreshForegroundNotification()
        if (CoreServiceManager.coreController.isRunning) return START_STICKY
        val fd = establishInterface()
        if (fd == null) {
            // No interface: the VPN permission was withdrawn, or the system (or a host without
            // one) gives none.
            RootManagerLogger.logger.logMessage(Log.ERROR, "com.hardblockvpn.android", "StartCore-VPN: no VPN interface", null)
            stopSelf()
            return START_NOT_STICKY
        }
        tun = fd
        if (!CoreServiceManager.startCore(fd.fd)) {
            RootManagerLogger.logger.logMessage(Log.ERROR, "com.hardblockvpn.android", "StartCore-VPN: core failed to start", null)
            stopSelf()
            return START_NOT_STICKY
        }
        return START_STICKY
    }

    /**
     * The VPN interface: all IPv4 traffic, the MTU and DNS servers (addresses) of the settings, the
     * apps of the per-app proxy ([applyPerAppProxy]); this app's own traffic bypasses it. Addresses are given parsed, so the builder looks nothing up.
     */
    private fun establishInterface(): ParcelFileDescriptor? = try {
        val settings = AppPrefs.settingsStorage()
        val builder = Builder()
            .setSession(getString(R.string.app_name))
            .setMtu(settings.decodeString("pref_vpn_mtu", "1500")!!.toIntOrNull() ?: 1500)
            .addAddress(InetAddress.getByName("10.1.10.1"), 30)
            .addRoute(InetAddress.getByName("0.0.0.0"), 0)
        settings.decodeString("pref_vpn_dns", "")!!.split(',').map { it.trim() }.filter { it.isNotEmpty() }
            .filter { Utils.isIpAddress(it) }.forEach { builder.addDnsServer(InetAddress.getByName(it)) }
        applyPerAppProxy(builder, packageName)
        builder.establish()
    } catch (e: Exception) {
        // The system refused the interface (or the host has no VPN to give).
        RootManagerLogger.logger.logMessage(Log.ERROR, "com.hardblockvpn.android", "StartCore-VPN: establish failed", e)
        null
    }

    /** The user withdrew the VPN permission (or another VPN took over). */
    override fun onRevoke() {
        stopService()
    }

    override fun onDestroy() {
        super.onDestroy()
        CoreServiceManager.stopCore()
        tun?.close()
        tun = null
    }

    companion object {
        /**
         * Gives the builder the apps of the per-app proxy: with pref_per_app_proxy on and a
         * non-empty pref_per_app_proxy_set, those apps bypass the VPN (pref_bypass_apps) or are the
         * only apps in it. This app ([ownPackage]) always bypasses it. Packages that are not
         * installed are skipped.
         */
        @JvmStatic
        fun applyPerAppProxy(builder: VpnService.Builder, ownPackage: String) {
            val settings = AppPrefs.settingsStorage()
            val apps = settings.decodeStringSet("pref_per_app_proxy_set", null).orEmpty()
            if (settings.decodeBool("pref_per_app_proxy", false) && apps.isNotEmpty()) {
                if (settings.decodeBool("pref_bypass_apps", false)) {
                    (apps - ownPackage).forEach { app -> runCatching { builder.addDisallowedApplication(app) } }
                } else {
                    val allowed = (apps - ownPackage).count { app -> runCatching { builder.addAllowedApplication(app) }.isSuccess }
                    // Allowed apps leave out all others, this app too; with none, all apps would use it.
                    if (allowed > 0) return
                }
            }
            builder.addDisallowedApplication(ownPackage)
        }
    }
}
