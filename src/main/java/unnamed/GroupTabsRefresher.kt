package unnamed

import androidx.lifecycle.viewModelScope
import com.belvetec.ang.dto.GroupMapItem
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Rebuilds the group tabs from the stored subscriptions and loads the active group.
 * With [forceReload] set, cached group data is cleared first.
 */
class GroupTabsRefresher(
    private val forceReload: Boolean,
    private val repository: Coroutine,
) {

    /**
     * groupsLoaded is always completed on every exit path, so code waiting on it is released even
     * after a failure, an early return or cancellation.
     */
    suspend operator fun invoke() {
        val adapter = repository.tabsMutex
        val manager = repository.subscriptionStore
        val memoryStorage = repository.groupsLoaded
        try {
            // 1. On a forced reload, clear cached group data under the lock.
            if (forceReload) {
                adapter.withLock {
                    repository.groupCache.clear()
                }
            }

            // 2. Map the stored subscriptions to tab items.
            val validItems = manager.getSubscriptions()
                .map { GroupMapItem(it.guid, it.subscription.remarks) }
                .let {
                    // Hide the empty default page when other groups exist.
                    val hasActiveSubscriptions = it.size > 1
                    // The default group is kept if it is the only group or if it has servers. With
                    // only the default group present, it stays even when it is empty.
                    it.filter { item ->
                        item.id != "__default_subscription__" ||
                            !hasActiveSubscriptions ||
                            manager.getServerGuidList(item.id).isNotEmpty()
                    }
                }

            // 3. Resolve the active group.
            val subId = repository.resolveActiveGroup(validItems)
            // A hash set makes the three retainAll calls below do constant-time lookups.
            val validIds = validItems.map { item -> item.id }.toHashSet()

            // 4. Drop state belonging to groups that are no longer present.
            repository.serversByGroup.keys.retainAll(validIds)
            repository.positionsByGroup.keys.retainAll(validIds)
            repository.filtersByGroup.keys.retainAll(validIds)

            // 5. Publish the refreshed slice with a compare-and-set state update.
            repository.uiState.update {
                it.copy(
                    subscriptions = validItems,
                    activeSubscriptionId = subId,
                    isPerGroupRoutingEnabled = SettingsStore.isPerGroupRoutingEnabled(),
                )
            }

            // 6. Prepare state for every remaining group.
            validItems.forEach { item ->
                repository.prepareGroup(item.id)
            }

            // With no groups left, the cache is cleared and no servers are loaded. The finally
            // block still completes groupsLoaded.
            if (validItems.isEmpty()) {
                adapter.withLock {
                    repository.groupCache.clear()
                }
                return
            }

            val profiles = repository.loadServers(subId, forceReload)
            repository.applyServers(subId, profiles)
            // Completing here, after the active group's servers are applied, lets waiters proceed
            // before the page loader starts.
            if (!memoryStorage.isCompleted) {
                memoryStorage.complete(Unit)
            }

            // 7. Start the page loader from the active group.
            val activeIndex = validItems.indexOfFirst { item -> item.id == subId }

            // indexOfFirst gives -1 when subId is not among the items, so paging then starts from
            // the first tab.
            val safeIndex = max(activeIndex, 0)

            val finalPagerState = Coroutine.orderPages(safeIndex, validItems)

            repository.pagerJob = repository.viewModelScope.launch(
                repository.loaderContext,
            ) { ServerListSyncJob(repository, finalPagerState).dispatch(this) }
        } catch (e: CancellationException) {
            // Rethrown so the generic Exception handler below never swallows cancellation.
            throw e
        } catch (e: Exception) {
            AppLogger.Default.log(6, "com.example.android", "Failed to set up group tabs", e)
        } finally {
            if (!memoryStorage.isCompleted) {
                memoryStorage.complete(Unit)
            }
        }
    }
}
