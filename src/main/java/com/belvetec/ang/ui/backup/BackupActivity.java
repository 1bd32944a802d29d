/*
 * Hosts the backup screen around a WebDavFileSink view model obtained through a ResultWrapper.
 * onCreate starts a coroutine in the activity's lifecycle scope. Content reads the view model's
 * uiState and profiles states and passes them, together with six remembered callbacks, to
 * BackupScreenKt.backupScreen. Five of these callbacks are BackupHandler or BackupCallback objects
 * bound to this activity and are rebuilt when the activity instance changes. The cleanup callback
 * is a method reference to the view model's cleanupProfileStorage and is rebuilt when the view
 * model instance changes.
 */
package com.belvetec.ang.ui.backup;

import android.os.Bundle;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import unnamed.ActivityLaunchBlock;
import unnamed.ActivityProducer;
import unnamed.BackupActivityBase;
import unnamed.BackupCallback;
import unnamed.BackupHandler;
import unnamed.ComposerDefaults;
import unnamed.EmptySlot;
import unnamed.MethodRefLambda;
import unnamed.RecomposeCallback;
import unnamed.RestartScope;
import unnamed.ResultWrapper;
import unnamed.UiComposer;
import unnamed.WebDavFileSink;
import unnamed.BuildersKt;

public final class BackupActivity extends BackupActivityBase {
    public static final int $stable = 0;
    /**
     * The wrapper gets the WebDavFileSink class and three ActivityProducer objects (tags 1, 0 and
     * 2); getViewModel reads its value on every call.
     */
    public final ResultWrapper viewModelLazy$delegate = new ResultWrapper(Reflection.getOrCreateKotlinClass(WebDavFileSink.class), new ActivityProducer(this, (byte) 1), new ActivityProducer(this, (byte) 0), new ActivityProducer(this, (byte) 2));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch comes after super.onCreate and is tied to this activity's lifecycle scope
        // rather than to a screen composition.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new ActivityLaunchBlock(this, null, (byte) 1), 3);
    }

    @Override
    public final void Content(int $changed, UiComposer $composer) {
        $composer.beginRestartGroup(-640609432);
        int $dirty = ($composer.isChanged(this) ? 4 : 2) | $changed;
        if ($composer.shouldRun($dirty & 1, ($dirty & 3) != 2)) {
            // Both states come from the current view model, so the screen observes them directly
            // instead of copies.
            MutableState uiState = getViewModel().uiState;
            MutableState profiles = getViewModel().profiles;
            boolean invalid = ($dirty & 0xe) == 4;
            EmptySlot empty = ComposerDefaults.empty;
            Object onSaveWebDav = $composer.getRemembered();
            if (invalid || onSaveWebDav == empty) {
                onSaveWebDav = new BackupHandler(this, (byte) 0);
                $composer.setRemembered(onSaveWebDav);
            }
            Object onBackupLocal = $composer.getRemembered();
            if (invalid || onBackupLocal == empty) {
                onBackupLocal = new BackupCallback(this, (byte) 0);
                $composer.setRemembered(onBackupLocal);
            }
            Object onBackupWebDav = $composer.getRemembered();
            if (invalid || onBackupWebDav == empty) {
                onBackupWebDav = new BackupHandler(this, (byte) 1);
                $composer.setRemembered(onBackupWebDav);
            }
            WebDavFileSink viewModel = getViewModel();
            // Unlike the other callbacks, the cleanup reference depends on the view model object,
            // so it is keyed on isChangedInstance(viewModel) instead of the activity-change bit.
            boolean viewModelChanged = $composer.isChangedInstance(viewModel);
            Object onCleanup = $composer.getRemembered();
            if (viewModelChanged || onCleanup == empty) {
                // The reference records the receiver, the owner class and the
                // cleanupProfileStorage()V signature, so calling it runs that method on this
                // viewModel.
                MethodRefLambda cleanup = new MethodRefLambda(0, viewModel, WebDavFileSink.class, "cleanupProfileStorage", "cleanupProfileStorage()V", 0, (byte) 1);
                $composer.setRemembered(cleanup);
                onCleanup = cleanup;
            }
            // Six unkeyed slots are read in a fixed order; inserting or reordering one would make
            // each later getRemembered return another callback's stored object.
            Object onRestoreWebDav = $composer.getRemembered();
            if (invalid || onRestoreWebDav == empty) {
                onRestoreWebDav = new BackupHandler(this, (byte) 2);
                $composer.setRemembered(onRestoreWebDav);
            }
            Object onRestoreLocal = $composer.getRemembered();
            if (invalid || onRestoreLocal == empty) {
                onRestoreLocal = new BackupCallback(this, (byte) 1);
                $composer.setRemembered(onRestoreLocal);
            }
            // The Function1 parameters (save WebDav, back up to WebDav, restore from WebDav) take
            // one argument, and the Function0 parameters take none, so the argument order must
            // match the screen's signature.
            BackupScreenKt.backupScreen(uiState, profiles, (Function1) onSaveWebDav, (Function0) onBackupLocal, (Function1) onBackupWebDav, (Function0) onCleanup, (Function1) onRestoreWebDav, (Function0) onRestoreLocal, $composer, 0);
        } else {
            $composer.skipGroup();
        }
        RestartScope scope = $composer.finishRestartGroup();
        if (scope != null) {
            scope.onRecompose = new RecomposeCallback(this, $changed, (byte) 5);
        }
    }

    /**
     * Content calls this three times per run; each call goes through the wrapper's getValue and
     * casts the result.
     */
    public final WebDavFileSink getViewModel() {
        return (WebDavFileSink) this.viewModelLazy$delegate.getValue();
    }
}
