/*
 * Builds a flow from the state holder through FlowMapper, drives it through ActionMapper, and
 * awaits one action carrying the group name. The two variants differ only in the kind bytes and in
 * the argument type passed.
 */
package unnamed

import androidx.compose.runtime.MutableState

suspend fun watchRepos(stateHolder: MutableState<*>, groupName: String) {
    val db = FlowMapper(stateHolder, 27.toByte()).toFlow()
    ActionMapper(db, 0.toByte()).createDriver().awaitAction(CoroutineArgs(groupName, null, 19.toByte()))
}

suspend fun watchReposAlt(stateHolder: MutableState<*>, groupName: String) {
    val db = FlowMapper(stateHolder, 28.toByte()).toFlow()
    ActionMapper(db, 0.toByte()).createDriver().awaitAction(PollArgs(groupName, null, 1.toByte()))
}
