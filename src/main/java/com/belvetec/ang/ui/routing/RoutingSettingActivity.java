/*
 * Hosts the routing settings screen. It combines a view model obtained through ResultWrapper, a
 * domain-strategy value held in a MutableStateFlow, and eight callbacks passed to
 * RoutingSettingScreen. The flow starts as an empty string at construction. onCreate replaces it
 * with the saved pref_routing_domain_strategy, or with the first entry of the
 * routing_domain_strategy array when nothing is saved. onResume calls refresh on the view model
 * each time the activity resumes, and Content hands the same view model and flow to the screen.
 */
package com.belvetec.ang.ui.routing;

import android.os.Bundle;

import com.hardblockvpn.android.R;

import unnamed.AppPrefs;
import unnamed.BaseSettingActivity;
import unnamed.Defaults;
import unnamed.RoutingSettingAction;
import unnamed.RoutingSettingHandler;
import unnamed.RoutingSettingProvider;
import unnamed.RoutingSettingViewModel;
import unnamed.ComposeRestart;
import unnamed.Navigator;
import unnamed.Consumer2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Reflection;
import unnamed.ti1;
import unnamed.uh3;
import unnamed.ResultWrapper;

public final class RoutingSettingActivity extends BaseSettingActivity {
    public static final int $stable = 0;
    /**
     * Wraps the view model class together with three RoutingSettingProvider instances that differ
     * only by byte tag. The tag-0 instance is passed third.
     */
    public final ResultWrapper viewModel;
    public final MutableStateFlow domainStrategyState;

    public RoutingSettingActivity() {
        RoutingSettingProvider viewModelFactory = new RoutingSettingProvider(this, (byte) 0);
        this.viewModel = new ResultWrapper(
                Reflection.getOrCreateKotlinClass(RoutingSettingViewModel.class),
                new RoutingSettingProvider(this, (byte) 1),
                viewModelFactory,
                new RoutingSettingProvider(this, (byte) 2)
        );
        // Empty until onCreate runs. The flow object itself is handed to the screen, not a
        // snapshot of its value, so later setValue calls change what the screen is given.
        this.domainStrategyState = StateFlowKt.MutableStateFlow("");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] strategies = getResources().getStringArray(R.array.routing_domain_strategy);
        String saved = AppPrefs.settingsStorage().decodeString("pref_routing_domain_strategy");
        // A saved value wins, even if it is not in the array. The array's first entry is used only
        // when nothing is saved, and ArraysKt.first throws NoSuchElementException if that array is
        // empty.
        String initial = (saved != null) ? saved : (String) ArraysKt.first(strategies);
        this.domainStrategyState.setValue(initial);
    }

    @Override
    public final void onResume() {
        super.onResume();
        RoutingSettingViewModel vm = (RoutingSettingViewModel) this.viewModel.getValue();
        // Runs on every resume, including the first one after onCreate and each return from a
        // screen started here.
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

            Object onBack = $composer.O();
            Object empty = Defaults.EMPTY;
            if (thisChanged || onBack == empty) {
                // RoutingSettingAction instances are passed where a Navigator is expected, and
                // RoutingSettingHandler instances where a Consumer2 is expected. Within each
                // class, only the byte tag tells instances apart.
                onBack = new RoutingSettingAction(this, (byte) 0);
                $composer.i0(onBack);
            }

            Object onAdd = $composer.O();
            if (thisChanged || onAdd == empty) {
                onAdd = new RoutingSettingAction(this, (byte) 1);
                $composer.i0(onAdd);
            }

            Object onDomainStrategySelected = $composer.O();
            if (thisChanged || onDomainStrategySelected == empty) {
                onDomainStrategySelected = new RoutingSettingHandler(this, (byte) 0);
                $composer.i0(onDomainStrategySelected);
            }

            Object onEdit = $composer.O();
            if (thisChanged || onEdit == empty) {
                onEdit = new RoutingSettingHandler(this, (byte) 1);
                $composer.i0(onEdit);
            }

            Object onReset = $composer.O();
            if (thisChanged || onReset == empty) {
                onReset = new RoutingSettingHandler(this, (byte) 2);
                $composer.i0(onReset);
            }

            Object onImportClipboard = $composer.O();
            if (thisChanged || onImportClipboard == empty) {
                onImportClipboard = new RoutingSettingAction(this, (byte) 2);
                $composer.i0(onImportClipboard);
            }

            Object onImportQrCode = $composer.O();
            if (thisChanged || onImportQrCode == empty) {
                onImportQrCode = new RoutingSettingAction(this, (byte) 3);
                $composer.i0(onImportQrCode);
            }

            Object onExportClipboard = $composer.O();
            if (thisChanged || onExportClipboard == empty) {
                onExportClipboard = new RoutingSettingAction(this, (byte) 4);
                $composer.i0(onExportClipboard);
            }

            // Positional order: view model, strategy flow, back, add, strategy selection, edit,
            // reset, clipboard import, QR import, clipboard export. The last argument is the
            // constant 8.
            RoutingSettingScreenKt.RoutingSettingScreen(
                    vm,
                    this.domainStrategyState,
                    (Navigator) onBack,
                    (Navigator) onAdd,
                    (Consumer2) onDomainStrategySelected,
                    (Consumer2) onEdit,
                    (Consumer2) onReset,
                    (Navigator) onImportClipboard,
                    (Navigator) onImportQrCode,
                    (Navigator) onExportClipboard,
                    $composer,
                    8
            );
        } else {
            $composer.U();
        }

        uh3 scope = $composer.t();
        if (scope != null) {
            // The restart record uses byte tag 3 and the unmerged $changed.
            scope.d = new ComposeRestart(this, $changed, (byte) 3);
        }
    }
}
