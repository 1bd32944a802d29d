/*
 * Starts a refresh task in the given scope at most once per two seconds, waiting out the rest of
 * that interval, cancelling the previous refresh job and recording the launch time.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ThrottledRefresh(
    private val owner: ResumeState,
    private val text: CharSequence,
    private val callback: StatusType,
    private val flag: Boolean,
    private val limit: Int
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // A lastRunAt of zero means no earlier run, so the first call launches immediately.
        if (owner.lastRunAt != 0L) {
            val elapsed = System.currentTimeMillis() - owner.lastRunAt

            // Keep at least 2 seconds between runs
            if (elapsed < 2000L) {
                val remaining = 2000L - elapsed
                delay(remaining)
            }
        }

        // Cancel previous refresh job
        val oldJob = owner.refreshJobs.current.value
        if (oldJob != null) {
            oldJob.cancel()
        }

        scope.launch(block = RefreshTask(owner, text, callback, flag, limit))

        owner.lastRunAt = System.currentTimeMillis()
    }
}
