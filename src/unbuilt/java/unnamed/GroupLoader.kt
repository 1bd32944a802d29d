package unnamed

import java.util.concurrent.CancellationException

/**
 * Passes true to fetchRepos, and any failure propagates to the caller.
 */
suspend fun loadGroupCached(repository: Coroutine, groupId: String) {
    val groups = repository.fetchRepos(groupId, true)
    repository.storeRepos(groupId, groups)
}

suspend fun loadGroup(repository: Coroutine, groupId: String) {
    try {
        val groups = repository.fetchRepos(groupId, false)
        repository.storeRepos(groupId, groups)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLogger.log(6, "com.example.client", "Failed to load selected group: $groupId", e)
    }
}
