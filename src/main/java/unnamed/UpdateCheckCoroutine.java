/*
 * Runs one of three background jobs, chosen by the $arity byte. Kind 1 removes stored profiles
 * that no subscription server list still claims. Kind 5 downloads the per-app proxy package list.
 * Any other kind, normally 9, checks a release JSON for a newer version and picks an APK asset
 * that fits the device. invoke never runs the receiver itself: it goes through create, which
 * builds a fresh instance with the same kind, and then calls invokeSuspend on that copy.
 * invokeSuspend switches on the kind, and every branch first rethrows a failed resume value
 * through ResultKt.throwOnFailure.
 */
package unnamed;

import android.os.Build;

import com.belvetec.ang.dto.CheckUpdateResult;
import com.belvetec.ang.dto.GitHubRelease;
import com.belvetec.ang.dto.UrlContentRequest;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;

/**
 * The in-build piece of the merged suspend lambdas: kind 1 (the backup screen's profile storage
 * cleanup), kind 5 (the per-app proxy's package list download) and kind 9 (the update check). The other kinds stand in
 * src/unbuilt/java/unnamed/UpdateCheckCoroutine.java (see the README).
 */
public final class UpdateCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the branch in invokeSuspend; invoke and create accept only 1, 5 and 9 and throw
     * UnsupportedOperationException for any other value.
     */
    public final byte $arity;

    /**
     * The int goes to SuspendLambda as its arity; create always passes 2 to match Function2, and
     * the byte is stored unchanged as the kind.
     */
    public UpdateCheckCoroutine(int i, Continuation continuation, byte b) {
        super(i, continuation);
        this.$arity = b;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Kinds 1, 5 and 9 run the same steps; the scope argument only reaches create, and the
        // fresh copy is resumed with Unit.
        switch (this.$arity) {
            case 1:
            case 5:
                return ((UpdateCheckCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 9:
                return ((UpdateCheckCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                throw new UnsupportedOperationException("UpdateCheckCoroutine kind " + this.$arity);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored: no kind captures anything, so each copy needs only the
        // continuation and the kind.
        switch (this.$arity) {
            case 1:
                return new UpdateCheckCoroutine(2, continuation, (byte) 1);
            case 5:
                return new UpdateCheckCoroutine(2, continuation, (byte) 5);
            case 9:
                return new UpdateCheckCoroutine(2, continuation, (byte) 9);
            default:
                throw new UnsupportedOperationException("UpdateCheckCoroutine kind " + this.$arity);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte kind = this.$arity;
        Object outcome = null;
        switch (kind) {
            case 5:
                ResultKt.throwOnFailure(result);
                // The setting pref_per_app_proxy_list_url points the download elsewhere (a local
                // server in tests).
                return BaseParser.fetch(new UrlContentRequest(AppPrefs.settingsStorage().decodeString("pref_per_app_proxy_list_url", "https://packagelists.example/androidpackagenamelist/master/proxy.txt"), 5000, 0, null, null, null, null, 124, null));
            case 1:
                ResultKt.throwOnFailure(result);
                PrefsStore store = AppPrefs.store;
                // The monitor on the storage object and its own lock() are both held for the whole
                // scan-and-delete, and the finally block below releases lock() even when parsing
                // throws or the branch returns.
                synchronized (MmkvManager.mainStorage()) {
                    MmkvManager.mainStorage().lock();
                    try {
                        String[] allKeys = MmkvManager.mainStorage().allKeys();
                        // Missing keys are treated as an empty store, which gives an empty map and
                        // an empty key sequence.
                        if (allKeys == null) {
                            allKeys = new String[0];
                        }
                        Sequence keySequence = allKeys.length == 0 ? SequencesKt.emptySequence() : ArraysKt.asSequence(allKeys);
                        // The groups' server lists: MmkvManager keeps them under this prefix.
                        Function1<String, Boolean> stringPredicate = key -> key.startsWith("ANG_CONFIGS_");
                        FilteringSequence filteringSequence = new FilteringSequence(keySequence, true, stringPredicate);
                        LinkedHashMap linkedHashMap = new LinkedHashMap();
                        Iterator filteringIterator = filteringSequence.iterator();
                        while (filteringIterator.hasNext()) {
                            String key = (String) filteringIterator.next();
                            key.getClass();
                            // For example, "ANG_CONFIGS_abc" becomes subscription id "abc".
                            String subscriptionId = StringsKt.removePrefix(key, "ANG_CONFIGS_");
                            PrefsStore loopStore = AppPrefs.store;
                            String json = MmkvManager.mainStorage().decodeString(key);
                            // A missing, blank or unparseable list is stored as null under its id.
                            // The id still appears in the map, so merge can tell "no list" apart
                            // from "no such subscription".
                            String[] serverIds = (json == null || StringUtils.isBlank(json) || (serverIds = (String[]) JsonHelper.fromJson(String[].class, json)) == null) ? null : serverIds;
                            linkedHashMap.put(subscriptionId, serverIds != null ? ArraysKt.toSet(serverIds) : null);
                        }
                        PrefsStore keysStore = AppPrefs.store;
                        String[] profileKeys = MmkvManager.profileStorage().allKeys();
                        if (profileKeys == null) {
                            profileKeys = new String[0];
                        }
                        // Every profile key yields one entry. A profile that fails to decode is
                        // still listed, with a null subscription id.
                        ArrayList arrayList = new ArrayList(profileKeys.length);
                        for (String profileKey : profileKeys) {
                            profileKey.getClass();
                            PrefsStore profileStore = AppPrefs.store;
                            ProfileItem profileItemFindProfile = AppPrefs.decodeProfile(profileKey);
                            arrayList.add(new ProfileSubscription(profileKey, profileItemFindProfile != null ? profileItemFindProfile.getSubscriptionId() : null));
                        }
                        PrefsStore mergeStore = AppPrefs.store;
                        // merge returns the profile keys to delete. A null set leaves outcome
                        // null, so nothing is deleted and the caller gets null instead of a count.
                        Set<String> setMerge = SubscriptionMerger.merge(arrayList, linkedHashMap, MmkvManager.mainStorage());
                        if (setMerge != null) {
                            if (!setMerge.isEmpty()) {
                                // The same keys are removed from the profile, raw and aff stores
                                // together, so none of the three keeps data for a deleted profile.
                                String[] removedKeys = (String[]) setMerge.toArray(new String[0]);
                                MmkvManager.profileStorage().removeValuesForKeys(removedKeys);
                                MmkvManager.serverRawStorage().removeValuesForKeys(removedKeys);
                                MmkvManager.serverAffStorage().removeValuesForKeys(removedKeys);
                            }
                            // The result is the number of keys removed, so an empty set yields 0.
                            outcome = Integer.valueOf(setMerge.size());
                        }
                        return outcome;
                    } finally {
                        PrefsStore unlockStore = AppPrefs.store;
                        MmkvManager.mainStorage().unlock();
                    }
                }
            default:
                ResultKt.throwOnFailure(result);
                PrefsManager prefsManager = PrefsManager.INSTANCE;
                // The SOCKS credentials are read up front but only the fallback request uses them.
                String socksUsername = PrefsManager.getSocksUsername();
                String socksPassword = PrefsManager.getSocksPassword();
                // The setting "hb_update_check_url" points the check elsewhere (a local server in
                // tests).
                String latestUrl = AppPrefs.settingsStorage().decodeString("hb_update_check_url", "https://203.0.113.10:8000/app-latest.json");
                // The first attempt goes out with port 0 and no credentials; the fallback below
                // uses the VPN's SOCKS port.
                String url = BaseParser.fetch(new UrlContentRequest(latestUrl, 5000, 0, null, null, null, null, 124, null));
                // Both null and an empty body trigger the retry through the local SOCKS port with
                // the stored username and password.
                if (url == null || url.length() == 0) {
                    url = BaseParser.fetch(new UrlContentRequest(latestUrl, 5000, prefsManager.getSocksPortForVpn(), socksUsername, socksPassword, null, null, 96, null));
                }
                // Only a null from the retry counts as a failure; an empty retry body goes on to
                // JSON parsing.
                if (url == null) {
                    RootManagerLogger.logger.logMessage(6, "com.example.app", "Failed to get response", null);
                    return null;
                }
                // A body that doesn't parse returns a "no update" result instead of null, so
                // callers can tell a bad response from no response.
                GitHubRelease gitHubRelease = (GitHubRelease) JsonHelper.fromJson(GitHubRelease.class, url);
                if (gitHubRelease == null) {
                    return new CheckUpdateResult(false, null, null, null, null, false, 62, null);
                }
                // Only a leading "v" is dropped, for example "v2.1.0" becomes "2.1.0". The log
                // line runs before the comparison, so it also fires when the release is not newer.
                String latestVersion = StringsKt.removePrefix(gitHubRelease.getTagName(), "v");
                RootManagerLogger.logger.logMessage(4, "com.example.app", "Found new version: " + latestVersion + " (current: 2.0.7)", null);
                List latestParts = StringUtils.split(latestVersion, new String[]{"."}, 6);
                List currentParts = StringUtils.split("2.0.7", new String[]{"."}, 6);
                // The shorter version is padded with zeros, so "2.0" against "2.0.7" compares 0
                // with 7 at the third part.
                int partCount = Math.max(latestParts.size(), currentParts.size());
                int index = 0;
                int comparison;
                // Compare version parts numerically by their leading digits (so "8-beta" counts as 8);
                // missing parts count as 0
                while (true) {
                    if (index >= partCount) {
                        comparison = 0;
                        break;
                    }
                    // Prefixing "0" and cutting from the first non-digit turns "8-beta" into 8, an
                    // empty part into 0 and "rc1" into 0. A digit run too long for an int makes
                    // parseInt throw. Example: "2.1" against "2.0.7" has equal first parts, then 1
                    // minus 0 gives comparison 1.
                    int latestPart = index < latestParts.size() ? Integer.parseInt(("0" + latestParts.get(index)).replaceAll("\\D.*", "")) : 0;
                    int currentPart = index < currentParts.size() ? Integer.parseInt(("0" + currentParts.get(index)).replaceAll("\\D.*", "")) : 0;
                    if (latestPart != currentPart) {
                        comparison = latestPart - currentPart;
                        break;
                    }
                    index++;
                }
                // An equal or older release, for example "2.0.7" against "2.0.7" giving 0, reports
                // no update.
                if (comparison <= 0) {
                    return new CheckUpdateResult(false, null, null, null, null, false, 62, null);
                }
                // Only the first, most preferred ABI is tried, and an asset matches when its name
                // contains that ABI string in any letter case.
                String abi = Build.SUPPORTED_ABIS[0];
                abi.getClass();
                Iterable assets = gitHubRelease.getAssets();
                ArrayList matchingAssets = new ArrayList();
                for (Object item : assets) {
                    if (StringUtils.contains(((GitHubRelease.Asset) item).getName(), abi, true)) {
                        matchingAssets.add(item);
                    }
                }
                Object selected = null;
                // Builds whose package name contains "fdroid" take the first matching asset named
                // with "fdroid"; other builds take the first one without it. The name test here is
                // case-sensitive.
                if (StringUtils.contains("com.example.app", "fdroid", true)) {
                    for (Object candidate : matchingAssets) {
                        if (StringUtils.contains(((GitHubRelease.Asset) candidate).getName(), "fdroid", false)) {
                            selected = candidate;
                            break;
                        }
                    }
                } else {
                    for (Object candidate : matchingAssets) {
                        if (!StringUtils.contains(((GitHubRelease.Asset) candidate).getName(), "fdroid", false)) {
                            selected = candidate;
                            break;
                        }
                    }
                }
                GitHubRelease.Asset asset = (GitHubRelease.Asset) selected;
                // Finding no asset and finding an asset without a download URL both end in the
                // same log line and a null result.
                if (asset != null) {
                    String browserDownloadUrl = asset.getBrowserDownloadUrl();
                    if (browserDownloadUrl != null) {
                        // An update result carries the stripped version, the release notes, the
                        // download URL and the prerelease flag.
                        return new CheckUpdateResult(true, latestVersion, gitHubRelease.getBody(), browserDownloadUrl, null, gitHubRelease.getPrerelease(), 16, null);
                    }
                }
                RootManagerLogger.logger.logMessage(6, "com.example.app", "No compatible APK found", null);
                return null;
        }
    }
}
