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

/**
 * The coroutine that loads one group's servers (kind 0: [loadGroup]); the Java activities launch
 * it. The continuation argument is the one the compiler's form of a suspend lambda takes.
 */
class GroupLoader(
    private val repository: Coroutine,
    private val groupId: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    private val kind: Byte,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (kind.toInt() != 0) throw UnsupportedOperationException("GroupLoader kind $kind")
        loadGroup(repository, groupId)
    }
}
