/*
 * Shows the per-app proxy settings. onCreate starts one load of the installed apps into
 * PerAppProxyViewModel, guarded by the model's apps and loading fields. Content collects five
 * model flows as state, reads their current values and passes them with ten remembered callbacks
 * to PerAppProxyScreen.Content. All model access goes through getViewModel, which casts the value
 * of the wrapper built in the constructor.
 */
package com.belvetec.ang.ui.perappproxy;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Reflection;

import unnamed.ComposeActivity;
import unnamed.ComposeLambda2;
import unnamed.Composer;
import unnamed.Consumer2;
import unnamed.Defaults;
import unnamed.PerAppActionLambda;
import unnamed.ToggleLambda;
import unnamed.PerAppProxyViewModel;
import unnamed.PerAppProxyViewModelLambda;
import unnamed.PerAppProxyScreen;
import unnamed.LoadAppsAction;
import unnamed.Navigator;
import unnamed.ResultWrapper;
import unnamed.ScopeUpdate;
import unnamed.FeedActions;
import unnamed.ValueProvider;

public final class PerAppProxyActivity extends ComposeActivity {

    public final ResultWrapper perAppProxyViewModel;

    public PerAppProxyActivity() {
        // The wrapper gets the model's Kotlin class and three callbacks bound to this activity,
        // distinguished only by their tag byte.
        final PerAppProxyViewModelLambda factoryProvider = new PerAppProxyViewModelLambda(this, (byte)0);
        perAppProxyViewModel = new ResultWrapper(
            Reflection.getOrCreateKotlinClass(PerAppProxyViewModel.class),
            new PerAppProxyViewModelLambda(this, (byte)1),
            factoryProvider,
            new PerAppProxyViewModelLambda(this, (byte)2)
        );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load the installed apps once, unless already loaded or loading
        PerAppProxyViewModel vm = getViewModel();
        // Setting loading before execute means that a second onCreate on the same model, while the
        // load is still running, does not start another; once apps is set, no load starts at all.
        if (vm.apps == null && !vm.loading) {
            Context context = getApplicationContext();
            vm.loading = true;
            vm.execute(new LoadAppsAction(vm, context, null));
        }
    }

    @Override
    public final void Content(int flags, Composer composer) {
        composer.startRestartGroup(1791542888);
        // With flags 0, a changed activity gives comboFlags 4 and an unchanged one gives 2; only
        // the latter makes guardChanged false.
        int comboFlags = flags | (composer.changed(this) ? 4 : 2);
        boolean guardChanged = (comboFlags & 3) != 2;
        if (composer.shouldExecute(comboFlags & 1, guardChanged)) {
            // Each flow is collected into a state holder, so a new value in any of the five
            // triggers recomposition of this group and a fresh read below.
            ValueProvider appsState = FeedActions.collectAsState(getViewModel().appItems, composer, 0);
            ValueProvider proxyState = FeedActions.collectAsState(getViewModel().proxyEnabled, composer, 0);
            ValueProvider selectedState = FeedActions.collectAsState(getViewModel().selected, composer, 0);
            ValueProvider bypassState = FeedActions.collectAsState(getViewModel().bypassEnabled, composer, 0);
            ValueProvider showSystemState = FeedActions.collectAsState(getViewModel().showSystem, composer, 0);

            List apps = (List) appsState.getValue();
            // The three flags are unboxed from Boolean, so a null value in any of those flows
            // would throw here.
            boolean proxyEnabled = (Boolean) proxyState.getValue();
            Set selected = (Set) selectedState.getValue();
            boolean bypassEnabled = (Boolean) bypassState.getValue();
            boolean showSystem = (Boolean) showSystemState.getValue();

            // Ten callbacks follow, each remembered in its own slot; each is rebuilt only when bit
            // 4 marks the activity as changed (comboFlags 4 gives 4 & 14 == 4) or its slot is
            // empty.
            boolean changedActivity = (comboFlags & 14) == 4;
            Object cached = composer.rememberedValue();
            if (changedActivity || cached == Defaults.EMPTY) {
                cached = new PerAppActionLambda(this, (byte)0);
                composer.updateRememberedValue(cached);
            }
            Navigator onBack = (Navigator) cached;

            // Slots are read in call order, so moving a block would hand it another callback's
            // remembered value, and a Navigator read where a Consumer2 is expected would fail the
            // cast.
            changedActivity = (comboFlags & 14) == 4;
            cached = composer.rememberedValue();
            if (changedActivity || cached == Defaults.EMPTY) {
                cached = new ToggleLambda(this, (byte)0);
                composer.updateRememberedValue(cached);
            }
            Consumer2 onProxyToggle = (Consumer2) cached;

            changedActivity = (comboFlags & 14) == 4;
            cached = composer.rememberedValue();
            if (changedActivity || cached == Defaults.EMPTY) {
                cached = new ToggleLambda(this, (byte)1);
                composer.updateRememberedValue(cached);
            }
            Consumer2 onBypassToggle = (Consumer2) cached;

            changedActivity = (comboFlags & 14) == 4;
            cached = composer.rememberedValue();
            if (changedActivity || cached == Defaults.EMPTY) {
                cached = new ToggleLambda(this, (byte)2);
                composer.updateRememberedValue(cached);
            }
            Consumer2 onShowSystemToggle = (Consumer2) cached;

            changedActivity = (comboFlags & 14) == 4;
            cached = composer.rememberedValue();
            if (changedActivity || cached == Defaults.EMPTY) {
                cached = new ToggleLambda(this, (byte)3);
                composer.updateRememberedValue(cached);
            }
            Consumer2 onToggle = (Consumer2) cached;

            changedActivity = (comboFlags & 14) == 4;
            cached = composer.rememberedValue();
            if (changedActivity || cached == Defaults.EMPTY) {
                cached = new PerAppActionLambda(this, (byte)2);
                composer.updateRememberedValue(cached);
            }
            Navigator onSelectAll = (Navigator) cached;

            changedActivity = (comboFlags & 14) == 4;
            cached = composer.rememberedValue();
            if (changedActivity || cached == Defaults.EMPTY) {
                cached = new PerAppActionLambda(this, (byte)3);
                composer.updateRememberedValue(cached);
            }
            Navigator onDeselectAll = (Navigator) cached;

            changedActivity = (comboFlags & 14) == 4;
            cached = composer.rememberedValue();
            if (changedActivity || cached == Defaults.EMPTY) {
                cached = new PerAppActionLambda(this, (byte)4);
                composer.updateRememberedValue(cached);
            }
            Navigator onSelectShared = (Navigator) cached;

            changedActivity = (comboFlags & 14) == 4;
            cached = composer.rememberedValue();
            if (changedActivity || cached == Defaults.EMPTY) {
                cached = new PerAppActionLambda(this, (byte)5);
                composer.updateRememberedValue(cached);
            }
            Navigator onDeselectShared = (Navigator) cached;

            changedActivity = (comboFlags & 14) == 4;
            cached = composer.rememberedValue();
            if (changedActivity || cached == Defaults.EMPTY) {
                // onSave is remembered last even though its lambda carries tag 1; only the slot
                // order, not the tag, decides where it is stored.
                cached = new PerAppActionLambda(this, (byte)1);
                composer.updateRememberedValue(cached);
            }
            Navigator onSave = (Navigator) cached;

            // The screen takes the five state values first, then onBack, the four toggle handlers,
            // the four select and deselect actions, and onSave last.
            PerAppProxyScreen.Content(
                apps, proxyEnabled, selected, bypassEnabled, showSystem,
                onBack, onProxyToggle, onBypassToggle, onShowSystemToggle, onToggle,
                onSelectAll, onDeselectAll, onSelectShared, onDeselectShared,
                onSave, composer, 0
            );
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate block = composer.endRestartGroup();
        if (block != null) {
            // The restart scope keeps this activity and the original flags for re-running Content.
            block.block = new ComposeLambda2(this, flags, (byte)28);
        }
    }

    /**
     * Every model access here casts the wrapper's current value, so the wrapper decides which
     * instance is returned.
     */
    public final PerAppProxyViewModel getViewModel() {
        return (PerAppProxyViewModel) perAppProxyViewModel.getValue();
    }
}
