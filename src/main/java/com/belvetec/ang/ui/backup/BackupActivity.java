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
     * The view model is resolved lazily through three producers bound to this activity.
     * getViewModel casts the result to WebDavFileSink.
     */
    public final ResultWrapper viewModelLazy$delegate = new ResultWrapper(Reflection.getOrCreateKotlinClass(WebDavFileSink.class), new ActivityProducer(this, (byte) 1), new ActivityProducer(this, (byte) 0), new ActivityProducer(this, (byte) 2));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every onCreate, so the block is launched again after each recreation.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new ActivityLaunchBlock(this, null, (byte) 1), 3);
    }

    @Override
    public final void Content(int $changed, UiComposer $composer) {
        $composer.beginRestartGroup(-640609432);
        int $dirty = ($composer.isChanged(this) ? 4 : 2) | $changed;
        if ($composer.shouldRun($dirty & 1, ($dirty & 3) != 2)) {
            // Both state holders are handed to the screen as they are, without being read here.
            MutableState uiState$delegate$iv = getViewModel().uiState;
            MutableState profiles$delegate$iv = getViewModel().profiles;
            boolean invalid = ($dirty & 0xe) == 4;
            EmptySlot empty = ComposerDefaults.empty;
            // Slots are read in call order. Five callbacks are keyed on this activity and one on
            // the view model, so their order must stay matched to the backupScreen arguments.
            Object tmp1_group$iv = $composer.getRemembered();
            if (invalid || tmp1_group$iv == empty) {
                tmp1_group$iv = new BackupHandler(this, (byte) 0);
                $composer.setRemembered(tmp1_group$iv);
            }
            Object tmp3_group$iv = $composer.getRemembered();
            if (invalid || tmp3_group$iv == empty) {
                tmp3_group$iv = new BackupCallback(this, (byte) 0);
                $composer.setRemembered(tmp3_group$iv);
            }
            Object tmp5_group$iv = $composer.getRemembered();
            if (invalid || tmp5_group$iv == empty) {
                tmp5_group$iv = new BackupHandler(this, (byte) 1);
                $composer.setRemembered(tmp5_group$iv);
            }
            WebDavFileSink obj = getViewModel();
            // Unlike the other callbacks, this one is keyed on the view-model instance, not on
            // this activity. A new view model rebuilds the cleanupProfileStorage reference.
            boolean changed$iv = $composer.isChangedInstance(obj);
            Object value$iv = $composer.getRemembered();
            if (changed$iv || value$iv == empty) {
                MethodRefLambda newValue$iv = new MethodRefLambda(0, obj, WebDavFileSink.class, "cleanupProfileStorage", "cleanupProfileStorage()V", 0, (byte) 1);
                $composer.setRemembered(newValue$iv);
                value$iv = newValue$iv;
            }
            Object tmp7_group$iv = $composer.getRemembered();
            if (invalid || tmp7_group$iv == empty) {
                tmp7_group$iv = new BackupHandler(this, (byte) 2);
                $composer.setRemembered(tmp7_group$iv);
            }
            Object tmp9_group$iv = $composer.getRemembered();
            if (invalid || tmp9_group$iv == empty) {
                tmp9_group$iv = new BackupCallback(this, (byte) 1);
                $composer.setRemembered(tmp9_group$iv);
            }
            BackupScreenKt.backupScreen(uiState$delegate$iv, profiles$delegate$iv, (Function1) tmp1_group$iv, (Function0) tmp3_group$iv, (Function1) tmp5_group$iv, (Function0) value$iv, (Function1) tmp7_group$iv, (Function0) tmp9_group$iv, $composer, 0);
        } else {
            $composer.skipGroup();
        }
        RestartScope $composer$ktx = $composer.finishRestartGroup();
        if ($composer$ktx != null) {
            // A restart passes the original $changed back in.
            $composer$ktx.onRecompose = new RecomposeCallback(this, $changed, (byte) 5);
        }
    }

    public final WebDavFileSink getViewModel() {
        return (WebDavFileSink) this.viewModelLazy$delegate.getValue();
    }
}
