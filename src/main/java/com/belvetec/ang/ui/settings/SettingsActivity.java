/*
 * Hosts the settings screen: each composition that is not skipped passes the view model held in
 * viewModel, two SettingsCallbackLambda callbacks and a reference to openSystemVpnSettings to
 * SettingsScreenKt.SettingsScreen. The callbacks sit in composer slots and are rebuilt only when
 * the composer reports this activity changed or a slot is still empty. Separately, onCreate starts
 * a SettingsCoroutine on the activity's lifecycle scope.
 */
package com.belvetec.ang.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.lifecycle.LifecycleOwnerKt;

import com.hardblockvpn.android.R;

import kotlin.jvm.internal.Reflection;

import unnamed.BaseComposeActivity;
import unnamed.Composer;
import unnamed.ContentScopeLambda;
import unnamed.Defaults;
import unnamed.FunctionRef;
import unnamed.BuildersKt;
import unnamed.Navigator;
import unnamed.ResultWrapper;
import unnamed.ScopeUpdate;
import unnamed.SettingsCallbackLambda;
import unnamed.SettingsCoroutine;
import unnamed.SettingsViewModel;
import unnamed.Toasts;
import unnamed.VmFactoryLambda;

/**
 * Settings screen activity that hosts the Compose settings UI and wires its callbacks.
 */
public final class SettingsActivity extends BaseComposeActivity {
    /**
     * Assigned once in the constructor, so it is set before onCreate or Content run; Content reads
     * it through getValue and casts the result to SettingsViewModel.
     */
    public final ResultWrapper viewModel;

    public SettingsActivity() {
        this.viewModel = new ResultWrapper(Reflection.getOrCreateKotlinClass(SettingsViewModel.class),
                new VmFactoryLambda(this, (byte) 1),
                new VmFactoryLambda(this, (byte) 0),
                new VmFactoryLambda(this, (byte) 2)
        );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Launched after super.onCreate in the lifecycle scope, which androidx cancels when the
        // activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new SettingsCoroutine(this, null, (byte) 1), 3);
    }

    @Override
    public final void Content(int i, Composer composer) {
        composer.startRestartGroup(-1673947483);
        // Bit 4 marks this activity as changed and bit 2 as unchanged, merged with the caller's
        // flags i; with i = 0 an unchanged activity gives 2, so (dirty & 3) != 2 is false and the
        // composer may skip the body.
        int dirty = (composer.changed(this) ? 4 : 2) | i;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            SettingsViewModel settingsViewModel = (SettingsViewModel) this.viewModel.getValue();
            boolean changed = (dirty & 14) == 4;
            Object remembered = composer.rememberedValue();
            // Defaults.EMPTY means the slot was never filled, so the first composition always
            // builds the callback; the three slot reads must stay in this order.
            if (changed || remembered == Defaults.EMPTY) {
                remembered = new SettingsCallbackLambda(this, (byte) 0);
                composer.updateRememberedValue(remembered);
            }

            Navigator onBack = (Navigator) remembered;
            changed = (dirty & 14) == 4;
            remembered = composer.rememberedValue();
            if (changed || remembered == Defaults.EMPTY) {
                remembered = new SettingsCallbackLambda(this, (byte) 1);
                composer.updateRememberedValue(remembered);
            }

            Navigator onOpenAssets = (Navigator) remembered;
            changed = (dirty & 14) == 4;
            remembered = composer.rememberedValue();
            if (changed || remembered == Defaults.EMPTY) {
                // Refers to openSystemVpnSettings by name and by its no-argument void signature.
                remembered = new FunctionRef(0, this, SettingsActivity.class, "openSystemVpnSettings", "openSystemVpnSettings()V", 0, (byte) 7);
                composer.updateRememberedValue(remembered);
            }

            SettingsScreenKt.SettingsScreen(settingsViewModel, onBack, onOpenAssets, (Navigator) remembered, composer, 8);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ContentScopeLambda(this, i, (byte) 20);
        }
    }

    /** The system's VPN settings (always-on VPN, other VPN apps); a toast where the device has none. */
    public final void openSystemVpnSettings() {
        try {
            startActivity(new Intent(Settings.ACTION_VPN_SETTINGS));
        } catch (ActivityNotFoundException e) {
            Toasts.show(this, R.string.hb_vpn_guidance_settings_fail);
        }
    }

    public static final int $stable = 0;
}
