package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.belvetec.ang.ui.cabinet.HbCabinetActivity
import com.belvetec.ang.ui.main.MainAction
import com.belvetec.ang.ui.main.MainActivity
import com.belvetec.ang.ui.main.MainDestination
import com.belvetec.ang.ui.main.MainMenuAction
import com.belvetec.ang.ui.routing.RoutingSettingActivity
import com.belvetec.ang.ui.settings.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The main screen's callbacks: kind 2 takes the menu's actions, kind 3 the actions of the screen's
 * buttons. The screens some buttons open join the build with their own features.
 */
class MainLambda(private val activity: MainActivity, private val kind: Byte) : Consumer2 {
    override fun invoke(action: Any?): Any? {
        when (kind.toInt()) {
            2 -> onMenuAction(action as MainMenuAction)
            3 -> when (action) {
                // Running: the stop message to the service (key 4, as the notification's stop
                // action sends it); stopped: the start, through the VPN permission when needed.
                MainAction.ToggleService -> if (activity.viewModel.isRunning.value) {
                    RootManagerLogger.sendRestartBroadcast(activity)
                } else {
                    activity.startVpn()
                }
                MainAction.OpenCabinet -> activity.startActivity(Intent(activity, HbCabinetActivity::class.java))
                MainDestination.Routing -> activity.startActivity(Intent(activity, RoutingSettingActivity::class.java))
            }
            else -> throw UnsupportedOperationException("MainLambda kind $kind")
        }
        return Unit
    }

    private fun onMenuAction(action: MainMenuAction) {
        val viewModel = activity.viewModel
        when (action) {
            MainMenuAction.ImportClipboard -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(activity)?.toString()
                activity.lifecycleScope.launch {
                    val count = viewModel.importText(text)
                    // Any imported server counts as success (code 0), none as failure.
                    @Suppress("UNCHECKED_CAST")
                    launch(block = ShowToastTask(if (count > 0) 0 else 1, activity, null) as suspend CoroutineScope.() -> Unit)
                }
            }
            MainMenuAction.TestAll -> viewModel.testAllServers()
            MainMenuAction.SortByTestResults -> viewModel.sortByTestResults()
            MainMenuAction.Settings -> activity.startActivity(Intent(activity, SettingsActivity::class.java))
        }
    }
}
