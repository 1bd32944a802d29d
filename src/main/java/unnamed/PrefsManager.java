/*
 * Keeps app settings in the key-value stores reached through AppPrefs and MmkvManager: it seeds
 * default preferences, runs one-time data migrations, and serves routing rulesets, subscriptions,
 * profile lookups and SOCKS settings. initDefaults is the entry point. It writes defaults only
 * where nothing is stored, and each migration is guarded by a stored flag so that it runs once.
 * Routing rulesets come either from a bundled asset or from JSON passed to resetRoutingRules, and
 * locked stored rulesets are placed ahead of them before saving. The SOCKS port is either read
 * from preferences or, when dynamic ports are enabled, allocated by PortAllocator and cached in a
 * volatile field shared by fetchDynamicSocksPort and getSocksPort.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.WorkManager;

import com.belvetec.ang.AngApplication;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.RulesetItem;
import com.belvetec.ang.dto.entities.SubscriptionItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Holds no state apart from the static cache below; fetchDynamicSocksPort locks on the instance,
 * so the port methods should be called through INSTANCE for that lock to serialize callers.
 */
public final class PrefsManager {
    public static final PrefsManager INSTANCE = new PrefsManager();

    /**
     * Writes value only when key holds null or an empty string, so a user's non-empty setting
     * survives repeated calls while a stored empty string is replaced by the default.
     */
    public static void putDefaultPref(String key, String value) {
        PrefsStore prefsStore = AppPrefs.store;
        String storedValue = AppPrefs.settingsStorage().decodeString(key);
        if (storedValue == null || storedValue.length() == 0) {
            AppPrefs.settingsStorage().encode(key, value);
        }
    }

    /**
     * Reads the asset named by preset.fileName as text and parses it as a JSON array of
     * RulesetItem; returns null when the text is empty or parsing yields null, otherwise a new
     * ArrayList with the parsed items in order.
     */
    public static ArrayList loadDefaultRulesets(Context context, RoutingPreset preset) {
        ClipboardWriterSink clipboardWriterSink = ClipboardWriter.sink;
        String jsonStr = ClipboardWriter.readAssetText(context, preset.fileName);
        if (!TextUtils.isEmpty(jsonStr)) {
            RulesetItem[] rulesetItemArr = (RulesetItem[]) JsonHelper.fromJson(RulesetItem[].class, jsonStr);
            if (rulesetItemArr != null) {
                return CollectionsKt.arrayListOf(rulesetItemArr);
            }
            return null;
        }
        return null;
    }

    /**
     * Repeated calls leave existing data alone: each step either writes only missing values or is
     * skipped by a stored flag, so once every value and flag is in place nothing changes.
     */
    public static void initDefaults(Context context) {
        putDefaultPref("pref_mode", "VPN");
        putDefaultPref("pref_vpn_dns", "1.1.1.1");
        putDefaultPref("pref_vpn_mtu", "1500");
        putDefaultPref("pref_socks_port", "10808");
        putDefaultPref("pref_remote_dns", "https://cloudflare-dns.com/dns-query");
        putDefaultPref("pref_domestic_dns", "77.88.8.8");
        putDefaultPref("pref_delay_test_url", "https://www.gstatic.com/generate_204");
        putDefaultPref("pref_ip_api_url", "https://api.ip.sb/geoip");
        putDefaultPref("pref_hev_tunnel_rw_timeout_v2", "300,60");
        putDefaultPref("pref_mux_concurrency", "8");
        putDefaultPref("pref_mux_xudp_concurrency", "8");
        putDefaultPref("pref_fragment_length", "50-100");
        putDefaultPref("pref_fragment_interval", "10-20");
        putDefaultPref("pref_fragment_maxsplit", "10");
        putDefaultPref("pref_observatory_least_ping_interval", "3m");
        putDefaultPref("pref_observatory_least_load_interval", "5m");
        putDefaultPref("pref_observatory_least_load_method", "HEAD");
        putDefaultPref("pref_observatory_least_load_sampling", "2");
        putDefaultPref("pref_observatory_least_load_timeout", "30s");
        PrefsStore prefsStore = AppPrefs.store;
        Set<String> perAppProxySet = AppPrefs.settingsStorage().decodeStringSet("pref_per_app_proxy_set", null);
        // With no stored set, the set is seeded from DefaultAppLists.appsToAdd, bypass and per-app
        // proxy are switched on, and the version is stored as 4 so the upgrade branch below is
        // skipped on later calls.
        if (perAppProxySet == null) {
            perAppProxySet = CollectionsKt.toSet((Iterable) DefaultAppLists.appsToAdd);
            AppPrefs.settingsStorage().encode("pref_per_app_proxy_set", perAppProxySet);
            AppPrefs.settingsStorage().encode("pref_bypass_apps", true);
            AppPrefs.settingsStorage().encode("pref_per_app_proxy", true);
            AppPrefs.settingsStorage().encode("pref_per_app_proxy_set_version", 4);
        } else {
            // Older stored sets get the current app list applied
            if (AppPrefs.settingsStorage().decodeInt("pref_per_app_proxy_set_version", 0) < 4) {
                // Removal runs after addition, so an app present in both lists ends up removed;
                // the version is then stored as 4, so this merge runs at most once for a stored
                // set.
                perAppProxySet.addAll((Collection) DefaultAppLists.appsToAdd);
                perAppProxySet.removeAll((Collection) DefaultAppLists.appsToRemove);
                AppPrefs.settingsStorage().encode("pref_per_app_proxy_set", perAppProxySet);
                AppPrefs.settingsStorage().encode("pref_per_app_proxy_set_version", 4);
            }
        }
        ArrayList rulesets = AppPrefs.decodeRulesets();
        // The bundled WHITE_RUSSIA preset is loaded only when no rulesets are stored or the stored
        // list is empty; existing user rulesets are not replaced here.
        if (rulesets == null || rulesets.isEmpty()) {
            AppPrefs.encodeRulesets(loadDefaultRulesets(context, RoutingPreset.WHITE_RUSSIA));
        }
        // Move servers from the old flat list into per-subscription lists
        if (!AppPrefs.settingsStorage().decodeBool("server_list_to_subscriptions_migrated", false)) {
            if (AppPrefs.decodeSubscription("__default_subscription__") == null) {
                AppPrefs.encodeSubscription("__default_subscription__", new SubscriptionItem("Default", null, false, 0L, 0L, false, 0L, null, null, null, false, null, null, 8190, null));
                // The default subscription record is written only if absent; its id is then moved
                // from the last position of the id list to index 0, and the list is saved only
                // when moveItem returns true.
                ArrayList subscriptionIds = AppPrefs.subscriptionIds();
                if (ShellExecutor.moveItem(subscriptionIds, subscriptionIds.size() - 1, 0)) {
                    AppPrefs.encodeSubscriptionIds(subscriptionIds);
                }
            }
            String storedConfigs = AppPrefs.mainStorage().decodeString("ANG_CONFIGS");
            // A missing, blank or unparseable list leaves nothing to migrate, so only the flag is
            // set.
            if (storedConfigs == null || StringUtils.isBlank(storedConfigs)) {
                AppPrefs.settingsStorage().encode("server_list_to_subscriptions_migrated", true);
            } else {
                String[] strArr = (String[]) JsonHelper.fromJson(String[].class, storedConfigs);
                if (strArr == null) {
                    AppPrefs.settingsStorage().encode("server_list_to_subscriptions_migrated", true);
                } else {
                    // LinkedHashMap keeps subscriptions in the order their first server appears;
                    // ids whose profile no longer decodes are dropped. Example: ids [s1, s2, s3]
                    // with subscription ids "", "A", "" group as {__default_subscription__: [s1,
                    // s3], A: [s2]}.
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    for (String keyId : strArr) {
                        PrefsStore prefsStore2 = AppPrefs.store;
                        ProfileItem profile = AppPrefs.decodeProfile(keyId);
                        if (profile != null) {
                            String subscriptionId = profile.getSubscriptionId();
                            if (subscriptionId.length() == 0) {
                                subscriptionId = "__default_subscription__";
                            }
                            List list = (List) linkedHashMap.get(subscriptionId);
                            if (list == null) {
                                list = new ArrayList();
                                linkedHashMap.put(subscriptionId, list);
                            }
                            list.add(keyId);
                        }
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                        String str = (String) entry.getKey();
                        List subList = (List) entry.getValue();
                        PrefsStore prefsStore3 = AppPrefs.store;
                        AppPrefs.encodeServerList(str, subList);
                    }
                    // The flag is written only after every group is saved, so an interrupted run
                    // repeats the whole migration on the next call.
                    AppPrefs.settingsStorage().encode("server_list_to_subscriptions_migrated", true);
                }
            }
        }
        // This early return ends initDefaults, so any step added after the Hysteria2 pass would be
        // skipped once this flag is set.
        if (AppPrefs.settingsStorage().decodeBool("hysteria2_pin_sha256_migrated", false)) {
            return;
        }
        // Hysteria2 profiles move their pin from pinSHA256 to pinnedCA256
        Iterator it = AppPrefs.allServerIds().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            PrefsStore prefsStore4 = AppPrefs.store;
            ProfileItem profile = AppPrefs.decodeProfile(key);
            if (profile != null && profile.getConfigType() == ConfigType.HYSTERIA2) {
                String pinSHA256 = profile.getPinSHA256();
                // Only profiles with a non-empty pinSHA256 and an empty pinnedCA256 are rewritten;
                // when both are set, neither field changes.
                if (pinSHA256 != null && pinSHA256.length() != 0) {
                    String pinnedCA256 = profile.getPinnedCA256();
                    if (pinnedCA256 == null || pinnedCA256.length() == 0) {
                        profile.setPinnedCA256(profile.getPinSHA256());
                        profile.setPinSHA256(null);
                        AppPrefs.encodeProfile(profile, key);
                    }
                }
            }
        }
        PrefsStore prefsStore5 = AppPrefs.store;
        AppPrefs.settingsStorage().encode("hysteria2_pin_sha256_migrated", true);
    }

    /**
     * Returns null for a null or empty remark. Otherwise every stored profile is decoded first,
     * then the first whose remarks equal remark exactly (case-sensitive, in allServerIds order) is
     * returned, or null when none match; ids whose profile fails to decode are skipped.
     */
    public static ProfileItem findProfileByRemark(String remark) {
        Object obj = null;
        if (remark == null || remark.length() == 0) {
            return null;
        }
        PrefsStore prefsStore = AppPrefs.store;
        ArrayList serverIds = AppPrefs.allServerIds();
        ArrayList arrayList = new ArrayList();
        Iterator it = serverIds.iterator();
        while (it.hasNext()) {
            ProfileItem profile = AppPrefs.decodeProfile((String) it.next());
            if (profile != null) {
                arrayList.add(profile);
            }
        }
        Iterator it2 = arrayList.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            Object next = it2.next();
            if (Intrinsics.areEqual(((ProfileItem) next).getRemarks(), remark)) {
                obj = next;
                break;
            }
        }
        return (ProfileItem) obj;
    }

    /**
     * subId must not be null: getClass() throws on null before anything is removed. Steps run in
     * this order: cancel the subscription's unique update work, delete its record and its id,
     * delete each of its server configs, then store an empty server list under subId.
     */
    public static void removeSubscription(String subId) {
        subId.getClass();
        AngApplication application = AngApplication.application;
        // An unset application aborts through Checks.throwUninitialized before any stored data is
        // touched.
        if (application == null) {
            Checks.throwUninitialized("application");
            throw null;
        }
        // The work name is the prefix plus subId, e.g. subId abc cancels subscription_updater_abc.
        WorkManager.getInstance(application).cancelUniqueWork("subscription_updater_" + subId);
        PrefsStore prefsStore = AppPrefs.store;
        MmkvManager.subscriptionStorage().removeValueForKey(subId);
        ArrayList subscriptionIds = AppPrefs.subscriptionIds();
        subscriptionIds.remove(subId);
        AppPrefs.encodeSubscriptionIds(subscriptionIds);
        // The loop walks a copy of the server id list, which is then cleared and saved as this
        // subscription's now empty server list.
        ArrayList list = new ArrayList(MmkvManager.getServerGuidList(subId));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String keyId = (String) it.next();
            PrefsStore prefsStore2 = AppPrefs.store;
            MmkvManager.removeServerConfig(keyId);
        }
        list.clear();
        AppPrefs.encodeServerList(subId, list);
        PrefsStore prefsStore3 = AppPrefs.store;
        // Once the last subscription id is gone, a default subscription record is written again.
        if (AppPrefs.subscriptionIds().isEmpty()) {
            AppPrefs.encodeSubscription("__default_subscription__", new SubscriptionItem("Default", null, false, 0L, 0L, false, 0L, null, null, null, false, null, null, 8190, null));
        }
    }

    /**
     * Copies the three named .dat files into the user asset directory only when they are not
     * already there, so existing local files are never overwritten. Any exception is logged and
     * ends the copy, so files after a failing one are not attempted in that call.
     */
    public static void copyAssetsToFiles(Context context, AssetManager assets) {
        RootManagerLogger logger = RootManagerLogger.logger;
        ClipboardWriterSink clipboardWriterSink = ClipboardWriter.sink;
        String assetDir = ClipboardWriter.userAssetPath(context);
        try {
            String[] strArr = {"geosite.dat", "geoip.dat", "geoip-only-cn-private.dat"};
            // Only names that appear both in the asset root listing and in strArr are considered;
            // a null listing returns without logging.
            String[] assetFiles = assets.list("");
            if (assetFiles == null) {
                return;
            }
            ArrayList targetFiles = new ArrayList();
            for (String assetName : assetFiles) {
                if (ArraysKt.contains(strArr, assetName)) {
                    targetFiles.add(assetName);
                }
            }
            ArrayList missingFiles = new ArrayList();
            Iterator it = targetFiles.iterator();
            while (it.hasNext()) {
                String file = (String) it.next();
                File localFile = new File(assetDir, file);
                if (!localFile.exists()) {
                    missingFiles.add(file);
                }
            }
            Iterator it2 = missingFiles.iterator();
            while (it2.hasNext()) {
                String baseName = (String) it2.next();
                File localFile2 = new File(assetDir, baseName);
                InputStream inputStream = assets.open(baseName);
                // Both streams are closed on failure by closeFinally before rethrowing; the
                // explicit close calls after each try run only when copying succeeded.
                try {
                    FileOutputStream outputStream = new FileOutputStream(localFile2);
                    try {
                        inputStream.getClass();
                        ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
                    } catch (Throwable copyError) {
                        // Close the output and keep the original failure
                        CloseableKt.closeFinally(outputStream, copyError);
                        throw copyError;
                    }
                    outputStream.close();
                } catch (Throwable writeError) {
                    CloseableKt.closeFinally(inputStream, writeError);
                    throw writeError;
                }
                inputStream.close();
                String logMessage = "Copied from apk assets folder to " + localFile2.getAbsolutePath();
                logger.logMessage(Log.INFO, "com.example.tunnel.android", logMessage, null);
            }
        } catch (Exception e) {
            logger.logMessage(Log.ERROR, "com.example.tunnel.android", "asset copy failed", e);
        }
    }

    /**
     * json must not be null, since length() runs outside the try. Returns false for empty text,
     * for JSON that parses to null or to an empty array, and when parsing or saving throws (the
     * error is logged); returns true only after updateRulesets has stored a non-empty list.
     */
    public static boolean resetRoutingRules(String json) {
        ArrayList rulesets = null;
        if (json.length() == 0) {
            return false;
        }
        try {
            RulesetItem[] rulesetItemArr = (RulesetItem[]) JsonHelper.fromJson(RulesetItem[].class, json);
            if (rulesetItemArr != null) {
                rulesets = CollectionsKt.arrayListOf(rulesetItemArr);
            }
            if (!(rulesets == null || rulesets.isEmpty())) {
                updateRulesets(rulesets);
                return true;
            }
            return false;
        } catch (Exception e) {
            RootManagerLogger.logger.logMessage(Log.ERROR, "com.example.tunnel.android", "Failed to reset routing rulesets", e);
            return false;
        }
    }

    /**
     * The stored list becomes the currently stored rulesets whose locked flag is TRUE, in their
     * order, followed by every item of arrayList; a null locked value counts as unlocked. Example:
     * stored [A locked, B, C locked] with arrayList [X, Y] gives [A, C, X, Y].
     */
    public static void updateRulesets(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        PrefsStore prefsStore = AppPrefs.store;
        ArrayList currentRulesets = AppPrefs.decodeRulesets();
        // Locked rulesets are kept ahead of the new ones
        if (currentRulesets != null) {
            Iterator it = currentRulesets.iterator();
            while (it.hasNext()) {
                RulesetItem rulesetItem = (RulesetItem) it.next();
                if (Intrinsics.areEqual(rulesetItem.getLocked(), Boolean.TRUE)) {
                    arrayList2.add(rulesetItem);
                }
            }
        }
        arrayList2.addAll(arrayList);
        PrefsStore prefsStore2 = AppPrefs.store;
        AppPrefs.encodeRulesets(arrayList2);
    }

    /**
     * Last port allocated by fetchDynamicSocksPort, null until the first allocation; volatile so
     * getSocksPort sees a port written by another thread.
     */
    public static volatile Integer cachedSocksPort;

    /**
     * Returns null when dynamic SOCKS ports are off. Otherwise it allocates a fresh port from
     * PortAllocator on every call, stores it in cachedSocksPort and returns it, with the lock
     * serializing allocation and caching for callers on the same instance.
     */
    public final Integer fetchDynamicSocksPort() {
        Integer num;
        synchronized (this) {
            PrefsStore prefsStore = AppPrefs.store;
            if (!AppPrefs.settingsStorage().decodeBool("pref_dynamic_socks_port", false)) {
                return null;
            }
            PortAllocator portAllocator = PortAllocator.INSTANCE;
            cachedSocksPort = portAllocator.nextPort();
            Integer cached = cachedSocksPort;
            if (cached != null) {
                num = cached;
            } else {
                num = null;
            }
            return num;
        }
    }

    /**
     * With dynamic ports on, cachedSocksPort is reused and a port is allocated only while it is
     * null; otherwise the stored pref_socks_port is parsed with 10808 given as the fallback. A
     * null result from either path yields 10808.
     */
    public final int getSocksPort() {
        Integer fetchDynamicSocksPort;
        PrefsStore prefsStore = AppPrefs.store;
        if (AppPrefs.settingsStorage().decodeBool("pref_dynamic_socks_port", false)) {
            if (cachedSocksPort == null) {
                fetchDynamicSocksPort = fetchDynamicSocksPort();
            } else {
                fetchDynamicSocksPort = cachedSocksPort;
            }
        } else {
            ClipboardWriterSink clipboardWriterSink = ClipboardWriter.sink;
            PrefsStore prefsStore2 = AppPrefs.store;
            String storedValue = AppPrefs.settingsStorage().decodeString("pref_socks_port");
            fetchDynamicSocksPort = ClipboardWriter.parseInt(Integer.parseInt("10808"), storedValue);
        }
        if (fetchDynamicSocksPort == null) {
            return Integer.parseInt("10808");
        }
        return fetchDynamicSocksPort.intValue();
    }

    public final int getSocksPortForVpn() {
        boolean z;
        int socksPort = getSocksPort();
        // The port is shifted by one unless the package name matches a known prefix
        if (!StringsKt.startsWith("com.example.tunnel.android", "com.belvetec.ang", false) && !StringsKt.startsWith("com.example.tunnel.android", "com.example.tunnel", false)) {
            z = false;
        } else {
            z = true;
        }
        return socksPort + (z ^ true ? 1 : 0);
    }

    /**
     * Returns the stored username with surrounding whitespace trimmed, or null when it is missing
     * or blank; e.g. "  user " gives "user" and "   " gives null.
     */
    public static String getSocksUsername() {
        String value;
        PrefsStore prefsStore = AppPrefs.store;
        String storedValue = AppPrefs.settingsStorage().decodeString("pref_socks_username");
        if (storedValue != null && (value = StringsKt.trim(storedValue).toString()) != null && value.length() > 0) {
            return value;
        }
        return null;
    }

    /**
     * Same rules as getSocksUsername, applied to pref_socks_password: trimmed, and null when
     * missing or blank.
     */
    public static String getSocksPassword() {
        String value;
        PrefsStore prefsStore = AppPrefs.store;
        String storedValue = AppPrefs.settingsStorage().decodeString("pref_socks_password");
        if (storedValue != null && (value = StringsKt.trim(storedValue).toString()) != null && value.length() > 0) {
            return value;
        }
        return null;
    }

}
