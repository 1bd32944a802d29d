/*
 * A coroutine body that, for kind 11, shows a success toast on the routing editor and then closes
 * it.
 */
package unnamed;

import com.hardblockvpn.android.R;
import com.belvetec.ang.ui.routing.RoutingEditActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Kind 11, on the main thread after the routing editor's delete: reports it and closes the editor. */
public final class ActivitySuspendTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object activity;
    public final byte kind;

    /**
     * The kind arrives as an int and is narrowed to a byte; 11 fits unchanged.
     */
    public ActivitySuspendTask(Object activity, Continuation continuation, int kind) {
        super(2, continuation);
        this.activity = activity;
        this.kind = (byte) kind;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Makes a fresh copy per call and starts it with Unit as its first result.
        return ((ActivitySuspendTask) this.create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new ActivitySuspendTask(this.activity, continuation, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // Any kind other than 11 throws when the coroutine starts.
        if (this.kind != 11) {
            throw new UnsupportedOperationException("ActivitySuspendTask kind " + this.kind);
        }
        // The activity is held as Object, so it must be a RoutingEditActivity or this cast throws
        // ClassCastException.
        RoutingEditActivity editor = (RoutingEditActivity) this.activity;
        // The toast is shown before finish, on the editor's context.
        Toasts.showSuccess(editor, R.string.toast_success);
        editor.finish();
        return Unit.INSTANCE;
    }
}
