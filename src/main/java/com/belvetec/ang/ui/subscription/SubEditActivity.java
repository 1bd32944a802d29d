/*
 * Sets up and renders a screen for editing one subscription item. onCreate must run before
 * Content: it fills suggestions from the saved subscriptions and resolves subItem from the lazily
 * read id, and Content throws if either field is still null. Content passes the id, item and
 * suggestions to ConfirmDeleteGroup along with three remembered callbacks bound to this activity.
 */
package com.belvetec.ang.ui.subscription;

import android.os.Bundle;

import com.belvetec.ang.dto.entities.SubscriptionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import unnamed.ActivityCallback;
import unnamed.AppPrefs;
import unnamed.CallbackHolder;
import unnamed.ComposeActivity;
import unnamed.ComposeUtils;
import unnamed.ConfigType;
import unnamed.ContentRestart;
import unnamed.Defaults;
import unnamed.ObjectUtils;
import unnamed.ProtocolDeserializer;
import unnamed.ScopeUpdate;
import unnamed.UiComposer;

public final class SubEditActivity extends ComposeActivity {
    public static final int $stable = 0;
    /**
     * Distinct values built in onCreate from saved subscriptions whose type is one of three group
     * types; null until onCreate runs.
     */
    public List suggestions;
    /**
     * Stored item for the id, or a default-constructed one when none is found; null until onCreate
     * runs.
     */
    public SubscriptionItem subItem;
    // Subscription id, resolved lazily
    public final Lazy subId = LazyKt.lazy(new ActivityCallback(this, (byte) 0));

    public SubEditActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Set groupTypes = SetsKt.setOf(new ConfigType[]{ConfigType.CUSTOM, ConfigType.POLICYGROUP, ConfigType.PROXYCHAIN});
        ArrayList subCache = AppPrefs.loadSubscriptions();
        // Lazy pipeline: map each cached subscription and drop null results, keep entries matched
        // against groupTypes, map each to a value, filter again, then remove duplicates; nothing
        // is evaluated until toList.
        Sequence groups = SequencesKt.mapNotNull(CollectionsKt.asSequence(subCache),
                new ProtocolDeserializer((byte) 13));
        Sequence groupsOfType = SequencesKt.filter(groups, new CallbackHolder(groupTypes, (byte) 8));
        Sequence groupNames = SequencesKt.map(groupsOfType, new ProtocolDeserializer((byte) 14));
        Sequence filteredGroups = SequencesKt.filter(groupNames, new ProtocolDeserializer((byte) 15));
        this.suggestions = SequencesKt.toList(SequencesKt.distinct(filteredGroups));
        // A null lookup falls back to a fresh item, so subItem is never null once onCreate
        // returns.
        SubscriptionItem existing = AppPrefs.findSubscription(this.getSubId());
        this.subItem = existing != null ? existing : new SubscriptionItem();
    }

    @Override
    public final void Content(int changedFlags, UiComposer composer) {
        composer.startRestartGroup(684988927);
        // The value 4 marks this activity as changed since the last composition and 2 as
        // unchanged; with changedFlags 0 and an unchanged instance, dirty is 2 and the second
        // argument to shouldExecute is false.
        int dirty = (composer.changed(this) ? 4 : 2) | changedFlags;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            String id = this.getSubId();
            SubscriptionItem item = this.subItem;
            if (item == null) {
                ObjectUtils.throwUninitialized("subItem");
                throw null;
            }

            List sugg = this.suggestions;
            if (sugg == null) {
                ObjectUtils.throwUninitialized("suggestions");
                throw null;
            }

            Object sentinel = Defaults.EMPTY;
            boolean changed = composer.changed(this);
            Object backCb = composer.rememberedValue();
            // A callback is rebuilt when the activity changed or the slot still holds the EMPTY
            // sentinel, as on first composition. The three remember pairs read slots in sequence,
            // so their order must stay fixed.
            if (changed || backCb == sentinel) {
                backCb = new ActivityCallback(this, (byte) 1);
                composer.updateValue(backCb);
            }

            Function0 onBack = (Function0) backCb;
            changed = composer.changed(this);
            Object saveCb = composer.rememberedValue();
            if (changed || saveCb == sentinel) {
                saveCb = new CallbackHolder(this, (byte) 15);
                composer.updateValue(saveCb);
            }

            Function1 onSave = (Function1) saveCb;
            changed = composer.changed(this);
            Object deleteCb = composer.rememberedValue();
            if (changed || deleteCb == sentinel) {
                deleteCb = new ActivityCallback(this, (byte) 2);
                composer.updateValue(deleteCb);
            }

            ComposeUtils.ConfirmDeleteGroup(id, item, sugg, onBack, onSave, (Function0) deleteCb, composer, SubscriptionItem.$stable << 3);
        } else {
            composer.skipToGroupEnd();
        }

        // When a restart scope exists, its block calls Content again with the same changedFlags on
        // recomposition.
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ContentRestart(this, changedFlags, (byte) 27);
        }

    }

    /**
     * Computes the lazy id on first access and casts it to String; onCreate and Content both read
     * it.
     */
    public final String getSubId() {
        return (String) this.subId.getValue();
    }
}
