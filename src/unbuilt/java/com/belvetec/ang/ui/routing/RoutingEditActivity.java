package com.belvetec.ang.ui.routing;

import android.os.Build;
import android.os.Bundle;

import com.belvetec.ang.dto.entities.RulesetItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.ConfigType;
import unnamed.AppPrefs;
import unnamed.LineSequence;
import unnamed.ProtocolDeserializer;
import unnamed.RoutingEditContent;
import unnamed.RoutingEditCallbacks;
import unnamed.SetFilter;
import unnamed.RoutingSources;
import unnamed.FlatMapSequence;
import unnamed.RoutingEditLambda;
import unnamed.BaseActivity;
import unnamed.ComposeRestart;
import unnamed.bh1;
import unnamed.dc4;
import unnamed.dh1;
import unnamed.fy;
import unnamed.hd0;
import unnamed.kz3;
import unnamed.mh0;
import unnamed.r91;
import unnamed.sw3;
import unnamed.ti1;
import unnamed.uh3;

public final class RoutingEditActivity extends BaseActivity {
    public static final int DEFAULT_FLAGS = 0;
    public final dc4 indexHolder;
    public List outboundSuggestions;
    public boolean routeOnlyEnabled;

    public RulesetItem currentRuleset;

    public RoutingEditActivity() {
        RoutingEditLambda init = new RoutingEditLambda(this, (byte) 0);
        this.indexHolder = new dc4(init);
    }

    public final int getIndex() {
        return ((Number) this.indexHolder.getValue()).intValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int index = getIndex();
        ArrayList rulesets;
        // The upper bound is not checked, so index must be below the ruleset count; only a
        // negative index or a null or empty list gives a null ruleset.
        this.currentRuleset = (index >= 0 && (rulesets = AppPrefs.getRoutingRulesets()) != null && !rulesets.isEmpty())
                ? (RulesetItem) rulesets.get(index)
                : null;

        // Only configs whose type is in this set, here just CUSTOM, contribute tags to the
        // suggestions.
        Set allowedTypes = kz3.L(ConfigType.CUSTOM);

        ArrayList configs = AppPrefs.getServerList();
        LineSequence domainSequence = new LineSequence(configs, (byte) 1);
        ProtocolDeserializer mapper = new ProtocolDeserializer((byte) 13);
        r91 domainsOnly = sw3.X(domainSequence, mapper);
        
        SetFilter filter = new SetFilter(allowedTypes, (byte) 8);
        r91 filteredDomains = new r91(domainsOnly, true, filter);
        
        ProtocolDeserializer dedupEntry = new ProtocolDeserializer((byte) 14);
        FlatMapSequence flattened = new FlatMapSequence((byte) 4, dedupEntry, filteredDomains);
        
        ProtocolDeserializer toList = new ProtocolDeserializer((byte) 15);
        r91 notEmpty = new r91(flattened, true, toList);
        
        // The tag list is built once per onCreate, so configs added while this screen is open do
        // not show until it is recreated.
        List tags = sw3.Y(sw3.T(notEmpty));

        // Suggestions combine the built-in outbound tags with the tags found in custom configs.
        List combined = hd0.a1(hd0.n1((Iterable) RoutingSources.DEFAULT_OUTBOUND_TAGS), tags);
        this.outboundSuggestions = hd0.n1(hd0.q1(combined));

        // Route-only needs API 29 or later, the hev tunnel pref explicitly false (it defaults to
        // true), and the route-only pref true (it defaults to false).
        this.routeOnlyEnabled = (Build.VERSION.SDK_INT >= 29)
                && !AppPrefs.settingsStorage().b("pref_use_hev_tunnel_v2", true)
                && AppPrefs.settingsStorage().b("pref_route_only_enabled", false);
    }

    @Override
    public final void Content(int $changed, ti1 $composer) {
        $composer.a0(1630297688);

        // If $changed is 0 and this instance differs, changed is 4; if it is the same, changed is
        // 2, and (2 & 3) == 2 lets the body be skipped.
        int changed = (($composer.h(this) ? 4 : 2) | $changed);
        if ($composer.R(changed & 1, (changed & 3) != 2)) {
            int index = getIndex();
            RulesetItem ruleset = this.currentRuleset;
            List suggestions = this.outboundSuggestions;
            boolean routeOnly = this.routeOnlyEnabled;

            // Callbacks are remembered and only recreated when this activity instance changes.
            boolean thisChanged = $composer.h(this);
            Object onBack = $composer.O();
            fy empty = mh0.a;
            if (thisChanged || onBack == empty) {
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

            // The three callbacks are passed in the order they were stored; keep both orders
            // matched when adding one.
            RoutingEditContent.RoutingEditScreen(
                    index,
                    ruleset,
                    suggestions,
                    routeOnly,
                    (bh1) onBack,
                    (dh1) onSave,
                    (bh1) onDelete,
                    $composer,
                    RulesetItem.$stable << 3
            );
        } else {
            $composer.U();
        }

        // The restart keeps the caller's $changed, not the widened flags, so a rerun computes them
        // afresh.
        uh3 scope = $composer.t();
        if (scope != null) {
            scope.d = new ComposeRestart(this, $changed, (byte) 2);
        }
    }
}
