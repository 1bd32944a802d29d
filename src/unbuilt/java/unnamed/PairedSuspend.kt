/*
 * Hands both task parameters to the registry's runPaired and suspends until it returns.
 */
package unnamed

suspend fun pairedSuspend(gateway: TaskRegistry, first: TaskParameter, second: TaskParameter) {
    gateway.runPaired(first, second)
}
