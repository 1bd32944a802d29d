/*
 * Gives the Java callers one static entry point to the app's key-value stores. Each method
 * forwards to MmkvManager or EditorStore, often under several names, so different names lead to
 * the same call. The settings, main and raw server stores are the MMKV instances MmkvManager hands
 * back. Profiles, subscriptions, server lists and rulesets are read and written through it by guid
 * or subscription id. The four static fields are one shared PrefsStore object under four names.
 */
package unnamed;

import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.RulesetItem;
import com.belvetec.ang.dto.entities.SubscriptionItem;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The storage manager under the names the Java files call; each member hands on to MmkvManager. */
public final class AppPrefs {
    /**
     * Built once when the class loads; store, instance and Companion hold this same reference, so
     * any two of them compare equal with ==.
     */
    public static final PrefsStore INSTANCE = new PrefsStore();
    public static final PrefsStore store = INSTANCE;
    public static final PrefsStore instance = INSTANCE;
    public static final PrefsStore Companion = INSTANCE;

    private AppPrefs() {
    }

    /**
     * settingsStorage, storage, prefs and prefsStore all return the one settings store, so a key
     * written through one name is read through the others.
     */
    public static MMKV settingsStorage() {
        return MmkvManager.settingsStorage();
    }

    public static MMKV storage() {
        return MmkvManager.settingsStorage();
    }

    public static MMKV prefs() {
        return MmkvManager.settingsStorage();
    }

    public static MMKV prefsStore() {
        return MmkvManager.settingsStorage();
    }

    public static MMKV mainStorage() {
        return MmkvManager.mainStorage();
    }

    public static ProfileItem decodeProfile(String guid) {
        return MmkvManager.decodeServerConfig(guid);
    }

    /**
     * The argument order differs from the callee: this method takes the profile first, but
     * MmkvManager takes the guid first.
     */
    public static void encodeProfile(ProfileItem profile, String guid) {
        MmkvManager.encodeServerConfig(guid, profile);
    }

    /**
     * getProfile and loadProfile both read through EditorStore, while decodeProfile reads the
     * store directly.
     */
    public static ProfileItem getProfile(String guid) {
        return EditorStore.loadProfile(guid);
    }

    public static ProfileItem loadProfile(String guid) {
        return EditorStore.loadProfile(guid);
    }

    public static String storeProfile(ProfileItem profile, String guid) {
        return EditorStore.storeProfile(profile, guid);
    }

    public static List<String> profileRemarks(Set<ConfigType> excluded) {
        return EditorStore.profileRemarks(excluded);
    }

    public static MMKV serverRawStorage() {
        return MmkvManager.serverRawStorage();
    }

    public static ArrayList<String> subscriptionIds() {
        return MmkvManager.getSubscriptionIds();
    }

    public static void encodeSubscriptionIds(List<String> ids) {
        MmkvManager.encodeSubscriptionIds(ids);
    }

    public static SubscriptionItem decodeSubscription(String subId) {
        return MmkvManager.getSubscription(subId);
    }

    public static void encodeSubscription(String subId, SubscriptionItem subscription) {
        MmkvManager.encodeSubscription(subId, subscription);
    }

    public static void encodeServerList(String subId, List<String> guids) {
        MmkvManager.encodeServerList(subId, guids);
    }

    public static ArrayList<String> allServerIds() {
        return MmkvManager.getAllServerGuids();
    }

    /**
     * This is the same list as allServerIds; getAllProfiles and loadSubscriptions below return it
     * too.
     */
    public static ArrayList<String> getServerKeys() {
        return MmkvManager.getAllServerGuids();
    }

    public static void setSelectedGuid(String guid) {
        MmkvManager.setSelectServer(guid);
    }

    public static ArrayList<RulesetItem> decodeRulesets() {
        return MmkvManager.decodeRulesets();
    }

    public static void encodeRulesets(List<RulesetItem> rulesets) {
        MmkvManager.encodeRulesets(rulesets);
    }

    /** The guids of all stored servers, group by group. */
    public static ArrayList<String> getAllProfiles() {
        return MmkvManager.getAllServerGuids();
    }

    public static SubscriptionItem getSubscription(String subId) {
        return MmkvManager.getSubscription(subId);
    }

    public static ArrayList<RulesetItem> getRulesets() {
        return MmkvManager.decodeRulesets();
    }

    /** The guids of all stored servers, group by group. */
    public static ArrayList<String> loadSubscriptions() {
        return MmkvManager.getAllServerGuids();
    }

    /** The subscription of the id; none for a null or empty id. */
    public static SubscriptionItem findSubscription(String subId) {
        // An empty id is caught here, so MmkvManager is asked only for an id of at least one
        // character; findSubscription("") gives null without reading the store.
        return subId == null || subId.length() == 0 ? null : MmkvManager.getSubscription(subId);
    }

    /** The guids of the group's servers, in order. */
    public static List<String> serverGuids(String subId) {
        return MmkvManager.getServerGuidList(subId);
    }
}
