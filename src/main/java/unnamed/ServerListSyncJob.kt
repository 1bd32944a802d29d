/*
 * Loads and applies the server list for each name, one after another, starting with the active
 * subscription id when it is among the names; cancellation is checked before every fetch.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

class ServerListSyncJob(
    private val repository: Coroutine,
    private val names: java.util.ArrayList<String>,
) {

    suspend fun dispatch(scope: CoroutineScope) {
        val curCountry = repository.uiState.value.activeSubscriptionId
        // The selected entry goes first, the others keep their original order.
        val ordered = buildList<String> {
            if (names.contains(curCountry)) {
                add(curCountry)
            }
            // The filter drops every copy of the active id, so duplicates of it in names become a
            // single leading entry.
            val addAllResult = names.filter { it != curCountry }
            addAll(addAllResult)
        }
        ordered.forEachIndexed { i, o ->
            scope.ensureActive()
            // Short pause between consecutive fetches.
            if (i > 0) {
                delay(32)
            }
            val myResult = repository.loadServers(o, true)
            repository.applyServers(o, myResult)
        }
    }
}
