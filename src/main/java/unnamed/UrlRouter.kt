/*
 * Runs server delay tests one after another on a background coroutine and signals when all are
 * done.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Tests the servers [guids] one after the other (testServerDelay, which stores each result) and
 * then calls [onDone]; [job] is the running test.
 */
class UrlRouter(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val guids: List<String>,
    @Suppress("UNUSED_PARAMETER") flag: Boolean,
    private val onDone: () -> Unit,
) {
    /**
     * Assigned by start; reading it before start throws UninitializedPropertyAccessException.
     */
    lateinit var job: Job

    fun start() {
        job = CoroutineScope(Dispatchers.IO).launch {
            for (guid in guids) {
                testServerDelay(guid)
            }
            // onDone runs on an IO dispatcher thread, after every guid has been tested; an empty
            // list calls it at once.
            onDone()
        }
    }
}
