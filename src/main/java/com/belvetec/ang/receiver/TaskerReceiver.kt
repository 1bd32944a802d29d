package com.belvetec.ang.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.RootManagerLogger

/**
 * Fires a setting saved by the Tasker plugin's screen (TaskerActivity): the plugin host sends it
 * back in its bundle. On starts the connection with the saved server ("Default": the selected
 * one); off sends the service the stop message, as the power button does.
 */
class TaskerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action != "com.twofortyfouram.locale.intent.action.FIRE_SETTING") return
        val bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE") ?: return
        val guid = bundle.getString("tasker_extra_bundle_guid", "")
        if (guid.isEmpty()) return
        if (bundle.getBoolean("tasker_extra_bundle_switch", false)) {
            RootManagerLogger.startServiceForGuid(context, if (guid == "Default") null else guid)
        } else {
            RootManagerLogger.sendRestartBroadcast(context)
        }
    }
}
