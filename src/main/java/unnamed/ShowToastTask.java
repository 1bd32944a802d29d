/*
 * Coroutine body that reports a finished operation to the user: a result code of 0 shows the
 * success toast on the given activity, and any other code shows the failure toast. invoke builds a
 * fresh copy bound to the supplied continuation and runs it at once with Unit, and the body never
 * suspends.
 */
package unnamed;

import com.hardblockvpn.android.R;
import com.belvetec.ang.ui.main.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowToastTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int resultCode;
    public final MainActivity activity;

    public ShowToastTask(int resultCode, MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.resultCode = resultCode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ShowToastTask)this.create(((CoroutineScope)coroutineScope), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new ShowToastTask(this.resultCode, this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows if the resumed value carries a failure, so no toast is shown in that case.
        ResultKt.throwOnFailure(object);
        if(this.resultCode == 0) {
            Toasts.showSuccess(this.activity, R.string.toast_success);
        }
        else {
            Toasts.showError(this.activity, R.string.toast_failure);
        }

        return Unit.INSTANCE;
    }
}
