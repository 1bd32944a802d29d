/*
 * A coroutine body, written as a Kotlin SuspendLambda, that imports rulesets from text; only kind
 * 0 is handled. invoke builds a fresh instance through create, carrying text, activity and kind
 * over, and runs it, so every launch has its own copy. The import runs on the launcher's
 * dispatcher, which is IO in RoutingSettingCallback, and the outcome is handed to the UI thread.
 */
package unnamed;

import com.hardblockvpn.android.R;
import com.belvetec.ang.ui.routing.RoutingSettingActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body of the routing import (kind 0): the text's rulesets replace the unlocked ones,
 * then the screen shows the result and reloads the list.
 */
public final class RoutingSettingTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String text;
    public final RoutingSettingActivity activity;
    public final byte kind;

    public RoutingSettingTask(String text, RoutingSettingActivity activity, Continuation continuation, byte kind) {
        super(2, continuation);
        this.text = text;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // The scope argument is passed on but never read; create only needs the continuation.
        return ((RoutingSettingTask) this.create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new RoutingSettingTask(this.text, this.activity, continuation, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        ResultKt.throwOnFailure(object);
        if (this.kind != 0) {
            throw new UnsupportedOperationException("RoutingSettingTask kind " + this.kind);
        }
        // Runs on the coroutine's thread, not the UI thread. A false result is reported as a
        // failure toast.
        boolean imported = PrefsManager.resetRoutingRules(this.text);
        // The toast and the list belong to the main thread.
        this.activity.runOnUiThread(() -> {
            if (imported) {
                Toasts.showSuccess(this.activity, R.string.toast_success);
            } else {
                Toasts.showError(this.activity, R.string.toast_failure);
            }
            ((RoutingSettingViewModel) this.activity.viewModel.getValue()).refresh();
        });
        // The body has no suspension point, so it finishes in one call and never returns a
        // suspended marker.
        return Unit.INSTANCE;
    }
}
