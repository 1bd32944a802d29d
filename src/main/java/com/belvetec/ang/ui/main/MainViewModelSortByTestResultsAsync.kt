/*
 * Sorts the servers by their test results, then clears the cached group data under tabsMutex and
 * rebuilds the group tabs. Cancellation is rethrown, and any other failure is logged and shown as
 * a failure toast.
 */
package com.belvetec.ang.ui.main

import com.belvetec.ang.R
import com.belvetec.ang.util.LogUtil
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withLock

internal suspend fun MainViewModel.sortByTestResultsAsync() {
    try {
        sortByTestResultsInternal()
        // Drop cached group data so the tabs reload in the new sorted order.
        tabsMutex.withLock { groupCache.clear() }
        setupGroupTab(forceRefresh = true)
    } catch (e: CancellationException) {
        // Let cancellation propagate rather than show a failure toast.
        throw e
    } catch (e: Exception) {
        LogUtil.e("com.example.app", "Sort by test results failed", e)
        toastError(R.string.toast_failure)
    }
}
