/*
 * Builds the core configuration context for the profile whose id is passed in. buildCoreConfig
 * loads the profile and resolves it through resolveOutbound under the tag "proxy". It then
 * resolves one more outbound for each distinct outbound tag named by enabled rulesets, appends
 * extra outbounds derived from these, and turns the rulesets into domain rules aimed at direct,
 * block, a resolved tag, or proxy. resolveOutbound turns a single profile into a tagged list of
 * profiles plus an outbound type. Lookup failures are logged and fall back to the lone profile, or
 * to skipping that routing tag.
 */
package unnamed;

import android.content.Context;

import com.belvetec.ang.dto.CoreConfigContext;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.RulesetItem;
import com.belvetec.ang.dto.entities.SubscriptionItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

public abstract class CoreConfigBuilder {
    /**
     * Returns null when no profile matches the id or the main outbound cannot be resolved.
     * Otherwise the result lists outbounds in the order main, routing, extras.
     */
    public static CoreConfigContext buildCoreConfig(Context context, String str) {
        RootManagerLogger serviceLauncher = RootManagerLogger.logger;
        PrefsStore prefsStore = AppPrefs.INSTANCE;
        ProfileItem profileItem = AppPrefs.getProfile(str);
        if (profileItem == null) {
            return null;
        }
        if (profileItem.getConfigType() == ConfigType.CUSTOM) {
            // CUSTOM profiles skip all outbound and rule resolution, so both of those arguments
            // are null.
            return new CoreConfigContext(context, str, true, null, null, 24, null);
        }
        // The main outbound is always tagged "proxy" and is always the first entry in the outbound
        // list.
        CoreConfigContext.ResolvedOutbound mainOutbound = resolveOutbound(profileItem, "proxy");
        if (mainOutbound == null) {
            serviceLauncher.logMessage(6, "com.example.client",
                    "Failed to resolve main outbound for '" + profileItem.getRemarks() + "'", null);
            return null;
        }
        ArrayList rulesets = AppPrefs.getRulesets();
        EmptyList emptyList = EmptyList.INSTANCE;
        Iterable routingOutbounds;
        // With no rulesets stored, no routing outbounds are resolved, so later rules can only
        // point at direct, block or proxy.
        if (rulesets == null) {
            routingOutbounds = emptyList;
        } else {
            ArrayList resolvedOutbounds = new ArrayList();
            routingOutbounds = resolvedOutbounds;
            // Records every tag already attempted, including failed ones, so each tag is looked up
            // at most once.
            Set<String> seenTags = new LinkedHashSet<>();
            // An exception outside the per-tag try ends resolution of the remaining tags.
            // Outbounds already added to the list are kept.
            try {
                ArrayList enabledRulesets = new ArrayList();
                for (Object obj : rulesets) {
                    if (((RulesetItem) obj).getEnabled()) {
                        enabledRulesets.add(obj);
                    }
                }
                ArrayList tags = new ArrayList();
                for (Object obj : enabledRulesets) {
                    String outboundTag = ((RulesetItem) obj).getOutboundTag();
                    // Blank tags count as absent; for example "  " is dropped here and produces no
                    // outbound.
                    if (StringsKt.isBlank(outboundTag)) {
                        outboundTag = null;
                    }
                    if (outboundTag != null) {
                        tags.add(outboundTag);
                    }
                }
                // Built-in tags are handled directly and need no profile lookup.
                ArrayList customTags = new ArrayList();
                for (Object obj : tags) {
                    if (!OutboundTags.RESERVED.contains((String) obj)) {
                        customTags.add(obj);
                    }
                }
                // distinct keeps first-occurrence order, so custom tags "us", "us", "jp" are
                // resolved as "us", then "jp".
                for (String tag : (List<String>) CollectionsKt.toList(CollectionsKt.distinct(customTags))) {
                    if (seenTags.contains(tag)) {
                        continue;
                    }
                    seenTags.add(tag);
                    try {
                        ProfileItem tagProfile = PrefsManager.findProfileByRemark(tag);
                        // An unknown tag adds nothing to the list. Its rules later fall to
                        // "proxy", because the tag never matches a resolved outbound.
                        if (tagProfile == null) {
                            serviceLauncher.logMessage(5, "com.example.client",
                                    "Routing tag '" + tag
                                    + "' has no matching profile \u2014 will fall back to proxy at routing time", null);
                            continue;
                        }
                        CoreConfigContext.ResolvedOutbound tagOutbound = resolveOutbound(tagProfile, tag);
                        // resolveOutbound returns null only for CUSTOM profiles.
                        if (tagOutbound == null) {
                            serviceLauncher.logMessage(5, "com.example.client",
                                    "Cannot use CUSTOM profile as routing outbound for tag '" + tag + "', skipping",
                                    null);
                            continue;
                        }
                        // A profile can resolve to an empty list, for example a policy group whose
                        // filters match nothing. It is skipped rather than added.
                        if (tagOutbound.getResolvedProfiles().isEmpty()) {
                            serviceLauncher.logMessage(5, "com.example.client",
                                    "Routing outbound '" + tag + "' resolved to empty list, skipping", null);
                            continue;
                        }
                        // Only tags that pass every check reach this list, and only they can
                        // become a rule's outbound below.
                        resolvedOutbounds.add(tagOutbound);
                        OutboundType resolvedType = tagOutbound.getResolvedType();
                        int profileCount = tagOutbound.getResolvedProfiles().size();
                        serviceLauncher.logMessage(3, "com.example.client",
                                "Resolved routing outbound: tag='" + tag + "', type='" + resolvedType + "', profiles="
                                + profileCount, null);
                    } catch (Exception e) {
                        // A failure for one tag is logged and the loop moves on to the next tag.
                        serviceLauncher.logMessage(6, "com.example.client",
                                "Failed to resolve routing outbound for tag '" + tag + "', skipping", e);
                    }
                }
            } catch (Exception e) {
                serviceLauncher.logMessage(6, "com.example.client", "Failed to resolve routing outbounds from rulesets", e);
            }
        }
        // The main outbound comes first, followed by the routing outbounds in resolution order.
        List allOutbounds = CollectionsKt.plus(CollectionsKt.listOf(mainOutbound), routingOutbounds);
        // allOutbounds passes through ConfigSequenceStep filters and a mapping step, and
        // OutboundFilter is built over allOutbounds. The result is made distinct, mapped once
        // more, and collected eagerly into extraOutbounds.
        Sequence outboundSequence = SequencesKt.filter(
                CollectionsKt.asSequence(allOutbounds), new ConfigSequenceStep((byte) 26));
        Sequence mappedOutbounds = SequencesKt.mapNotNull(
                SequencesKt.filter(outboundSequence, new ConfigSequenceStep((byte) 27)),
                new ConfigSequenceStep((byte) 28));
        OutboundFilter outboundFilter = new OutboundFilter(allOutbounds, (byte) 1);
        List extraOutbounds = SequencesKt.toList(SequencesKt.mapNotNull(
                SequencesKt.distinct(SequencesKt.filter(mappedOutbounds, outboundFilter)),
                new ConfigSequenceStep((byte) 16)));
        PrefsStore prefsStore2 = AppPrefs.INSTANCE;
        // Rulesets are read a second time, so the rules are built from this read, not from the
        // list used for outbound resolution.
        ArrayList rulesets2 = AppPrefs.getRulesets();
        List domainRules;
        if (rulesets2 == null) {
            domainRules = emptyList;
        } else {
            ArrayList rules = new ArrayList();
            // Rulesets pass two ConfigSequenceStep filters, and each remaining ruleset yields
            // exactly one rule.
            Sequence rulesetSequence = SequencesKt.filter(
                    CollectionsKt.asSequence(rulesets2), new ConfigSequenceStep((byte) 24));
            Iterator iterator =
                    SequencesKt.filter(rulesetSequence, new ConfigSequenceStep((byte) 25)).iterator();
            while (iterator.hasNext()) {
                RulesetItem rulesetItem = (RulesetItem) iterator.next();
                String outboundTag = rulesetItem.getOutboundTag();
                String outbound = "direct";
                // A tag whose profile resolved above routes to that outbound; any other tag than
                // direct or block yields a "proxy" rule.
                if (!Intrinsics.areEqual(outboundTag, "direct")) {
                    outbound = "block";
                    if (!Intrinsics.areEqual(outboundTag, "block")) {
                        outbound = "proxy";
                        // For example, a tag "us" that resolved above gives a rule to "us", while
                        // an unresolved tag "de" keeps "proxy".
                        for (Object resolved : routingOutbounds) {
                            if (((CoreConfigContext.ResolvedOutbound) resolved).getTag().equals(outboundTag)) {
                                outbound = outboundTag;
                            }
                        }
                    }
                }
                List domain = rulesetItem.getDomain();
                // A null domain list becomes empty, so the ruleset still yields a rule.
                if (domain == null) {
                    domain = emptyList;
                }
                rules.add(new CoreConfigContext.RoutingDomainRule(domain, outbound));
            }
            domainRules = rules;
        }
        List outbounds = CollectionsKt.plus(allOutbounds, extraOutbounds);
        return new CoreConfigContext(context, str, false, outbounds, domainRules, 4, null);
    }

    /**
     * Returns null only for CUSTOM profiles. Otherwise it returns the given tag, the original
     * profile, the resolved profile list and a type that starts as NORMAL. The proxy-chain and
     * subscription branches switch to PROXYCHAIN when more than one profile results, while a
     * policy group is always POLICYGROUP.
     */
    public static CoreConfigContext.ResolvedOutbound resolveOutbound(ProfileItem profileItem, String str) {
        List singletonList;
        OutboundType outboundType;
        RootManagerLogger serviceLauncher = RootManagerLogger.logger;
        if (profileItem.getConfigType() == ConfigType.CUSTOM) {
            return null;
        }
        OutboundType outboundType2 = OutboundType.NORMAL;
        OutboundType outboundType3 = OutboundType.PROXYCHAIN;
        // Ordinal 10 is a policy group, ordinal 11 a proxy chain.
        int ordinal = profileItem.getConfigType().ordinal();
        if (ordinal != 10) {
            if (ordinal == 11) {
                String proxyChainProfiles = profileItem.getProxyChainProfiles();
                // A null or blank chain string resolves to the profile alone.
                if (proxyChainProfiles == null || StringsKt.isBlank(proxyChainProfiles)) {
                    singletonList = CollectionsKt.listOf(profileItem);
                } else {
                    try {
                        String proxyChainProfiles2 = profileItem.getProxyChainProfiles();
                        // The chain string is split on commas, so "a,b,c" gives three entries.
                        // These are mapped and filtered by ConfigSequenceStep steps, and nulls are
                        // dropped at the end.
                        List split = StringsKt.split(proxyChainProfiles2 != null ? proxyChainProfiles2 : "", new String[]{","}, false, 0);
                        Sequence chainProfiles = SequencesKt.mapNotNull(CollectionsKt.asSequence(split), new ConfigSequenceStep((byte) 15));
                        Sequence filtered = SequencesKt.filter(SequencesKt.filter(chainProfiles, new ConfigSequenceStep((byte) 21)), new ConfigSequenceStep((byte) 22));
                        singletonList = CollectionsKt.filterNotNull(SequencesKt.toList(SequencesKt.filter(filtered, new ConfigSequenceStep((byte) 23))));
                    } catch (Exception e) {
                        serviceLauncher.logMessage(6, "com.example.client", "Failed to resolve proxy chain profiles for '" + profileItem.getRemarks() + "'", e);
                        // On failure the chain falls back to the profile alone, which makes its
                        // type NORMAL.
                        singletonList = CollectionsKt.listOf(profileItem);
                    }
                }
                // For example, two surviving chain entries give PROXYCHAIN, while one or zero
                // entries keep NORMAL.
                outboundType = singletonList.size() > 1 ? outboundType3 : outboundType2;
                outboundType2 = outboundType;
            } else if (profileItem.getSubscriptionId().length() == 0) {
                singletonList = CollectionsKt.listOf(profileItem);
            } else {
                try {
                    PrefsStore prefsStore = AppPrefs.INSTANCE;
                    SubscriptionItem subscription = AppPrefs.getSubscription(profileItem.getSubscriptionId());
                    if (subscription == null) {
                        singletonList = CollectionsKt.listOf(profileItem);
                    } else {
                        // The order is next profile, this profile, previous profile. If both
                        // neighbours are found the list holds 3 profiles and the type is
                        // PROXYCHAIN; if neither is found it holds 1 and stays NORMAL.
                        ArrayList arrayList2 = new ArrayList();
                        ProfileItem findProfileByRemark = PrefsManager.findProfileByRemark(subscription.getNextProfile());
                        if (findProfileByRemark != null) {
                            arrayList2.add(findProfileByRemark);
                        }
                        arrayList2.add(profileItem);
                        ProfileItem findProfileByRemark2 = PrefsManager.findProfileByRemark(subscription.getPrevProfile());
                        if (findProfileByRemark2 != null) {
                            arrayList2.add(findProfileByRemark2);
                        }
                        singletonList = arrayList2;
                    }
                } catch (Exception e2) {
                    serviceLauncher.logMessage(6, "com.example.client", "Failed to resolve proxy chain from group for '" + profileItem.getRemarks() + "'", e2);
                    singletonList = CollectionsKt.listOf(profileItem);
                }
                outboundType = singletonList.size() > 1 ? outboundType3 : outboundType2;
                outboundType2 = outboundType;
            }
        } else {
            try {
                PrefsStore prefsStore2 = AppPrefs.INSTANCE;
                // All stored profiles are mapped, narrowed by two ProfileFilter instances bound to
                // this profile, and then filtered by three ConfigSequenceStep steps.
                Sequence allProfiles = SequencesKt.mapNotNull(CollectionsKt.asSequence(AppPrefs.getAllProfiles()), new ConfigSequenceStep((byte) 17));
                Sequence groupProfiles = SequencesKt.filter(SequencesKt.filter(allProfiles, new ProfileFilter(profileItem, (byte) 0)), new ProfileFilter(profileItem, (byte) 1));
                Sequence filtered2 = SequencesKt.filter(SequencesKt.filter(groupProfiles, new ConfigSequenceStep((byte) 18)), new ConfigSequenceStep((byte) 19));
                singletonList = SequencesKt.toList(SequencesKt.filter(filtered2, new ConfigSequenceStep((byte) 20)));
            } catch (Exception e3) {
                serviceLauncher.logMessage(6, "com.example.client", "Failed to resolve policy group profiles for '" + profileItem.getRemarks() + "'", e3);
                // The type is set after the try, so even this single-profile fallback is typed
                // POLICYGROUP.
                singletonList = CollectionsKt.listOf(profileItem);
            }
            outboundType2 = OutboundType.POLICYGROUP;
        }
        return new CoreConfigContext.ResolvedOutbound(str, profileItem, singletonList, outboundType2);
    }
}
