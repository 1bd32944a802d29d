/*
 * Decides which stored profiles can be removed after the subscription groups change. It judges by
 * each group's list of profile keys and by the selected server.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The profile storage cleanup's judgement (UpdateCheckCoroutine kind 1). */
public final class SubscriptionMerger {
    private SubscriptionMerger() {
    }

    /**
     * The keys of the stored profiles that no group lists any more: the ones to remove. A profile
     * of a group whose list does not read is kept, and so is the selected server (in the main
     * store). Null when there are no group lists to judge by.
     */
    public static Set<String> merge(List<ProfileSubscription> profiles, Map<String, Set<String>> groupLists, MMKV mainStore) {
        if (groupLists.isEmpty()) {
            // With no lists there is nothing to judge by; the null lets callers tell this apart
            // from an empty result.
            return null;
        }
        Set<String> listed = new LinkedHashSet<>();
        // All readable lists are pooled. A null list adds nothing here, but it protects its
        // group's profiles below.
        for (Set<String> list : groupLists.values()) {
            if (list != null) {
                listed.addAll(list);
            }
        }
        String selected = mainStore.decodeString("SELECTED_SERVER");
        // A LinkedHashSet keeps the profiles' order and drops duplicate keys.
        Set<String> orphans = new LinkedHashSet<>();
        for (ProfileSubscription profile : profiles) {
            // Example: with lists {g1: {a, b}, g2: null} and e selected, a is kept as listed and c
            // in g1 is removed. d in g2 is kept because g2's list is unreadable, and e is kept as
            // the selected server.
            boolean unreadableGroup = profile.subscriptionId != null && groupLists.containsKey(profile.subscriptionId)
                    && groupLists.get(profile.subscriptionId) == null;
            if (!listed.contains(profile.key) && !unreadableGroup && !profile.key.equals(selected)) {
                orphans.add(profile.key);
            }
        }
        return orphans;
    }
}
