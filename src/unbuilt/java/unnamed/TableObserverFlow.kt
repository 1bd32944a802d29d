package unnamed

import android.database.SQLException

/**
 * Reads the invalidated tables in an immediate transaction. Returns an empty
 * set while the connection is already in a transaction or when the query fails.
 */
suspend fun refreshInvalidatedTables(tracker: TableTracker, connection: DbConnection): Set<String> {
    // Skipped inside a running transaction, so no immediate transaction is opened there; callers
    // get no tables this time.
    if (connection.isInTransaction()) {
        return emptySet()
    }
    return try {
        connection.withTransaction(TransactionMode.IMMEDIATE) { tracker.readInvalidatedTables() }
    } catch (e: SQLException) {
        emptySet()
    }
}

/**
 * Works out which tables started or stopped being observed since the last
 * sync and applies those changes in an immediate transaction. Does nothing
 * while the connection is already in a transaction.
 */
suspend fun syncTriggers(tracker: TableTracker, connection: DbConnection) {
    if (!connection.isInTransaction()) {
        val states = tracker.observedTables
        val observerCounts = states.observerCounts
        val lock = states.lock
        // The lock guards needsSync and observedStates only while ops are worked out; the database
        // work below runs after it is released.
        lock.lock()
        val ops: Array<ObserveOp>? = try {
            if (!states.needsSync) {
                null
            } else {
                // Cleared under the lock so one caller takes each pending sync.
                states.needsSync = false
                var changed = false
                val result = Array(observerCounts.size) { i ->
                    val observed = observerCounts[i] > 0L
                    val observedStates = states.observedStates
                    if (observed != observedStates[i]) {
                        observedStates[i] = observed
                        changed = true
                        if (observed) ObserveOp.ADD else ObserveOp.REMOVE
                    } else {
                        ObserveOp.NO_OP
                    }
                }
                // Nothing to apply when no table changed its observed state.
                if (changed) result else null
            }
        } finally {
            lock.unlock()
        }
        if (ops != null) {
            connection.withTransaction(TransactionMode.IMMEDIATE) { tracker.applyObserveOps(ops, connection) }
        }
    }
}
