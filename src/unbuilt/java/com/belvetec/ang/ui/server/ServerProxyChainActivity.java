package com.belvetec.ang.ui.server;

import android.os.Bundle;

import com.belvetec.ang.dto.entities.ProfileItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.ActionCallback;
import unnamed.AppHelpers;
import unnamed.AppPrefs;
import unnamed.BaseComposeActivity;
import unnamed.BiCallback;
import unnamed.Buttons;
import unnamed.Combine;
import unnamed.ComposerSentinels;
import unnamed.ConfigType;
import unnamed.Defaults;
import unnamed.FilteringSequence;
import unnamed.FlowUtils;
import unnamed.LineSequence;
import unnamed.ListHelper;
import unnamed.Marker;
import unnamed.PrefsStore;
import unnamed.ProtocolDeserializer;
import unnamed.ProxyChainCallback;
import unnamed.ProxyChainContent;
import unnamed.ProxyChainSettings;
import unnamed.ScopeUpdate;
import unnamed.SetFilter;
import unnamed.ShareHelper;
import unnamed.StringUtils;
import unnamed.UiComposer;

/**
 * Editor for a proxy chain profile: a remark plus an ordered list of members.
 */
public final class ServerProxyChainActivity extends BaseComposeActivity {
    public final ShareHelper profileId$delegate;
    public final ShareHelper isNewProfile$delegate;
    public final ShareHelper isLoading$delegate;

    public static final int defaultIndex;

    static {
        defaultIndex = 0;
    }

    public List allRemarks;
    public String initialRemarks;
    public List initialMembers;

    public ServerProxyChainActivity() {
        this.profileId$delegate = new ShareHelper(new ProxyChainCallback(this, (byte) 0));
        this.isNewProfile$delegate = new ShareHelper(new ProxyChainCallback(this, (byte) 1));
        this.isLoading$delegate = new ShareHelper(new ProxyChainCallback(this, (byte) 2));
    }

    public final String getProfileId() {
        return (String) this.profileId$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // allRemarks holds remarks from all stored profiles, filtered against these three types.
        // It must be filled here because composeContent refuses to run while it is null.
        Set of = ListHelper.setOf(new ConfigType[]{ConfigType.CUSTOM, ConfigType.POLICYGROUP, ConfigType.PROXYCHAIN});
        PrefsStore prefsStore = AppPrefs.store;
        this.allRemarks = FlowUtils.toListFlow(FlowUtils.filterFlow(new FilteringSequence(new Combine((byte) 4, new ProtocolDeserializer((byte) 14), new FilteringSequence(FlowUtils.mapFlow(new LineSequence(AppPrefs.getProfiles(), (byte) 1), new ProtocolDeserializer((byte) 13)), true, new SetFilter(of, (byte) 8))), true, new ProtocolDeserializer((byte) 15))));
        ProfileItem profile = AppPrefs.getProfile(getProfileId());
        String remarks;
        // With no profile, or a profile without remarks, the remark starts as an empty string
        // instead of null.
        this.initialRemarks = profile != null && (remarks = profile.getRemarks()) != null ? remarks : "";
        String proxyChainProfiles = profile != null ? profile.getProxyChainProfiles() : null;
        List members;
        // A stored chain is split on commas, trimmed, and stripped of empty entries, so "a, ,b,"
        // gives [a, b]. An empty stored string therefore yields an empty list, not the two blank
        // slots below.
        if (proxyChainProfiles != null) {
            Iterable split = StringUtils.split(proxyChainProfiles, new String[]{","}, 6);
            ArrayList<String> parts = new ArrayList<>(ComposerSentinels.mapSize(split, 10));
            for (String part : (Iterable<String>) split) {
                parts.add(StringUtils.trim(part).toString());
            }
            ArrayList<String> nonEmpty = new ArrayList<>();
            for (String part : parts) {
                if (part.length() > 0) {
                    nonEmpty.add(part);
                }
            }
            members = nonEmpty;
        } else {
            // With no profile or no stored chain, the editor opens with two blank member entries.
            members = AppHelpers.listOf(new String[]{"", ""});
        }
        this.initialMembers = members;
    }

    @Override
    public final void composeContent(int i, UiComposer ti) {
        ti.startReplaceableGroup(-795062817);
        int n = (ti.changedInstance(this) ? 4 : 2) | i;
        if (ti.shouldExecute(n & 1, (n & 3) != 2)) {
            final String profileId = getProfileId();
            boolean booleanValue = (Boolean) this.isNewProfile$delegate.getValue();
            // All three fields are set in onCreate, so reaching this first fails in
            // throwUninitialized. The throw null keeps the branch from falling through even if
            // that call returned.
            String remarks = this.initialRemarks;
            if (remarks == null) {
                Buttons.throwUninitialized("initialRemarks");
                throw null;
            }
            List members = this.initialMembers;
            if (members == null) {
                Buttons.throwUninitialized("initialMembers");
                throw null;
            }
            List all = this.allRemarks;
            if (all == null) {
                Buttons.throwUninitialized("allRemarks");
                throw null;
            }
            // Each callback is keyed only on this activity and is read in fixed slot order, so the
            // three must stay in this sequence.
            boolean changed = ti.changedInstance(this);
            Object rememberedValue = ti.rememberedValue();
            Marker empty = Defaults.EMPTY;
            if (changed || rememberedValue == empty) {
                rememberedValue = new ProxyChainCallback(this, (byte) 3);
                ti.updateRememberedValue(rememberedValue);
            }
            ActionCallback firstCallback = (ActionCallback) rememberedValue;
            boolean changed1 = ti.changedInstance(this);
            Object rememberedValue1 = ti.rememberedValue();
            if (changed1 || rememberedValue1 == empty) {
                rememberedValue1 = new ProxyChainContent(this);
                ti.updateRememberedValue(rememberedValue1);
            }
            BiCallback secondCallback = (BiCallback) rememberedValue1;
            boolean changed2 = ti.changedInstance(this);
            Object rememberedValue2 = ti.rememberedValue();
            if (changed2 || rememberedValue2 == empty) {
                rememberedValue2 = new ProxyChainCallback(this, (byte) 4);
                ti.updateRememberedValue(rememberedValue2);
            }
            ProxyChainSettings.composeProxyChain(profileId, booleanValue, remarks, members, all, firstCallback, secondCallback, (ActionCallback) rememberedValue2, ti, 0);
        } else {
            ti.skipToGroupEnd();
        }
        ScopeUpdate uh = ti.endRestartGroup();
        if (uh != null) {
            uh.block = new ProxyChainContent(this, i);
        }
    }
}
