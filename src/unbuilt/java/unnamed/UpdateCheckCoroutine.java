package unnamed;

import android.os.Build;
import android.view.Choreographer;

import com.belvetec.ang.dto.CheckUpdateResult;
import com.belvetec.ang.dto.GitHubRelease;
import com.belvetec.ang.dto.UrlContentRequest;
import com.belvetec.ang.dto.entities.ProfileItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

// Kind 5 (the per-app proxy list download) is in the build: src/main/java/unnamed/UpdateCheckCoroutine.java.
public final class UpdateCheckCoroutine extends SuspendLambda2 implements rh1 {
    public final byte $arity;

    public UpdateCheckCoroutine(int i, ol0 continuation, byte b) {
        super(i, continuation);
        this.$arity = b;
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        switch (this.$arity) {
            case 0:
                return ((UpdateCheckCoroutine) create((ol0) continuation, (mn0) scope)).invokeSuspend(gs4.a);
            case 1:
                return ((UpdateCheckCoroutine) create((ol0) continuation, (mn0) scope)).invokeSuspend(gs4.a);
            case 2:
                ((UpdateCheckCoroutine) create((ol0) continuation, (ActionRunner) scope)).invokeSuspend(gs4.a);
                return gs4.a;
            case 3:
                ((UpdateCheckCoroutine) create((ol0) continuation, (mn0) scope)).invokeSuspend(gs4.a);
                return gs4.a;
            case 4:
                ((UpdateCheckCoroutine) create((ol0) continuation, (ct3) scope)).invokeSuspend(gs4.a);
                return gs4.a;
            case 6:
                return ((UpdateCheckCoroutine) create((ol0) continuation, (mn0) scope)).invokeSuspend(gs4.a);
            case 7:
                ((UpdateCheckCoroutine) create((ol0) continuation, (ct3) scope)).invokeSuspend(gs4.a);
                return gs4.a;
            case 8:
                return ((UpdateCheckCoroutine) create((ol0) continuation, (mn0) scope)).invokeSuspend(gs4.a);
            default:
                return ((UpdateCheckCoroutine) create((ol0) continuation, (mn0) scope)).invokeSuspend(gs4.a);
        }
    }

    @Override
    public final ol0 create(ol0 continuation, Object value) {
        switch (this.$arity) {
            case 0:
                return new UpdateCheckCoroutine(2, continuation, (byte) 0);
            case 1:
                return new UpdateCheckCoroutine(2, continuation, (byte) 1);
            case 2:
                return new UpdateCheckCoroutine(2, continuation, (byte) 2);
            case 3:
                return new UpdateCheckCoroutine(2, continuation, (byte) 3);
            case 4:
                return new UpdateCheckCoroutine(2, continuation, (byte) 4);
            case 6:
                return new UpdateCheckCoroutine(2, continuation, (byte) 6);
            case 7:
                return new UpdateCheckCoroutine(2, continuation, (byte) 7);
            case 8:
                return new UpdateCheckCoroutine(2, continuation, (byte) 8);
            default:
                return new UpdateCheckCoroutine(2, continuation, (byte) 9);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte kind = this.$arity;
        Object outcome = null;
        switch (kind) {
            case 0:
                ResultUtils.throwOnFailure(result);
                return Choreographer.getInstance();
            case 1:
                ResultUtils.throwOnFailure(result);
                QrCodeWriter store = AppPrefs.store;
                synchronized (AppPrefs.mainStore()) {
                    AppPrefs.mainStore().lock();
                    try {
                        String[] allKeys = AppPrefs.mainStore().allKeys();
                        if (allKeys == null) {
                            allKeys = new String[0];
                        }
                        ItemSequence keySequence = allKeys.length == 0 ? EmptySequences.INSTANCE : new LineSequence(allKeys, (byte) 0);
                        StringPredicate stringPredicate = new StringPredicate((byte) 19);
                        FilteringSequence filteringSequence = new FilteringSequence(keySequence, true, stringPredicate);
                        LinkedHashMap linkedHashMap = new LinkedHashMap();
                        FilteringIterator filteringIterator = new FilteringIterator(filteringSequence);
                        while (filteringIterator.hasNext()) {
                            String key = (String) filteringIterator.next();
                            key.getClass();
                            String subscriptionId = StringUtils.removePrefix(key, "SUB_SERVERS_");
                            QrCodeWriter loopStore = AppPrefs.store;
                            String json = AppPrefs.mainStore().getString(key);
                            String[] serverIds = (json == null || StringUtils.isBlank(json) || (serverIds = (String[]) JsonUtils.parse(String[].class, json)) == null) ? null : serverIds;
                            linkedHashMap.put(subscriptionId, serverIds != null ? ArrayUtils.toSet(serverIds) : null);
                        }
                        QrCodeWriter keysStore = AppPrefs.store;
                        String[] profileKeys = AppPrefs.subscriptionStore().allKeys();
                        if (profileKeys == null) {
                            profileKeys = new String[0];
                        }
                        ArrayList arrayList = new ArrayList(profileKeys.length);
                        for (String profileKey : profileKeys) {
                            profileKey.getClass();
                            QrCodeWriter profileStore = AppPrefs.store;
                            ProfileItem profileItemFindProfile = AppPrefs.findProfile(profileKey);
                            arrayList.add(new ProfileSubscription(profileKey, profileItemFindProfile != null ? profileItemFindProfile.getSubscriptionId() : null));
                        }
                        QrCodeWriter mergeStore = AppPrefs.store;
                        Set<String> setMerge = SubscriptionMerger.merge(arrayList, linkedHashMap, AppPrefs.idStore());
                        if (setMerge != null) {
                            if (!setMerge.isEmpty()) {
                                String[] removedKeys = (String[]) setMerge.toArray(new String[0]);
                                AppPrefs.subscriptionStore().removeValuesForKeys(removedKeys);
                                AppPrefs.aliasStore().removeValuesForKeys(removedKeys);
                                AppPrefs.routeStore().removeValuesForKeys(removedKeys);
                            }
                            outcome = Integer.valueOf(setMerge.size());
                        }
                        return outcome;
                    } finally {
                        QrCodeWriter unlockStore = AppPrefs.store;
                        AppPrefs.mainStore().unlock();
                    }
                }
            case 2:
                ResultUtils.throwOnFailure(result);
                return gs4.a;
            case 3:
                ResultUtils.throwOnFailure(result);
                try {
                    ServiceHolder2.INSTANCE.stopLoop();
                } catch (Exception e) {
                    ServiceLauncher.logger.logMessage(6, "com.example.app", "StartCore-Manager: Failed to stop V2Ray loop", e);
                }
                return gs4.a;
            case 4:
                ResultUtils.throwOnFailure(result);
                return gs4.a;
            case 6:
                ResultUtils.throwOnFailure(result);
                boolean rootAvailable = ComposeUtils.isRootAvailable();
                ComposeUtils.rootAvailable = rootAvailable;
                return Boolean.valueOf(rootAvailable);
            case 7:
                ResultUtils.throwOnFailure(result);
                return gs4.a;
            case 8:
                ResultUtils.throwOnFailure(result);
                return AppStatus.current();
            default:
                ResultUtils.throwOnFailure(result);
                PrefsManager prefsManager = PrefsManager.INSTANCE;
                String socksUsername = PrefsManager.getSocksUsername();
                String socksPassword = PrefsManager.getSocksPassword();
                String url = BaseParser.fetch(new UrlContentRequest("http://203.0.113.10:8000/app-latest.json", 5000, 0, null, null, null, null, 124, null));
                if (url == null || url.length() == 0) {
                    url = BaseParser.fetch(new UrlContentRequest("http://203.0.113.10:8000/app-latest.json", 5000, prefsManager.getSocksPortForVpn(), socksUsername, socksPassword, null, null, 96, null));
                }
                if (url == null) {
                    CoroutineFailures.log("Failed to get response");
                    return null;
                }
                GitHubRelease gitHubRelease = (GitHubRelease) JsonUtils.parse(GitHubRelease.class, url);
                if (gitHubRelease == null) {
                    return new CheckUpdateResult(false, null, null, null, null, false, 62, null);
                }
                String latestVersion = StringUtils.removePrefix(gitHubRelease.getTagName(), "v");
                ServiceLauncher.logger.logMessage(4, "com.example.app", Strings.concat("Found new version: ", latestVersion, " (current: 2.0.7)"), null);
                List latestParts = StringUtils.split(latestVersion, new String[]{"."}, 6);
                List currentParts = StringUtils.split("2.0.7", new String[]{"."}, 6);
                int partCount = Math.max(latestParts.size(), currentParts.size());
                int index = 0;
                int comparison;
                // Compare version parts numerically; missing parts count as 0
                while (true) {
                    if (index >= partCount) {
                        comparison = 0;
                        break;
                    }
                    int latestPart = index < latestParts.size() ? Integer.parseInt((String) latestParts.get(index)) : 0;
                    int currentPart = index < currentParts.size() ? Integer.parseInt((String) currentParts.get(index)) : 0;
                    if (latestPart != currentPart) {
                        comparison = latestPart - currentPart;
                        break;
                    }
                    index++;
                }
                if (comparison <= 0) {
                    return new CheckUpdateResult(false, null, null, null, null, false, 62, null);
                }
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
                if (asset != null) {
                    String browserDownloadUrl = asset.getBrowserDownloadUrl();
                    if (browserDownloadUrl != null) {
                        return new CheckUpdateResult(true, latestVersion, gitHubRelease.getBody(), browserDownloadUrl, null, gitHubRelease.getPrerelease(), 16, null);
                    }
                }
                CoroutineFailures.log("No compatible APK found");
                return null;
        }
    }
}
