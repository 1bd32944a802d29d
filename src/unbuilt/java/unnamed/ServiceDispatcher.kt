/*
 * Forwards each call to the holder's client, fetched anew per call, and awaits the item and
 * deferred results.
 */
package unnamed

class ServiceDispatcher(
    private val service: ServiceHolder,
) {
    suspend fun dispatchFeed() = service.client().feed()
    suspend fun dispatchItem() = service.client().item().await()
    suspend fun dispatchDeferred() = service.client().deferred().await()
}
