/*
 * Dispatches the main screen's user actions to the main activity and its view model. Kind 2
 * handles menu actions: clipboard import, server tests and sorting, adding a server of a chosen
 * type, and opening settings. Kind 3 handles button actions: toggling the service, opening other
 * screens and editing an existing server. Both paths that open a server editor go through
 * openEditor, which picks the editor activity by config type and starts it through the activity's
 * result launcher.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.ActivityResultLauncher
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.ui.cabinet.HbCabinetActivity
import com.belvetec.ang.ui.server.ServerCustomConfigActivity
import com.belvetec.ang.ui.server.ServerHttpActivity
import com.belvetec.ang.ui.server.ServerHysteria2Activity
import com.belvetec.ang.ui.server.ServerProxyChainActivity
import com.belvetec.ang.ui.server.ServerShadowsocksActivity
import com.belvetec.ang.ui.server.ServerSocksActivity
import com.belvetec.ang.ui.server.ServerTrojanActivity
import com.belvetec.ang.ui.server.ServerVlessActivity
import com.belvetec.ang.ui.server.ServerVmessActivity
import com.belvetec.ang.ui.server.ServerWireguardActivity
import com.belvetec.ang.ui.main.MainAction
import com.belvetec.ang.ui.main.MainActivity
import com.belvetec.ang.ui.main.MainDestination
import com.belvetec.ang.ui.main.MainMenuAction
import com.belvetec.ang.ui.routing.RoutingSettingActivity
import com.belvetec.ang.ui.stats.HbStatsActivity
import com.belvetec.ang.ui.perappproxy.PerAppProxyActivity
import com.belvetec.ang.ui.settings.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The main screen's callbacks: kind 2 takes the menu's actions, kind 3 the actions of the screen's
 * buttons. The screens some buttons open join the build with their own features.
 */
class MainLambda(private val activity: MainActivity, private val kind: Byte) : Consumer2 {
    /**
     * Every handled action returns Unit. Under kind 2, an action that is not a MainMenuAction
     * throws ClassCastException; under kind 3, an action no branch matches does nothing.
     */
    override fun invoke(action: Any?): Any? {
        when (kind.toInt()) {
            2 -> onMenuAction(action as MainMenuAction)
            // The branches compare with equals, so MainAction objects and MainDestination values
            // can share this when. EditServer is matched by type because it carries a guid, and it
            // opens an editor only when MmkvManager still decodes a config for that guid;
            // otherwise the tap does nothing.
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
                MainAction.OpenStats -> activity.startActivity(Intent(activity, HbStatsActivity::class.java))
                MainDestination.PerAppProxy -> activity.startActivity(Intent(activity, PerAppProxyActivity::class.java))
                is MainAction.EditServer -> MmkvManager.decodeServerConfig(action.guid)?.let { openEditor(it.configType, action.guid) }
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
                // Each step tolerates null, so no clip, an empty clip or an unreadable item gives
                // a null text, which is passed to importText as is. coerceToText also turns URI or
                // intent items into text.
                val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(activity)?.toString()
                // The import runs in the activity's lifecycleScope, so it is cancelled with the
                // activity and no toast is shown then.
                activity.lifecycleScope.launch {
                    // count is the number of servers added: a clip whose three links import gives
                    // 3 and code 0, and a clip importing no server gives 0 and code 1.
                    val count = viewModel.importText(text)
                    // Any imported server counts as success (code 0), none as failure.
                    @Suppress("UNCHECKED_CAST")
                    launch(block = ShowToastTask(if (count > 0) 0 else 1, activity, null) as suspend CoroutineScope.() -> Unit)
                }
            }
            MainMenuAction.TestAll -> viewModel.testAllServers()
            MainMenuAction.SortByTestResults -> viewModel.sortByTestResults()
            // Add actions pass a null guid, which openEditor sends as an empty string for a new
            // server.
            MainMenuAction.AddVmess -> openEditor(ConfigType.VMESS, null)
            MainMenuAction.AddVless -> openEditor(ConfigType.VLESS, null)
            MainMenuAction.AddTrojan -> openEditor(ConfigType.TROJAN, null)
            MainMenuAction.AddShadowsocks -> openEditor(ConfigType.SHADOWSOCKS, null)
            MainMenuAction.AddSocks -> openEditor(ConfigType.SOCKS, null)
            MainMenuAction.AddHttp -> openEditor(ConfigType.HTTP, null)
            MainMenuAction.AddWireguard -> openEditor(ConfigType.WIREGUARD, null)
            MainMenuAction.AddHysteria2 -> openEditor(ConfigType.HYSTERIA2, null)
            MainMenuAction.AddCustomConfig -> openEditor(ConfigType.CUSTOM, null)
            MainMenuAction.AddProxyChain -> openEditor(ConfigType.PROXYCHAIN, null)
            MainMenuAction.Settings -> activity.startActivity(Intent(activity, SettingsActivity::class.java))
        }
    }

    /**
     * Opens the editor of the type: for the server [guid], or a new server in the active group.
     * Its result (a save or a delete) reloads the group.
     */
    private fun openEditor(type: ConfigType, guid: String?) {
        // Maps each type to its editor class. Any other type returns before an intent is built, so
        // the action does nothing.
        val editor = when (type) {
            ConfigType.VMESS -> ServerVmessActivity::class.java
            ConfigType.VLESS -> ServerVlessActivity::class.java
            ConfigType.TROJAN -> ServerTrojanActivity::class.java
            ConfigType.SHADOWSOCKS -> ServerShadowsocksActivity::class.java
            ConfigType.SOCKS -> ServerSocksActivity::class.java
            ConfigType.HTTP -> ServerHttpActivity::class.java
            ConfigType.WIREGUARD -> ServerWireguardActivity::class.java
            ConfigType.HYSTERIA2 -> ServerHysteria2Activity::class.java
            ConfigType.CUSTOM -> ServerCustomConfigActivity::class.java
            ConfigType.PROXYCHAIN -> ServerProxyChainActivity::class.java
            else -> return
        }
        // guid is always sent, with null becoming "". subscriptionId carries the group that is
        // active at the moment of the tap.
        val intent = Intent(activity, editor)
            .putExtra("guid", guid.orEmpty())
            .putExtra("subscriptionId", activity.viewModel.uiState.value.activeSubscriptionId)
        @Suppress("UNCHECKED_CAST")
        (activity.serverEditorLauncher as ActivityResultLauncher<Intent>).launch(intent)
    }
}
