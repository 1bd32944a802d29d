/*
 * Composes the translators screen. One remembered DispatchingSupplier bound to this activity (tag
 * 19) serves as the back action for ResultUtils.translatorsScreen. A RestartCallback is then
 * stored on the restart scope so the group can be composed again with the same flags.
 */
package com.belvetec.ang.ui;

import kotlin.jvm.functions.Function0;

import unnamed.BaseComposeActivity;
import unnamed.ComposerDefaults;
import unnamed.DispatchingSupplier;
import unnamed.RestartCallback;
import unnamed.RestartScope;
import unnamed.ResultUtils;
import unnamed.UiComposer;

/** Standalone human-translators screen. */
public final class TranslatorsActivity extends BaseComposeActivity {
    public static final int $stable = 0;

    @Override
    public final void Content(int $changed, UiComposer $composer) {
        $composer.beginRestartGroup(798237870);
        int $dirty = ($composer.isChanged(this) ? 4 : 2) | $changed;
        if ($composer.shouldRun($dirty & 1, ($dirty & 3) != 2)) {
            // Bit 4 in the masked $dirty means this activity instance changed, which forces the
            // back callback to be rebuilt instead of reused from the slot.
            boolean invalid = ($dirty & 0xe) == 4;
            Object onBack = $composer.getRemembered();
            if (invalid || onBack == ComposerDefaults.empty) {
                onBack = new DispatchingSupplier(this, (byte) 19);
                $composer.setRemembered(onBack);
            }
            ResultUtils.translatorsScreen((Function0) onBack, $composer, 0);
        } else {
            $composer.skipGroup();
        }
        RestartScope scope = $composer.finishRestartGroup();
        if (scope != null) {
            // The restart scope is null when nothing in the group can request recomposition, so
            // the callback is attached only when one exists.
            scope.onRecompose = new RestartCallback(this, $changed, (byte) 2);
        }
    }

}
