/*
 * Runs the handler once in the calling coroutine and returns when it finishes.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.coroutineBranch(handler: suspend () -> Unit) {
    handler()
}
