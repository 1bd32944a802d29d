/*
 * Holds the per-app proxy screen's editable state between the screen and storage. The three
 * settings flows start from stored values, and the screen edits them through toggle, selectAll,
 * deselectAll, selectFromList and direct flow writes. Only save writes them back, so leaving
 * without saving discards the changes. The app list comes from loadApps, which sorts the installed
 * apps by name and republishes appItems. refreshItems must run after apps or showSystem change so
 * the listed apps follow them.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.belvetec.ang.dto.AppInfo
import com.hardblockvpn.android.R
import java.text.Collator
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The per-app proxy screen's state: the installed apps, and the settings it edits (per-app proxy
 * on, bypass mode, the set of packages), which [save] stores.
 */
class PerAppProxyViewModel(application: Application) : AndroidViewModel(application) {
    /** All installed apps, sorted by name; null until loaded. */
    @JvmField
    var apps: List<AppInfo>? = null

    /**
     * loadApps sets this back to false once the list is stored.
     */
    @JvmField
    var loading = false

    /** The apps the screen lists: without system apps unless [showSystem]; null while loading. */
    @JvmField
    val appItems = MutableStateFlow<List<AppInfo>?>(null)

    /**
     * Read once when the view model is created, defaulting to false.
     */
    @JvmField
    val proxyEnabled = MutableStateFlow(AppPrefs.settingsStorage().decodeBool("pref_per_app_proxy", false))

    /**
     * A missing stored set reads as an empty selection.
     */
    @JvmField
    val selected = MutableStateFlow<Set<String>>(AppPrefs.settingsStorage().decodeStringSet("pref_per_app_proxy_set", null) ?: emptySet())

    @JvmField
    val bypassEnabled = MutableStateFlow(AppPrefs.settingsStorage().decodeBool("pref_bypass_apps", false))

    /**
     * Never stored, so every new view model starts with system apps hidden.
     */
    @JvmField
    val showSystem = MutableStateFlow(false)

    fun execute(block: suspend CoroutineScope.() -> Unit) {
        // Runs in viewModelScope, so the block is cancelled when the view model is cleared.
        viewModelScope.launch(block = block)
    }

    /** Lists the installed apps (InstalledAppsCollector kind 0) on a background thread. */
    suspend fun loadApps(context: Context) {
        // The collector runs on the IO dispatcher. The sort and the state writes below run back in
        // the caller's context after it returns.
        @Suppress("UNCHECKED_CAST")
        val installed = withContext(Dispatchers.IO, InstalledAppsCollector(context, null, 0) as suspend CoroutineScope.() -> List<AppInfo>)
        // Collator.getInstance follows the default locale, so names sort by that language's rules
        // rather than by character code; for example, a comes before B whatever the case.
        val collator = Collator.getInstance()
        apps = installed.sortedWith { a, b -> collator.compare(a.appName, b.appName) }
        loading = false
        refreshItems()
    }

    private fun refreshItems() {
        // With apps null the result is null and the screen shows its loading row. Otherwise system
        // apps are dropped unless showSystem is on.
        appItems.value = apps?.filter { showSystem.value || !it.isSystemApp }
    }

    fun setShowSystem(show: Boolean) {
        showSystem.value = show
        refreshItems()
    }

    fun toggle(packageName: String) {
        val current = selected.value
        // A new set is assigned instead of changing the old one, so the flow sees a different
        // value and emits. Toggling an unselected package adds it, and toggling a selected one
        // removes it.
        selected.value = if (packageName in current) current - packageName else current + packageName
    }

    /** Selects every app the screen lists. */
    fun selectAll() {
        // Adds to the current selection, so packages hidden by the system filter or no longer
        // installed stay selected as they were.
        selected.value = selected.value + appItems.value.orEmpty().map { it.packageName }
    }

    fun deselectAll() {
        // Clears every package, including ones the screen does not list.
        selected.value = emptySet()
    }

    /**
     * Downloads the package list (UpdateCheckCoroutine kind 5) and selects from it: [automatic]
     * keeps, with filterPackages, what fits the mode (the listed apps and Google's, or in bypass
     * mode all others); otherwise the listed apps that are installed. A toast tells whether the
     * download worked.
     */
    fun selectFromList(automatic: Boolean) {
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val list = withContext(Dispatchers.IO, UpdateCheckCoroutine(2, null, 5) as suspend CoroutineScope.() -> String?)
            val installed = apps
            // Returns without touching the selection when the download gives nothing usable or the
            // apps have not loaded yet.
            if (list.isNullOrBlank() || installed == null) {
                Toasts.showError(getApplication(), R.string.toast_failure)
                return@launch
            }
            // The result replaces the whole selection rather than adding to it.
            selected.value = if (automatic) {
                filterPackages(installed, list, bypassEnabled.value, true)
            } else {
                filterPackages(installed, list, false, false)
            }
            Toasts.showSuccess(getApplication(), R.string.toast_success)
        }
    }

    /** Stores per-app proxy on/off, the bypass mode and the selected packages. */
    fun save() {
        val settings = AppPrefs.settingsStorage()
        // Uses the same keys the flows were read from, so a new view model starts from these
        // values.
        settings.encode("pref_per_app_proxy", proxyEnabled.value)
        settings.encode("pref_bypass_apps", bypassEnabled.value)
        settings.encode("pref_per_app_proxy_set", selected.value)
    }
}

/** The start of the per-app proxy screen: loads the installed apps into [vm]. */
class LoadAppsAction(
    private val vm: PerAppProxyViewModel,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<in Unit>) -> Any? {
    /**
     * Starts loadApps in the given continuation without a dispatcher hop. It returns either the
     * result or COROUTINE_SUSPENDED when loadApps suspends.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<in Unit>): Any? =
        (suspend { vm.loadApps(context) }).startCoroutineUninterceptedOrReturn(completion)
}
