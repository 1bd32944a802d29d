/*
 * Keeps the stored rulesets in a mutable list and publishes an immutable copy to a StateFlow after
 * every change, so collectors never see a list that later mutates. refresh has to run before move
 * can act, because move returns early on indices outside the current list.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.belvetec.ang.dto.entities.RulesetItem
import kotlinx.coroutines.flow.MutableStateFlow

/** The routing settings screen's rulesets: [rulesets] as stored, [rulesetsState] what the list shows. */
class RoutingSettingViewModel : ViewModel() {
    val rulesets = ArrayList<RulesetItem>()
    val rulesetsState = MutableStateFlow<List<RulesetItem>>(emptyList())

    /** Reads the stored rulesets again. */
    fun refresh() {
        rulesets.clear()
        SettingsStore.decodeRulesets()?.let { rulesets.addAll(it) }
        rulesetsState.value = rulesets.toList()
    }

    /** Moves the ruleset at [from] to [to] (a drag in the list) and stores the new order. */
    fun move(from: Int, to: Int) {
        // For example, with three rulesets, move(0, 2) turns [A, B, C] into [B, C, A]. An index
        // outside 0 to 2 changes nothing and stores nothing.
        if (from !in rulesets.indices || to !in rulesets.indices) return
        rulesets.add(to, rulesets.removeAt(from))
        SettingsStore.encodeRulesets(rulesets)
        rulesetsState.value = rulesets.toList()
    }
}
