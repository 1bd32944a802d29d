package com.belvetec.ang.ui.server;

import kotlin.collections.CollectionsKt;
import unnamed.BaseActivity;
import android.content.Intent;
import android.os.Bundle;

import com.hardblockvpn.android.R;

import com.belvetec.ang.dto.entities.ProfileItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.ActionCallback;
import unnamed.AppHelpers;
import unnamed.AppPrefs;
import unnamed.BiCallback;
import unnamed.Buttons;
import unnamed.ConfigType;
import unnamed.Defaults;
import unnamed.ListHelper;
import unnamed.ProxyChainCallback;
import unnamed.ProxyChainContent;
import unnamed.ProxyChainSettings;
import unnamed.ResultUtils;
import unnamed.ScopeUpdate;
import unnamed.Toasts;
import unnamed.StringUtils;
import unnamed.UiComposer;
import kotlin.LazyKt;
import kotlin.Lazy;

/**
 * Editor for a proxy chain profile: a remark plus an ordered list of members.
 */
public final class ServerProxyChainActivity extends BaseActivity {
    public final Lazy profileId$delegate;
    public final Lazy isNewProfile$delegate;
    public final Lazy isLoading$delegate;

    public static final int $stable = 0;

    public List allRemarks;
    public String initialRemarks;
    public List initialMembers;

    public ServerProxyChainActivity() {
        this.profileId$delegate = LazyKt.lazy(new ProxyChainCallback(this, (byte) 0));
        this.isNewProfile$delegate = LazyKt.lazy(new ProxyChainCallback(this, (byte) 1));
        this.isLoading$delegate = LazyKt.lazy(new ProxyChainCallback(this, (byte) 2));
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
        this.allRemarks = AppPrefs.profileRemarks(of);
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
            ArrayList<String> parts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(split, 10));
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

    /** Stores the chain: its remarks and its members' remarks in order, joined by commas. */
    public final void saveChain(String remarks, List<String> members) {
        ProfileItem profile = AppPrefs.getProfile(getProfileId());
        if (profile == null) {
            profile = ProfileItem.Companion.create(ConfigType.PROXYCHAIN);
        }
        profile.setRemarks(remarks);
        profile.setProxyChainProfiles(String.join(",", members));
        AppPrefs.storeProfile(profile, getProfileId());
        Toasts.showSuccess(this, R.string.toast_success);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /** Deletes the stored chain. */
    public final Object deleteChain() {
        ResultUtils.removeServer(getProfileId());
        setResult(RESULT_OK, new Intent());
        finish();
        return null;
    }

    @Override
    public final void composeContent(int i, UiComposer ti) {
        ti.startRestartGroup(-795062817);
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
            Object empty = Defaults.EMPTY;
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
