/*
 * Shows the update-check screen: a wrapper built in the constructor supplies the
 * CheckUpdateViewModel, onCreate starts one check on first creation, and Content hands the model
 * and a remembered back callback to Styles.CheckUpdateScreen.
 */
package com.belvetec.ang.ui.checkupdate;

import android.os.Bundle;

import unnamed.CheckUpdateLambda;
import unnamed.CheckUpdateViewModel;
import unnamed.CheckUpdateViewModelLambda;
import unnamed.ComposeActivity;
import unnamed.ComposeLambda2;
import unnamed.Composer;
import unnamed.Defaults;
import unnamed.Navigator;
import unnamed.ResultWrapper;
import kotlin.jvm.internal.Reflection;
import unnamed.ScopeUpdate;
import unnamed.Styles;
import unnamed.SuspendActionRunner;

public final class CheckUpdateActivity extends ComposeActivity {

    public final ResultWrapper checkUpdateViewModel;

    public CheckUpdateActivity() {
        final CheckUpdateViewModelLambda factoryProvider = new CheckUpdateViewModelLambda(this, (byte)0);
        checkUpdateViewModel = new ResultWrapper(
            Reflection.getOrCreateKotlinClass(CheckUpdateViewModel.class),
            new CheckUpdateViewModelLambda(this, (byte)1),
            factoryProvider,
            new CheckUpdateViewModelLambda(this, (byte)2)
        );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Run the check only on first creation, not after a recreation
        if (savedInstanceState == null) {
            CheckUpdateViewModel vm = (CheckUpdateViewModel) checkUpdateViewModel.getValue();
            vm.execute(new SuspendActionRunner(vm, null, (byte)6));
        }
    }

    @Override
    public final void Content(int flags, Composer composer) {
        composer.startRestartGroup(-211261215);
        // Bit 4 records that this activity changed and bit 2 that it did not; with flags 0 and no
        // change, comboFlags is 2, 2 & 3 == 2, so guardChanged is false and the body may be
        // skipped.
        int comboFlags = flags | (composer.changed(this) ? 4 : 2);
        boolean guardChanged = (comboFlags & 3) != 2;
        if (composer.shouldExecute(comboFlags & 1, guardChanged)) {
            CheckUpdateViewModel vm = (CheckUpdateViewModel) checkUpdateViewModel.getValue();
            boolean changedActivity = (comboFlags & 14) == 4;
            Object cached = composer.rememberedValue();
            // The back callback is rebuilt only when the activity changed (4 & 14 == 4) or no
            // value is remembered yet; otherwise the same instance is reused across
            // recompositions.
            if (changedActivity || cached == Defaults.EMPTY) {
                cached = new CheckUpdateLambda(this, (byte)15);
                composer.updateRememberedValue(cached);
            }
            Navigator onBack = (Navigator) cached;
            Styles.CheckUpdateScreen(vm, onBack, composer, 8);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate block = composer.endRestartGroup();
        // The restart scope gets a block holding this activity and the original flags, which it
        // keeps for re-running this group.
        if (block != null) {
            block.block = new ComposeLambda2(this, flags, (byte)6);
        }
    }
}
