package unnamed;

import com.hardblockvpn.android.R;
import com.belvetec.ang.ui.main.MainActivity;

/**
 * Coroutine body that shows a success or failure toast on the activity.
 */
public final class ShowToastTask extends SuspendLambda implements Function2 {
    public final int resultCode;
    public final MainActivity activity;

    public ShowToastTask(int resultCode, MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.resultCode = resultCode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ShowToastTask)this.recreate(((Continuation)continuation), ((CoroutineScope)coroutineScope))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation recreate(Continuation continuation, Object object) {
        // Each run gets a fresh instance bound to the given continuation, with the same code and
        // activity.
        return new ShowToastTask(this.resultCode, this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // A failed resume result is rethrown here, before any toast is shown.
        ResultUtils.throwOnFailure(object);
        // Only 0 counts as success; every other code, including negative ones, shows the failure
        // toast.
        if(this.resultCode == 0) {
            Toasts.showSuccess(this.activity, R.string.toast_success);
        }
        else {
            Toasts.showError(this.activity, R.string.toast_failure);
        }

        return Unit.INSTANCE;
    }
}
