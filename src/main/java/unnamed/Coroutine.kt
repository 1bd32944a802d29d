/*
 * Runs the main screen's state. MainUiState holds the tabs, the active group and the loading flag;
 * each group has its own server flow in serversByGroup; the selection lives in StateHolder's flow.
 * LoadEvent runs setupGroupTab on IO. Group lists come from loadServers, which reads guids and
 * decoded configs from storage under tabsMutex and caches them per group, and applyServers then
 * publishes them. Moving, importing and removing servers write storage, then update the cache or
 * reload the active group. A receiver registered in init and removed in onCleared keeps isRunning
 * current, and delay tests fill testDelays concurrently.
 */
package unnamed

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.belvetec.ang.dto.GroupMapItem
import com.belvetec.ang.dto.entities.ServersCache
import com.belvetec.ang.dto.entities.SubscriptionItem
import com.belvetec.ang.core.CoreServiceManager
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.ui.main.sortByTestResultsAsync
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** The events the main screen sends its view model. */
sealed interface MainEvent

/** Load the group tabs and the active group's servers. */
object LoadEvent : MainEvent

/** The stored selected server changed. */
object SelectedEvent : MainEvent

/** The selected server and the group whose servers show. */
class SelectionState(@JvmField val selectedGuid: String?, @JvmField val groupId: String)

/** What the main screen shows besides the server lists of the groups. */
data class MainUiState(
    val subscriptions: List<GroupMapItem> = emptyList(),
    val activeSubscriptionId: String = "",
    val isPerGroupRoutingEnabled: Boolean = false,
    val isLoading: Boolean = true,
)

/**
 * The main screen's view model (MainViewModel; the Java files call it Coroutine): the group tabs
 * from the stored subscriptions, the servers of each group, the selection, and the actions on them.
 */
class Coroutine(application: Application) : AndroidViewModel(application) {
    /**
     * The flow starts with the stored selected server and an empty group id. resolveActiveGroup
     * and selectGroup fill in the group, and SelectedEvent rereads only the guid.
     */
    class StateHolder {
        @JvmField
        val selectionFlow = MutableStateFlow(SelectionState(MmkvManager.getSelectServer(), ""))
    }

    @JvmField
    val stateHolder = StateHolder()

    @JvmField
    val ioDispatcher = Dispatchers.IO

    /** The running reload of a group after the subscriptions changed. */
    @JvmField
    var subscriptionJob: Job? = null

    /**
     * isLoading starts true, so the screen shows loading until the first LoadEvent's setup
     * returns.
     */
    val uiState = MutableStateFlow(MainUiState())
    /**
     * loadServers holds this lock for its whole body, so two loads cannot both miss the cache and
     * read storage at once.
     */
    val tabsMutex = Mutex()
    val subscriptionStore = MmkvManager
    val groupsLoaded = CompletableDeferred<Unit>()

    /** The servers read from storage for each group, until a forced reload. */
    val groupCache = HashMap<String, List<ServersCache>>()
    /**
     * There is one flow per group id. prepareGroup creates each one empty on first use, so a page
     * can collect before its servers load, and applyServers replaces the value.
     */
    val serversByGroup = ConcurrentHashMap<String, MutableStateFlow<List<ServersCache>>>()

    /** The first visible row of each group's list, kept while the group exists. */
    val positionsByGroup = ConcurrentHashMap<String, Int>()

    /** The remarks filter of each group's list, kept while the group exists. */
    val filtersByGroup = ConcurrentHashMap<String, String>()
    var pagerJob: Job? = null

    /** Whether the core runs; the service's broadcasts keep it current. */
    val isRunning = MutableStateFlow(CoreServiceManager.isRunning())

    /** The service's messages to the screens (action.activity): each one reads the core's state afresh. */
    private val serviceMessages = object : BroadcastReceiver() {
        // The intent's contents are never read. Any broadcast on the action just rereads the
        // core's running state.
        override fun onReceive(context: Context, intent: Intent) {
            isRunning.value = CoreServiceManager.isRunning()
        }
    }

    /**
     * The receiver is registered as not exported, so only broadcasts from this app reach it.
     * onCleared unregisters it, pairing the two over the view model's life.
     */
    init {
        ContextCompat.registerReceiver(
            application, serviceMessages, IntentFilter("com.hardblockvpn.android.action.activity"),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
    }

    override fun onCleared() {
        getApplication<Application>().unregisterReceiver(serviceMessages)
    }

    /** The delays the last test measured, by server guid. */
    val testDelays = MutableStateFlow<Map<String, Long>>(emptyMap())
    val loaderContext = Dispatchers.IO

    fun handleEvent(event: MainEvent) {
        when (event) {
            // Setup runs on IO, keeping storage reads off the main thread. Loading clears only
            // after setupGroupTab returns.
            LoadEvent -> viewModelScope.launch(ioDispatcher) {
                setupGroupTab(forceRefresh = false)
                setLoading(false)
            }
            // The group id is kept and only the guid is reread, so selecting a server never
            // changes which group shows.
            SelectedEvent -> stateHolder.selectionFlow.update {
                SelectionState(MmkvManager.getSelectServer(), it.groupId)
            }
        }
    }

    fun setLoading(loading: Boolean) {
        // copy keeps every other field unchanged.
        uiState.update { it.copy(isLoading = loading) }
    }

    suspend fun setupGroupTab(forceRefresh: Boolean) {
        GroupTabsRefresher(forceRefresh, this)()
    }

    /** The group that stays active: the current one while it exists, else the first. */
    fun resolveActiveGroup(items: List<GroupMapItem>): String {
        val current = uiState.value.activeSubscriptionId
        // The current id is kept while a tab has it. For example, with tabs a and b and current c,
        // a is chosen; with no tabs the id is empty.
        val id = if (items.any { it.id == current }) current else items.firstOrNull()?.id.orEmpty()
        // The selection's group follows the resolved id so the list and the selection agree; the
        // selected guid stays.
        stateHolder.selectionFlow.update { SelectionState(it.selectedGuid, id) }
        return id
    }

    /**
     * getOrPut on a ConcurrentHashMap stores only the first flow made for an id, so all callers
     * for that id share one flow.
     */
    fun prepareGroup(id: String): MutableStateFlow<List<ServersCache>> =
        serversByGroup.getOrPut(id) { MutableStateFlow(emptyList()) }

    /**
     * This is a read-only view of the same flow: pages can collect it but not set it.
     */
    fun serversForGroup(id: String): StateFlow<List<ServersCache>> = prepareGroup(id)

    /** The group's servers in their stored order, from the cache unless [forceReload]. */
    suspend fun loadServers(subId: String, forceReload: Boolean): List<ServersCache> = tabsMutex.withLock {
        // A cached list returns without reading storage, even when it is empty.
        if (!forceReload) groupCache[subId]?.let { return@withLock it }
        // Guids whose config decodes to null are dropped, so the result can be shorter than the
        // stored guid list.
        val servers = subscriptionStore.getServerGuidList(subId).mapNotNull { guid ->
            subscriptionStore.decodeServerConfig(guid)?.let { ServersCache(guid, it) }
        }
        // The fresh read replaces the cache entry, so later unforced loads return it.
        groupCache[subId] = servers
        servers
    }

    fun applyServers(subId: String, servers: List<ServersCache>) {
        prepareGroup(subId).value = servers
    }

    /** The group's servers: from the cache when [cached], else the tabs and the servers read again from storage. */
    suspend fun fetchRepos(groupId: String, cached: Boolean): List<ServersCache> {
        // When uncached, the tabs refresh first and the group is then read from storage again
        // (forceReload is !cached).
        if (!cached) setupGroupTab(forceRefresh = true)
        return loadServers(groupId, !cached)
    }

    /** Shows the group's loaded servers and ends the loading. */
    fun storeRepos(groupId: String, servers: List<ServersCache>) {
        applyServers(groupId, servers)
        setLoading(false)
    }

    fun getSubscriptionItem(groupId: String): SubscriptionItem? = subscriptionStore.getSubscription(groupId)

    /** Shows the group at [index] of the tabs and loads its servers. */
    fun selectGroup(index: Int) {
        // An index outside the tabs does nothing. For example, index 3 with three tabs returns at
        // once.
        val id = uiState.value.subscriptions.getOrNull(index)?.id ?: return
        uiState.update { it.copy(activeSubscriptionId = id) }
        stateHolder.selectionFlow.update { SelectionState(it.selectedGuid, id) }
        // The cache is used when present, so returning to an already loaded tab reads no storage.
        viewModelScope.launch(ioDispatcher) { applyServers(id, loadServers(id, false)) }
    }

    fun selectServer(guid: String) {
        MmkvManager.setSelectServer(guid)
        // Sending SelectedEvent makes the selection flow pick up the guid just stored.
        handleEvent(SelectedEvent)
    }

    /** Reads the active group again from storage after its servers changed. */
    fun reloadActiveGroup() {
        // A forced setup clears the cache and loads the active group again.
        viewModelScope.launch(ioDispatcher) { setupGroupTab(forceRefresh = true) }
    }

    /** Moves a row of the active group's list and stores the new order. */
    fun moveServer(from: Int, to: Int) {
        val id = uiState.value.activeSubscriptionId
        val servers = prepareGroup(id).value.toMutableList()
        // If either index is out of range, the list, the cache and storage all stay untouched.
        if (from !in servers.indices || to !in servers.indices) return
        // For example, moving 0 to 2 in [a, b, c] removes a to give [b, c], then inserts it at 2
        // to give [b, c, a].
        servers.add(to, servers.removeAt(from))
        applyServers(id, servers)
        // The cache is updated as well, so a later unforced load does not bring back the old
        // order. Storage then receives the guids in the new order.
        groupCache[id] = servers
        MmkvManager.encodeServerList(id, servers.map { it.guid })
    }

    /** Imports the servers of share links or a JSON config into the active group; gives the count. */
    suspend fun importText(text: String?): Int {
        // With no active group, imported servers go into the default subscription id.
        val group = uiState.value.activeSubscriptionId.ifEmpty { "__default_subscription__" }
        val count = withContext(ioDispatcher) { unnamed.importShareLinks(text, group) }
        // Only a positive count reloads the group; zero leaves the list as it is.
        if (count > 0) reloadActiveGroup()
        return count
    }

    fun removeServer(guid: String) {
        // After removal the selection is reread from storage and the active group is reloaded, so
        // both reflect what storage now holds.
        unnamed.removeServer(guid)
        handleEvent(SelectedEvent)
        reloadActiveGroup()
    }

    /** Tests the delay of every server of the active group at once, then shows the results. */
    fun testAllServers() {
        val id = uiState.value.activeSubscriptionId
        viewModelScope.launch(ioDispatcher) {
            // The group's list is read once at launch. Each server is tested in its own async on
            // IO, and awaitAll waits for every test.
            prepareGroup(id).value.map { server ->
                async {
                    val delay = unnamed.testServerDelay(server.guid)
                    // update retries on contention, so results finishing together do not overwrite
                    // each other's entries. Each one appears as soon as it arrives.
                    testDelays.update { it + (server.guid to delay) }
                }
            }.awaitAll()
        }
    }

    fun sortByTestResults() {
        viewModelScope.launch(ioDispatcher) { sortByTestResultsAsync() }
    }

    fun sortByTestResultsInternal() {
        unnamed.sortByTestResults(uiState.value.activeSubscriptionId)
    }

    fun toastError(resId: Int) {
        // A toast is shown from the main thread, so this moves to Dispatchers.Main whatever thread
        // calls it.
        viewModelScope.launch(Dispatchers.Main) {
            Toast.makeText(getApplication(), resId, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * The group ids in the order their pages load: the one at [index] first, then outwards,
         * nearer neighbours before farther ones.
         */
        fun orderPages(index: Int, items: List<GroupMapItem>): ArrayList<String> {
            // For example, index 2 of tabs a to e gives c at distance 0, then b and d, then a and
            // e: c, b, d, a, e. Empty tabs give an empty list.
            val order = ArrayList<String>()
            for (distance in 0 until items.size) {
                // The contains check stops distance 0 adding the same tab twice and drops
                // duplicate ids. getOrNull skips neighbours past either end, so an index far
                // outside the list yields few or no ids.
                items.getOrNull(index - distance)?.let { if (it.id !in order) order.add(it.id) }
                items.getOrNull(index + distance)?.let { if (it.id !in order) order.add(it.id) }
            }
            return order
        }
    }
}
