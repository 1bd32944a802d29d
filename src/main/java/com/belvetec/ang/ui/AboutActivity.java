/*
 * Builds the About screen's content inside a restartable composition group. Two ActivityAction
 * callbacks bound to this activity (tags 0 and 1) are remembered and passed to
 * AboutActivityKt.AboutScreen as the back and GitHub actions. A RecomposeCallback is then stored
 * on the restart scope so the group can be re-run later.
 */
package com.belvetec.ang.ui;

import kotlin.jvm.functions.Function0;

import unnamed.ActivityAction;
import unnamed.BaseComposeActivity;
import unnamed.ComposerDefaults;
import unnamed.EmptySlot;
import unnamed.RecomposeCallback;
import unnamed.RestartScope;
import unnamed.UiComposer;

/** Standalone About screen. */
public final class AboutActivity extends BaseComposeActivity {
    public static final int $stable = 0;

    @Override
    public final void Content(int $changed, UiComposer $composer) {
        $composer.beginRestartGroup(1730957062);
        // The value 4 marks this activity instance as changed since the last composition and 2 as
        // unchanged, and the caller's $changed bits are ORed in. For example, $changed 0 with an
        // unchanged instance gives 2.
        int $dirty = ($composer.isChanged(this) ? 4 : 2) | $changed;
        // The second argument is false only when the low two bits equal 2; when shouldRun rejects
        // the body, the group is skipped.
        if ($composer.shouldRun($dirty & 1, ($dirty & 3) != 2)) {
            // Remembered callbacks are rebuilt only when this activity instance changed
            boolean invalid = ($dirty & 0xe) == 4;
            EmptySlot empty = ComposerDefaults.empty;
            // The slots have no keys, so they are read back by position; the back and GitHub pairs
            // must keep this order across compositions.
            Object onBack = $composer.getRemembered();
            if (invalid || onBack == empty) {
                onBack = new ActivityAction(this, (byte) 0);
                $composer.setRemembered(onBack);
            }
            Object onOpenGitHub = $composer.getRemembered();
            if (invalid || onOpenGitHub == empty) {
                onOpenGitHub = new ActivityAction(this, (byte) 1);
                $composer.setRemembered(onOpenGitHub);
            }
            AboutActivityKt.AboutScreen((Function0) onBack, (Function0) onOpenGitHub, $composer, 0);
        } else {
            $composer.skipGroup();
        }
        RestartScope scope = $composer.finishRestartGroup();
        if (scope != null) {
            // The callback captures the original $changed, so a recomposition replays Content with
            // the same caller flags.
            scope.onRecompose = new RecomposeCallback(this, $changed, (byte) 0);
        }
    }

}
