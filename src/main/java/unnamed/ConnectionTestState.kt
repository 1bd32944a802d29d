/*
 * Holds one of two singleton states: no connection test, or one awaiting its result.
 */
package unnamed

/** The stats screen's connection test: none running ([ConnectionTestNone]) or waiting for the answer ([ConnectionTestWaiting]). */
sealed interface ConnectionTestState

object ConnectionTestNone : ConnectionTestState

object ConnectionTestWaiting : ConnectionTestState
