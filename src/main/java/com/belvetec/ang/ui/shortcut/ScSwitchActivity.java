/*
 * Content does nothing but run one effect: an ImageRequest made from this activity with tag 16 is
 * remembered in a composer slot and given as an EffectBlock to AppHelpers.rememberEffect under the
 * key UnitValue.INSTANCE.
 */
package com.belvetec.ang.ui.shortcut;

import unnamed.AppHelpers;
import unnamed.BaseComposeActivity;
import unnamed.Composer;
import unnamed.ContentScopeLambda;
import unnamed.Defaults;
import unnamed.EffectBlock;
import unnamed.ImageRequest;
import unnamed.ScopeUpdate;
import unnamed.UnitValue;

/**
 * Switch shortcut activity; runs its action in a launched effect.
 */
public final class ScSwitchActivity extends BaseComposeActivity {
    public static final int $stable = 0;

    @Override
    public final void Content(int i, Composer composer) {
        composer.startRestartGroup(1858824736);
        int dirty = (composer.changed(this) ? 4 : 2) | i;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            boolean changed = (dirty & 14) == 4;
            Object remembered = composer.rememberedValue();
            // With i = 0 and an unchanged activity dirty is 2, so (dirty & 14) is not 4 and the
            // stored request is reused unless the slot is empty.
            if (changed || remembered == Defaults.EMPTY) {
                remembered = new ImageRequest(this, null, (byte) 16);
                composer.updateRememberedValue(remembered);
            }

            AppHelpers.rememberEffect((EffectBlock) remembered, composer, UnitValue.INSTANCE);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ContentScopeLambda(this, i, (byte) 8);
        }
    }
}
