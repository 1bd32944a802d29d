/*
 * Runs inside a coroutine started for the backup screen and listens to its view model's events for
 * as long as that coroutine lives. When a DownloadStatusAction event arrives, it opens the main
 * screen in a fresh task and finishes the backup screen. Every other event is ignored.
 */
package unnamed;

import android.content.Intent;

import com.belvetec.ang.ui.backup.BackupActivity;
import com.belvetec.ang.ui.main.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Kind 1, in the backup screen's lifecycle: follows its view model's events; after a restore
 * ({@link DownloadStatusAction}) the app starts again at the main screen, on the restored stores.
 */
public final class ActivityLaunchBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackupActivity activity;
    public final byte kind;

    public ActivityLaunchBlock(BackupActivity activity, Continuation continuation, byte kind) {
        super(2, continuation);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each call builds a fresh instance through create and starts it with Unit as its first
        // result, so one object can be launched more than once.
        return ((ActivityLaunchBlock) this.create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new ActivityLaunchBlock(this.activity, continuation, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(object);
        // Only kind 1 has a body; any other kind fails as soon as the coroutine starts.
        if (this.kind != 1) {
            throw new UnsupportedOperationException("ActivityLaunchBlock kind " + this.kind);
        }
        BackupActivity backup = this.activity;
        // The event is compared by identity, since the restore event is a single instance.
        FlowCollector<Object> collector = (event, continuation) -> {
            if (event == DownloadStatusAction.INSTANCE) {
                // NEW_TASK together with CLEAR_TASK removes the existing task, so pressing Back on
                // the main screen cannot return here.
                backup.startActivity(new Intent(backup, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                backup.finish();
            }
            return Unit.INSTANCE;
        };
        // A shared flow's collect never ends by itself: it suspends until the lifecycle ends.
        return backup.getViewModel().getEvents().collect(collector, this);
    }
}
