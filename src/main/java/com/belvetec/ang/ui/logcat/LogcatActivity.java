/*
 * Shows the log viewer: a wrapper built in the constructor supplies the LogcatViewModel, and
 * Content passes it with two remembered callbacks to LogcatScreenKt.Content. Unlike the
 * update-check screen, onCreate is not overridden, so nothing is started at creation.
 */
package com.belvetec.ang.ui.logcat;

import unnamed.ComposeActivity;
import unnamed.ComposeLambda2;
import unnamed.Composer;
import unnamed.Defaults;
import unnamed.LogcatLambda;
import unnamed.LogcatViewModel;
import unnamed.LogcatViewModelLambda;
import unnamed.LogcatScreenKt;
import unnamed.Navigator;
import kotlin.jvm.internal.Reflection;
import unnamed.ResultWrapper;
import unnamed.ScopeUpdate;

public final class LogcatActivity extends ComposeActivity {

    public final ResultWrapper logcatViewModel;

    public LogcatActivity() {
        final LogcatViewModelLambda factoryProvider = new LogcatViewModelLambda(this, (byte)0);
        logcatViewModel = new ResultWrapper(
            Reflection.getOrCreateKotlinClass(LogcatViewModel.class),
            new LogcatViewModelLambda(this, (byte)1),
            factoryProvider,
            new LogcatViewModelLambda(this, (byte)2)
        );
    }

    @Override
    public final void Content(int flags, Composer composer) {
        composer.startRestartGroup(212903032);
        // Bit 4 means this activity changed and bit 2 that it did not; with flags 0 and a changed
        // activity, comboFlags is 4, 4 & 3 == 0, so guardChanged is true.
        int comboFlags = flags | (composer.changed(this) ? 4 : 2);
        boolean guardChanged = (comboFlags & 3) != 2;
        if (composer.shouldExecute(comboFlags & 1, guardChanged)) {
            LogcatViewModel vm = (LogcatViewModel) logcatViewModel.getValue();
            boolean changedActivity = (comboFlags & 14) == 4;
            Object cached = composer.rememberedValue();
            // Each remembered callback is replaced only when the activity changed or its slot is
            // still empty.
            if (changedActivity || cached == Defaults.EMPTY) {
                cached = new LogcatLambda(this, (byte)0);
                composer.updateRememberedValue(cached);
            }
            Navigator onBack = (Navigator) cached;

            // Remembered slots are read in call order, so this second block must stay after the
            // first one, or the two callbacks would be read from each other's slots.
            changedActivity = (comboFlags & 14) == 4;
            cached = composer.rememberedValue();
            if (changedActivity || cached == Defaults.EMPTY) {
                cached = new LogcatLambda(this, (byte)1);
                composer.updateRememberedValue(cached);
            }
            Navigator onEvent = (Navigator) cached;

            LogcatScreenKt.Content(vm, onBack, onEvent, composer, 8);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate block = composer.endRestartGroup();
        if (block != null) {
            block.block = new ComposeLambda2(this, flags, (byte)22);
        }
    }
}
