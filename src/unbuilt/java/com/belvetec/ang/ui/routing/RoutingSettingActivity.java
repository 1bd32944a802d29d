package com.belvetec.ang.ui.routing;

import android.os.Bundle;

import com.hardblockvpn.android.R;

import unnamed.AppPrefs;
import unnamed.BaseSettingActivity;
import unnamed.FloatUtils;
import unnamed.RoutingSettingAction;
import unnamed.RoutingSettingHandler;
import unnamed.RoutingSettingProvider;
import unnamed.RoutingSettingViewModel;
import unnamed.ComposeRestart;
import unnamed.bh1;
import unnamed.dh1;
import unnamed.fy;
import unnamed.mh0;
import unnamed.n54;
import unnamed.o54;
import unnamed.oo;
import unnamed.pi3;
import unnamed.ti1;
import unnamed.uh3;
import unnamed.yq;

public final class RoutingSettingActivity extends BaseSettingActivity {
    public static final int DEFAULT_FLAGS = 0;
    public final yq viewModel;
    public final n54 domainStrategyState;

    public RoutingSettingActivity() {
        RoutingSettingProvider viewModelFactory = new RoutingSettingProvider(this, (byte) 0);
        this.viewModel = new yq(
                pi3.a(RoutingSettingViewModel.class),
                new RoutingSettingProvider(this, (byte) 1),
                viewModelFactory,
                new RoutingSettingProvider(this, (byte) 2)
        );
        // Empty until onCreate fills it; anything composed before then sees "".
        this.domainStrategyState = o54.a("");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] strategies = getResources().getStringArray(R.array.routing_domain_strategy);
        String saved = AppPrefs.settingsStorage().e("pref_routing_domain_strategy");
        // Only a null saved value falls back to the resource array; an empty saved string is kept
        // as is.
        String initial = (saved != null) ? saved : (String) oo.l0(strategies);
        // This runs before the first composition, so the screen starts with the stored or fallback
        // strategy, not "".
        this.domainStrategyState.k(null, initial);
    }

    @Override
    public final void onResume() {
        super.onResume();
        RoutingSettingViewModel vm = (RoutingSettingViewModel) this.viewModel.getValue();
        // Runs on every return to the foreground, so the view model sees prefs changed on other
        // screens.
        vm.refresh();
    }

    @Override
    public final void Content(int $changed, ti1 $composer) {
        $composer.a0(-1715398824);

        int changed = (($composer.f(this) ? 4 : 2) | $changed);
        if ($composer.R(changed & 1, (changed & 3) != 2)) {
            RoutingSettingViewModel vm = (RoutingSettingViewModel) this.viewModel.getValue();
            // Callbacks are remembered and only recreated when this activity instance changes.
            boolean thisChanged = (changed & 0xe) == 4;

            // The eight callbacks are stored by position; their order must stay the same on every
            // pass and match the screen's parameter order.
            Object onFirstAction = $composer.O();
            fy empty = mh0.a;
            if (thisChanged || onFirstAction == empty) {
                onFirstAction = new RoutingSettingAction(this, (byte) 0);
                $composer.i0(onFirstAction);
            }

            Object onSecondAction = $composer.O();
            if (thisChanged || onSecondAction == empty) {
                onSecondAction = new RoutingSettingAction(this, (byte) 1);
                $composer.i0(onSecondAction);
            }

            Object onFirstSelect = $composer.O();
            if (thisChanged || onFirstSelect == empty) {
                onFirstSelect = new RoutingSettingHandler(this, (byte) 0);
                $composer.i0(onFirstSelect);
            }

            Object onSecondSelect = $composer.O();
            if (thisChanged || onSecondSelect == empty) {
                onSecondSelect = new RoutingSettingHandler(this, (byte) 1);
                $composer.i0(onSecondSelect);
            }

            Object onThirdSelect = $composer.O();
            if (thisChanged || onThirdSelect == empty) {
                onThirdSelect = new RoutingSettingHandler(this, (byte) 2);
                $composer.i0(onThirdSelect);
            }

            Object onThirdAction = $composer.O();
            if (thisChanged || onThirdAction == empty) {
                onThirdAction = new RoutingSettingAction(this, (byte) 2);
                $composer.i0(onThirdAction);
            }

            Object onFourthAction = $composer.O();
            if (thisChanged || onFourthAction == empty) {
                onFourthAction = new RoutingSettingAction(this, (byte) 3);
                $composer.i0(onFourthAction);
            }

            Object onFifthAction = $composer.O();
            if (thisChanged || onFifthAction == empty) {
                onFifthAction = new RoutingSettingAction(this, (byte) 4);
                $composer.i0(onFifthAction);
            }

            FloatUtils.RoutingSettingScreen(
                    vm,
                    this.domainStrategyState,
                    (bh1) onFirstAction,
                    (bh1) onSecondAction,
                    (dh1) onFirstSelect,
                    (dh1) onSecondSelect,
                    (dh1) onThirdSelect,
                    (bh1) onThirdAction,
                    (bh1) onFourthAction,
                    (bh1) onFifthAction,
                    $composer,
                    8
            );
        } else {
            $composer.U();
        }

        uh3 scope = $composer.t();
        if (scope != null) {
            scope.d = new ComposeRestart(this, $changed, (byte) 3);
        }
    }
}
