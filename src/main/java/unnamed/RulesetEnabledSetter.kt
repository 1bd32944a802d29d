/*
 * Toggles one ruleset's enabled flag: the callback receives a Boolean, writes a copy of the item
 * into the in-memory list and into the persisted rulesets, then republishes the list as state.
 */
package unnamed

import com.belvetec.ang.dto.entities.RulesetItem
import java.util.ArrayList

class RulesetEnabledSetter(
    private val item: RulesetItem,
    private val owner: RoutingSettingViewModel,
    private val index: Int
) : Consumer2 {

    override fun invoke(obj: Any?): Any? {
        val enabled = obj as Boolean
        val originalItem = item
        val modifiedItem = originalItem.copy(enabled = enabled)

        val rulesets = owner.rulesets
        if (index >= 0 && index < rulesets.size) {
            rulesets[index] = modifiedItem

            val rules = SettingsStore.decodeRulesets()
            val updatedRules = if (rules.isNullOrEmpty()) ArrayList() else rules
            if (index in 0..updatedRules.lastIndex) {
                updatedRules[index] = modifiedItem
            } else {
                // When the stored list is shorter than the in-memory one, the item goes to the
                // front rather than at index; an out-of-range in-memory index skips everything.
                updatedRules.add(0, modifiedItem)
            }

            SettingsStore.encodeRulesets(updatedRules)

            owner.rulesetsState.value = rulesets.toList()
        }
        return Unit
    }
}
