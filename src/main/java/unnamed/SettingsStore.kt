/*
 * Gives one place to reach stored settings. The routing toggle reads the SETTING store directly,
 * while server selection, profiles and rulesets go through MmkvManager.
 */
package unnamed

import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.dto.entities.ProfileItem
import com.belvetec.ang.dto.entities.RulesetItem
import com.tencent.mmkv.MMKV

/** The app's settings, kept in the MMKV store "SETTING". The other members hand on to [MmkvManager]. */
object SettingsStore {
    /**
     * Looks the store up by its id on every call instead of keeping it in a field.
     */
    @JvmStatic
    fun settings(): MMKV = MMKV.mmkvWithID("SETTING")

    @JvmStatic
    fun getSelectedServer(): String? = MmkvManager.getSelectServer()

    @JvmStatic
    fun setSelectedServer(guid: String) = MmkvManager.setSelectServer(guid)

    /**
     * May be null when no profile is stored under the guid.
     */
    @JvmStatic
    fun decodeServerConfig(guid: String): ProfileItem? = MmkvManager.decodeServerConfig(guid)

    @JvmStatic
    fun decodeRulesets(): ArrayList<RulesetItem>? = MmkvManager.decodeRulesets()

    @JvmStatic
    fun encodeRulesets(rulesets: List<RulesetItem>?) = MmkvManager.encodeRulesets(rulesets)

    /** Whether each subscription group routes by its own rules ("pref_per_group_routing"). */
    @JvmStatic
    fun isPerGroupRoutingEnabled(): Boolean = settings().decodeBool("pref_per_group_routing", false)

    /** The stored rulesets, as the routing editor's delete reads them. */
    @JvmStatic
    fun routingRules(): ArrayList<RulesetItem>? = MmkvManager.decodeRulesets()

    /**
     * The same write as encodeRulesets, under the name the routing editor uses; routingRules is
     * likewise the same read as decodeRulesets.
     */
    @JvmStatic
    fun saveRoutingRules(rulesets: List<RulesetItem>?) = MmkvManager.encodeRulesets(rulesets)
}
