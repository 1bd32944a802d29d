/*
 * Runs the settings screen's toast loop as a resumable coroutine body. invoke makes a fresh copy
 * through create, bound to the new continuation, and starts it, so every start begins with label
 * 0.
 */
package unnamed;

import com.belvetec.ang.ui.settings.SettingsActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body of the settings screen (kind 1): shows the view model's messages as toasts for
 * as long as the activity's scope lives.
 */
public final class SettingsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsActivity activity;
    public final byte kind;
    /**
     * 0 before the first run and 1 once showToasts has been called; it tells invokeSuspend whether
     * it is starting or resuming.
     */
    private int label;

    public SettingsCoroutine(SettingsActivity activity, Continuation continuation, byte kind) {
        super(2, continuation);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SettingsCoroutine) this.create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new SettingsCoroutine(this.activity, continuation, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        if (this.kind != 1) {
            throw new UnsupportedOperationException("SettingsCoroutine kind " + this.kind);
        }
        if (this.label == 0) {
            // The label is set before the call, so a resumption after suspension takes the else
            // branch instead of starting showToasts a second time.
            this.label = 1;
            SettingsViewModel vm = (SettingsViewModel) this.activity.viewModel.getValue();
            // This object is passed as the continuation. While showToasts waits for messages it
            // returns the suspension marker, which is handed up unchanged.
            Object result = vm.showToasts(this.activity, this);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        } else {
            // On resumption the argument holds showToasts' outcome. A failure is rethrown here;
            // otherwise the body completes with Unit.
            ResultKt.throwOnFailure(object);
        }
        return Unit.INSTANCE;
    }
}
