/*
 * Keeps a list in a MutableStateFlow. update casts value to a List and assigns it, so collectors
 * see the new list; a non-List value throws ClassCastException.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** A list as a state flow; [update] sets its value (the flow's updateState(expect, value)). */
class ListState(initial: List<*>) {
    @JvmField
    val flow = MutableStateFlow(initial)

    fun update(@Suppress("UNUSED_PARAMETER") expect: Any?, value: Any?) {
        flow.value = value as List<*>
    }
}
