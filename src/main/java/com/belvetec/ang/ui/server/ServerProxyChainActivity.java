/*
 * Edits a proxy chain profile, whose members are other profiles listed in order. onCreate must run
 * before composeContent. It loads the candidate remarks, the chain's own remarks and its member
 * list into fields, and composeContent throws if any of them is still null. composeContent passes
 * these values and three callbacks to ProxyChainSettings.composeProxyChain. saveChain and
 * deleteChain write or remove the profile under the current id, set RESULT_OK and finish the
 * activity.
 */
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

public final class ServerProxyChainActivity extends BaseActivity {
    /**
     * Each lazy value is computed on its first getValue by a ProxyChainCallback with its own
     * selector byte, and then reused.
     */
    public final Lazy profileId$delegate;
    public final Lazy isNewProfile$delegate;
    public final Lazy isLoading$delegate;

    public static final int $stable = 0;

    /**
     * Set in onCreate and read in composeContent; each of these three is null until onCreate has
     * run.
     */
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
        // Profiles of these three types are left out of the candidate list, so a chain cannot list
        // custom, policy-group or other proxy-chain profiles.
        Set excludedTypes = ListHelper.setOf(new ConfigType[]{ConfigType.CUSTOM, ConfigType.POLICYGROUP, ConfigType.PROXYCHAIN});
        this.allRemarks = AppPrefs.profileRemarks(excludedTypes);
        ProfileItem profile = AppPrefs.getProfile(getProfileId());
        String remarks;
        // A missing profile or a null remarks value gives "", so initialRemarks is never null
        // after onCreate.
        this.initialRemarks = profile != null && (remarks = profile.getRemarks()) != null ? remarks : "";
        String proxyChainProfiles = profile != null ? profile.getProxyChainProfiles() : null;
        List members;
        if (proxyChainProfiles != null) {
            // The stored list is split on commas, each piece is trimmed, and empty pieces are
            // dropped. Example: "a, b,,c " gives [a, b, c].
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
            // With no profile or no stored list, the editor starts with two blank member slots.
            members = AppHelpers.listOf(new String[]{"", ""});
        }
        this.initialMembers = members;
    }

    /** Stores the chain: its remarks and its members' remarks in order, joined by commas. */
    public final void saveChain(String remarks, List<String> members) {
        // A missing profile is replaced by a new PROXYCHAIN item, but it is still stored under
        // getProfileId().
        ProfileItem profile = AppPrefs.getProfile(getProfileId());
        if (profile == null) {
            profile = ProfileItem.Companion.create(ConfigType.PROXYCHAIN);
        }
        profile.setRemarks(remarks);
        // Members are joined without spaces, for example [a, b] becomes "a,b". An empty list is
        // stored as "", which onCreate later reads back as an empty member list rather than two
        // blank slots.
        profile.setProxyChainProfiles(String.join(",", members));
        AppPrefs.storeProfile(profile, getProfileId());
        Toasts.showSuccess(this, R.string.toast_success);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /** Deletes the stored chain. */
    public final Object deleteChain() {
        // The Object return type always gets null here; the work is the removal, the result code
        // and finishing the activity.
        ResultUtils.removeServer(getProfileId());
        setResult(RESULT_OK, new Intent());
        finish();
        return null;
    }

    @Override
    public final void composeContent(int i, UiComposer composer) {
        composer.startRestartGroup(-795062817);
        int dirty = (composer.changedInstance(this) ? 4 : 2) | i;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            final String profileId = getProfileId();
            boolean isNew = (Boolean) this.isNewProfile$delegate.getValue();
            String remarks = this.initialRemarks;
            // These three checks enforce the call order: reaching composeContent before onCreate
            // throws through throwUninitialized.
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
            // Each of the three callbacks is rebuilt when changedInstance(this) is true or its
            // slot is still empty.
            boolean changed = composer.changedInstance(this);
            Object rememberedValue = composer.rememberedValue();
            Object empty = Defaults.EMPTY;
            if (changed || rememberedValue == empty) {
                rememberedValue = new ProxyChainCallback(this, (byte) 3);
                composer.updateRememberedValue(rememberedValue);
            }
            ActionCallback onBack = (ActionCallback) rememberedValue;
            boolean changed1 = composer.changedInstance(this);
            Object rememberedValue1 = composer.rememberedValue();
            if (changed1 || rememberedValue1 == empty) {
                rememberedValue1 = new ProxyChainContent(this);
                composer.updateRememberedValue(rememberedValue1);
            }
            BiCallback onSave = (BiCallback) rememberedValue1;
            boolean changed2 = composer.changedInstance(this);
            Object rememberedValue2 = composer.rememberedValue();
            if (changed2 || rememberedValue2 == empty) {
                rememberedValue2 = new ProxyChainCallback(this, (byte) 4);
                composer.updateRememberedValue(rememberedValue2);
            }
            ProxyChainSettings.composeProxyChain(profileId, isNew, remarks, members, all, onBack, onSave, (ActionCallback) rememberedValue2, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block keeps this activity and the original i.
            scope.block = new ProxyChainContent(this, i);
        }
    }
}
