/*
 * Builds the group tab list from the data source's subscriptions, publishes it with the chosen
 * group into the UI state, then loads the selected group before the others. Per-group maps are
 * pruned to the surviving groups, so removed subscriptions leave no stale flows or locks behind.
 * initialPageReady is completed once the first page has loaded, or in finally if setup returns
 * early or fails, so anything awaiting it is released. The remaining groups load afterwards in a
 * background job, in the order radialPreloadOrder returns.
 */
package com.belvetec.ang.ui.main

import androidx.lifecycle.viewModelScope
import com.belvetec.ang.dto.GroupMapItem
import com.belvetec.ang.util.LogUtil
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

private suspend fun MainViewModel.setupGroupTab(forceRefresh: Boolean) {
    try {
        // A forced refresh empties the cache under cacheMutex first, so loadGroup below starts
        // from an empty cache.
        if (forceRefresh) {
            cacheMutex.withLock {
                groupDataCache.clear()
            }
        }

        val allGroups = dataSource.getSubscriptions().map { GroupMapItem(it.guid, it.subscription.remarks) }
        val groups = allGroups
            .filter { group ->
                // Hide an empty default tab once other groups exist.
                !(allGroups.size > 1
                    && group.id == "__default_subscription__"
                    && dataSource.getServerGuidList(group.id).isEmpty())
            }

        val initialSelected = resolveSelectedGroup(groups)

        groupUiFlows.keys.removeAll { id -> groups.none { it.id == id } }
        groupServerFlows.keys.removeAll { id -> groups.none { it.id == id } }
        groupLoadMutexes.keys.removeAll { id -> groups.none { it.id == id } }

        _uiState.update { state ->
            state.copy(
                groups,
                initialSelected,
                dataSource.getSelectServer()
            )
        }
        groups.forEach { group -> mutableServerGroupState(group.id) }

        if (groups.isEmpty()) {
            cacheMutex.withLock { groupDataCache.clear() }
            return
        }

        val selectedState = loadGroup(initialSelected, forceRefresh)
        updateGroupUi(initialSelected, selectedState)
        initialPageReady.complete(Unit)

        // indexOfFirst returns -1 when the selected id is not in groups, and coerceAtLeast turns
        // that into 0, the first tab.
        val selectedIndex = groups.indexOfFirst { it.id == initialSelected }.coerceAtLeast(0)
        val preloadIds = radialPreloadOrder(groups, selectedIndex)
        preloadJob = viewModelScope.launch(preloadDispatcher) {
            for (id in preloadIds) {
                loadGroup(id, forceRefresh)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        LogUtil.e("com.example.app", "Failed to set up group tabs", e)
    } finally {
        if (!initialPageReady.isCompleted) initialPageReady.complete(Unit)
    }
}
