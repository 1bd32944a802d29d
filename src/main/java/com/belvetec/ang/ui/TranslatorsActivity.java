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
        // Bit 4 means this activity changed and bit 2 means it did not. These are merged with the
        // caller's $changed bits.
        int $dirty = ($composer.isChanged(this) ? 4 : 2) | $changed;
        if ($composer.shouldRun($dirty & 1, ($dirty & 3) != 2)) {
            boolean invalid = ($dirty & 0xe) == 4;
            Object tmp1_onBack = $composer.getRemembered();
            // The callback is rebuilt when this activity changed, or when the slot still holds the
            // empty marker.
            if (invalid || tmp1_onBack == ComposerDefaults.empty) {
                tmp1_onBack = new DispatchingSupplier(this, (byte) 19);
                $composer.setRemembered(tmp1_onBack);
            }
            ResultUtils.translatorsScreen((Function0) tmp1_onBack, $composer, 0);
        } else {
            $composer.skipGroup();
        }
        RestartScope $composer$ktx = $composer.finishRestartGroup();
        if ($composer$ktx != null) {
            // A restart passes the original $changed back in.
            $composer$ktx.onRecompose = new RestartCallback(this, $changed, (byte) 2);
        }
    }

}
