package com.belvetec.ang.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.belvetec.ang.core.CoreServiceManager
import com.belvetec.ang.util.HbStats
import java.lang.ref.SoftReference
import unnamed.CollectionUtils
import unnamed.RootManagerLogger
import unnamed.ServiceControl

/**
 * The core without a VPN interface ("Proxy only" mode): the core's local inbounds serve the apps
 * that are set to use them. Started by the launcher (RootManagerLogger.startCoreService).
 */
class CoreProxyOnlyService : Service(), ServiceControl {
    override fun getService(): Service = this

    override fun stopService() {
        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        CoreServiceManager.serviceControl = SoftReference(this)
        // The traffic statistics (HbStats), as the root service starts them.
        HbStats.ensureSampler()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        CollectionUtils.refreshForegroundNotification()
        if (CoreServiceManager.coreController.isRunning) return START_STICKY
        if (!CoreServiceManager.startCore(null)) {
            RootManagerLogger.logger.logMessage(Log.ERROR, "com.hardblockvpn.android", "StartCore-Proxy: core failed to start", null)
            stopSelf()
            return START_NOT_STICKY
        }
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        CoreServiceManager.stopCore()
    }
}
