/*
 * Loads one routing ruleset for editing, plus the outbound tags the editor can suggest, and passes
 * both to RoutingEditScreen with the route-only flag and three callbacks. onCreate must run before
 * Content, because Content reads currentRuleset, outboundSuggestions and routeOnlyEnabled, which
 * onCreate fills. The ruleset index comes lazily from indexHolder, and a negative index or no
 * stored rulesets leaves currentRuleset null. Suggestions are the built-in outbound tags followed
 * by the distinct non-blank remarks of every stored profile whose type is not CUSTOM.
 */
package com.belvetec.ang.ui.routing;

import android.os.Build;
import android.os.Bundle;

import com.belvetec.ang.dto.entities.RulesetItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.ConfigType;
import unnamed.AppPrefs;
import kotlin.jvm.functions.Function1;
import com.belvetec.ang.dto.entities.ProfileItem;
import unnamed.Defaults;
import unnamed.RoutingEditCallbacks;
import kotlin.text.StringsKt;
import unnamed.RoutingSources;
import kotlin.sequences.Sequence;
import unnamed.RoutingEditLambda;
import unnamed.BaseActivity;
import unnamed.ComposeRestart;
import unnamed.Navigator;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.Consumer2;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.sequences.SequencesKt;
import unnamed.ti1;
import unnamed.uh3;

public final class RoutingEditActivity extends BaseActivity {
    public static final int $stable = 0;
    /**
     * Ruleset index, computed on first access by a RoutingEditLambda built with this activity
     * rather than at construction.
     */
    public final Lazy indexHolder;
    /**
     * Null until onCreate assigns the merged tag list.
     */
    public List outboundSuggestions;
    public boolean routeOnlyEnabled;

    public RulesetItem currentRuleset;

    public RoutingEditActivity() {
        RoutingEditLambda init = new RoutingEditLambda(this, (byte) 0);
        this.indexHolder = LazyKt.lazy(init);
    }

    public final int getIndex() {
        // The lazy value is held as a boxed Number and unboxed here. The first call runs the
        // initializer.
        return ((Number) this.indexHolder.getValue()).intValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int index = getIndex();
        ArrayList rulesets;
        // Short-circuit order means rulesets are decoded only for a non-negative index. With index
        // -1, or a null or empty list, currentRuleset is null and the screen receives null.
        this.currentRuleset = (index >= 0 && (rulesets = AppPrefs.decodeRulesets()) != null && !rulesets.isEmpty())
                ? (RulesetItem) rulesets.get(index)
                : null;

        // Configs whose type is in this set, here just CUSTOM, contribute no tags to the
        // suggestions.
        Set excludedTypes = SetsKt.setOf(ConfigType.CUSTOM);

        ArrayList serverIds = AppPrefs.allServerIds();
        Sequence idSequence = CollectionsKt.asSequence(serverIds);
        Function1 decode = guid -> AppPrefs.decodeProfile((String) guid);
        // Profiles are resolved lazily from every stored server id. mapNotNull drops any id for
        // which decodeProfile returns null.
        Sequence profiles = SequencesKt.mapNotNull(idSequence, decode);
        
        Function1 notExcluded = profile -> !excludedTypes.contains(((ProfileItem) profile).getConfigType());
        Sequence taggedProfiles = SequencesKt.filter(profiles, notExcluded);
        
        Function1 remarksOf = profile -> ((ProfileItem) profile).getRemarks();
        Sequence remarks = SequencesKt.map(taggedProfiles, remarksOf);
        
        Function1 notBlank = remark -> !StringsKt.isBlank((String) remark);
        Sequence nonBlankRemarks = SequencesKt.filter(remarks, notBlank);
        
        // distinct keeps the first occurrence in order, so two profiles both remarked "Home" give
        // one "Home" tag. Whitespace-only remarks were already filtered out.
        List tags = SequencesKt.toList(SequencesKt.distinct(nonBlankRemarks));

        // Suggestions combine the built-in outbound tags with the remarks of the other configs.
        List combined = CollectionsKt.plus(CollectionsKt.toList((Iterable) RoutingSources.DEFAULT_OUTBOUND_TAGS), tags);
        // The round trip through a set removes a remark that equals a built-in tag and keeps the
        // built-in in first position. For example, built-ins [A, B] plus remarks [B, C] give [A,
        // B, C].
        this.outboundSuggestions = CollectionsKt.toList(CollectionsKt.toSet(combined));

        // Route-only is offered only on API 29 (Q) or later. It also needs pref_use_hev_tunnel_v2
        // to be off, which defaults to on when unset, and pref_route_only_enabled to be on, which
        // defaults to off.
        this.routeOnlyEnabled = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                && !AppPrefs.settingsStorage().decodeBool("pref_use_hev_tunnel_v2", true)
                && AppPrefs.settingsStorage().decodeBool("pref_route_only_enabled", false);
    }

    @Override
    public final void Content(int $changed, ti1 $composer) {
        $composer.a0(1630297688);

        int changed = (($composer.h(this) ? 4 : 2) | $changed);
        if ($composer.R(changed & 1, (changed & 3) != 2)) {
            // The fields filled by onCreate are copied to locals before being handed to the
            // screen.
            int index = getIndex();
            RulesetItem ruleset = this.currentRuleset;
            List suggestions = this.outboundSuggestions;
            boolean routeOnly = this.routeOnlyEnabled;

            // Callbacks are remembered and only recreated when this activity instance changes.
            boolean thisChanged = $composer.h(this);
            Object onBack = $composer.O();
            Object empty = Defaults.EMPTY;
            if (thisChanged || onBack == empty) {
                // Back, save and delete callbacks are cached separately. Back and delete share a
                // class and differ only by byte tag, while save uses RoutingEditCallbacks.
                onBack = new RoutingEditLambda(this, (byte) 1);
                $composer.i0(onBack);
            }

            boolean thisChangedForSave = $composer.h(this);
            Object onSave = $composer.O();
            if (thisChangedForSave || onSave == empty) {
                onSave = new RoutingEditCallbacks(this, (byte) 29);
                $composer.i0(onSave);
            }

            boolean thisChangedForDelete = $composer.h(this);
            Object onDelete = $composer.O();
            if (thisChangedForDelete || onDelete == empty) {
                onDelete = new RoutingEditLambda(this, (byte) 2);
                $composer.i0(onDelete);
            }

            // Arguments are positional: index, ruleset (possibly null), suggestions and the
            // route-only flag, then back, save and delete. The final value is RulesetItem.$stable
            // shifted three bits left.
            RoutingEditContent.RoutingEditScreen(
                    index,
                    ruleset,
                    suggestions,
                    routeOnly,
                    (Navigator) onBack,
                    (Consumer2) onSave,
                    (Navigator) onDelete,
                    $composer,
                    RulesetItem.$stable << 3
            );
        } else {
            $composer.U();
        }

        uh3 scope = $composer.t();
        if (scope != null) {
            // The stored ComposeRestart keeps this activity and the original $changed, not the
            // merged value.
            scope.d = new ComposeRestart(this, $changed, (byte) 2);
        }
    }
}
