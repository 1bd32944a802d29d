/*
 * Wraps the app's MMKV stores, with JSON encoding through one Gson instance. Servers are kept by
 * guid across three stores: profile, raw JSON and test result. The MAIN store holds the order: the
 * list of subscription ids and, for each id, a list of server guids under ANG_CONFIGS_ plus the
 * id. Adding or removing a server therefore takes two calls, one for the record and one for its
 * group's list, while encodeSubscription keeps the id list in step by itself. Rulesets are kept in
 * the settings store.
 */
package com.belvetec.ang.handler

import com.belvetec.ang.dto.entities.ProfileItem
import com.belvetec.ang.dto.entities.RulesetItem
import com.belvetec.ang.dto.entities.ServerAffiliationInfo
import com.belvetec.ang.dto.entities.SubscriptionCache
import com.belvetec.ang.dto.entities.SubscriptionItem
import com.google.gson.Gson
import unnamed.SettingsStore
import com.tencent.mmkv.MMKV

/**
 * The app's stores, one MMKV store per purpose, values as JSON: MAIN (selected server, the ordered
 * subscription ids and each group's ordered server list), PROFILE_FULL_CONFIG (servers),
 * SERVER_RAW (the full JSON of custom configs), SERVER_AFF (test results), SUB (subscriptions) and
 * SETTING (settings, see [SettingsStore]).
 */
object MmkvManager {
    private const val KEY_SELECTED_SERVER = "SELECTED_SERVER"
    private const val KEY_SUBSCRIPTION_IDS = "SUBSCRIPTION_IDS"
    private const val KEY_ROUTING_RULESETS = "pref_routing_ruleset"
    /**
     * Shared by every encode and decode below; values are read back by their class.
     */
    private val gson = Gson()

    /**
     * Each store is looked up by its id on every call rather than held in a field.
     */
    @JvmStatic
    fun mainStorage(): MMKV = MMKV.mmkvWithID("MAIN")

    @JvmStatic
    fun profileStorage(): MMKV = MMKV.mmkvWithID("PROFILE_FULL_CONFIG")

    @JvmStatic
    fun serverRawStorage(): MMKV = MMKV.mmkvWithID("SERVER_RAW")

    @JvmStatic
    fun serverAffStorage(): MMKV = MMKV.mmkvWithID("SERVER_AFF")

    @JvmStatic
    fun subscriptionStorage(): MMKV = MMKV.mmkvWithID("SUB")

    /**
     * Settings come from SettingsStore rather than an id here, so every settings reader uses the
     * same store.
     */
    @JvmStatic
    fun settingsStorage(): MMKV = SettingsStore.settings()

    fun encodeSettings(key: String, value: Boolean) = settingsStorage().encode(key, value)

    fun encodeSettings(key: String, value: Long) = settingsStorage().encode(key, value)

    fun decodeSettingsBool(key: String, defaultValue: Boolean): Boolean = settingsStorage().decodeBool(key, defaultValue)

    fun decodeSettingsLong(key: String, defaultValue: Long): Long = settingsStorage().decodeLong(key, defaultValue)

    // Servers

    @JvmStatic
    fun decodeServerConfig(guid: String): ProfileItem? =
        profileStorage().decodeString(guid)?.let { gson.fromJson(it, ProfileItem::class.java) }

    @JvmStatic
    fun encodeServerConfig(guid: String, profile: ProfileItem) {
        // Rewrites the whole profile; the group's guid list is not touched, so a new server also
        // needs encodeServerList.
        profileStorage().encode(guid, gson.toJson(profile))
    }

    @JvmStatic
    fun decodeServerRaw(guid: String): String? = serverRawStorage().decodeString(guid)

    @JvmStatic
    fun encodeServerRaw(guid: String, config: String) {
        serverRawStorage().encode(guid, config)
    }

    @JvmStatic
    fun decodeServerAffiliationInfo(guid: String): ServerAffiliationInfo? =
        serverAffStorage().decodeString(guid)?.let { gson.fromJson(it, ServerAffiliationInfo::class.java) }

    @JvmStatic
    fun encodeServerTestDelayMillis(guid: String, testDelayMillis: Long) {
        // Replaces the whole affiliation record, which holds only the delay.
        serverAffStorage().encode(guid, gson.toJson(ServerAffiliationInfo(testDelayMillis)))
    }

    /** Drops the server, its raw config and test result; the group lists are the caller's. */
    @JvmStatic
    fun removeServerConfig(guid: String) {
        // The selection is cleared first, so it doesn't keep pointing at the removed server.
        if (getSelectServer() == guid) {
            mainStorage().removeValueForKey(KEY_SELECTED_SERVER)
        }
        profileStorage().removeValueForKey(guid)
        serverRawStorage().removeValueForKey(guid)
        serverAffStorage().removeValueForKey(guid)
    }

    @JvmStatic
    fun getSelectServer(): String? = mainStorage().decodeString(KEY_SELECTED_SERVER)

    @JvmStatic
    fun setSelectServer(guid: String) {
        mainStorage().encode(KEY_SELECTED_SERVER, guid)
    }

    // Server lists, one per subscription group

    @JvmStatic
    fun serverListKey(subId: String): String = "ANG_CONFIGS_$subId"

    /**
     * A group with no stored list gives a new empty list, which the caller may change and write
     * back with encodeServerList.
     */
    @JvmStatic
    fun getServerGuidList(subId: String): MutableList<String> {
        val json = mainStorage().decodeString(serverListKey(subId)) ?: return ArrayList()
        return gson.fromJson(json, Array<String>::class.java)?.toMutableList() ?: ArrayList()
    }

    @JvmStatic
    fun encodeServerList(subId: String, guids: List<String>) {
        // The guids are stored in the given order, and getAllServerGuids follows that order.
        mainStorage().encode(serverListKey(subId), gson.toJson(guids))
    }

    /** Every stored server guid, group by group in subscription order. */
    @JvmStatic
    fun getAllServerGuids(): ArrayList<String> = getSubscriptionIds().flatMapTo(ArrayList()) { getServerGuidList(it) }

    // Subscriptions

    @JvmStatic
    fun getSubscriptionIds(): ArrayList<String> {
        val json = mainStorage().decodeString(KEY_SUBSCRIPTION_IDS) ?: return ArrayList()
        return gson.fromJson(json, Array<String>::class.java)?.toCollection(ArrayList()) ?: ArrayList()
    }

    @JvmStatic
    fun encodeSubscriptionIds(ids: List<String>) {
        mainStorage().encode(KEY_SUBSCRIPTION_IDS, gson.toJson(ids))
    }

    @JvmStatic
    fun getSubscription(subId: String): SubscriptionItem? =
        subscriptionStorage().decodeString(subId)?.let { gson.fromJson(it, SubscriptionItem::class.java) }

    /** Stores the subscription; a new id goes to the end of the ordered ids. */
    @JvmStatic
    fun encodeSubscription(subId: String, subscription: SubscriptionItem) {
        subscriptionStorage().encode(subId, gson.toJson(subscription))
        // Ids already present keep their place, so updating a subscription doesn't reorder the
        // ids.
        val ids = getSubscriptionIds()
        if (subId !in ids) {
            ids.add(subId)
            encodeSubscriptionIds(ids)
        }
    }

    /**
     * Ids whose record is missing from SUB are skipped.
     */
    fun getSubscriptions(): List<SubscriptionCache> =
        getSubscriptionIds().mapNotNull { id -> getSubscription(id)?.let { SubscriptionCache(id, it) } }

    // Routing

    @JvmStatic
    fun decodeRulesets(): ArrayList<RulesetItem>? {
        // Null when nothing is stored; since encodeRulesets removes the key for an empty list, an
        // empty list is never read back.
        val json = settingsStorage().decodeString(KEY_ROUTING_RULESETS) ?: return null
        return gson.fromJson(json, Array<RulesetItem>::class.java)?.toCollection(ArrayList())
    }

    /** Null or an empty list leaves no rulesets stored. */
    @JvmStatic
    fun encodeRulesets(rulesets: List<RulesetItem>?) {
        if (rulesets.isNullOrEmpty()) {
            settingsStorage().removeValueForKey(KEY_ROUTING_RULESETS)
        } else {
            settingsStorage().encode(KEY_ROUTING_RULESETS, gson.toJson(rulesets))
        }
    }
}
