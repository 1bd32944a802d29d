/*
 * Runs one of several suspend blocks chosen by kind, each on the target given at construction.
 * Kinds 14 to 16 cast target to an Activity, start or stop the service through RootManagerLogger,
 * and then finish that activity. Kind 4 returns Unit at once.
 */
package unnamed;

import android.app.Activity;

import com.belvetec.ang.core.CoreServiceManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Merged suspend lambdas (ImageRequest in the Java files), selected by kind. In the build: kind 4,
 * the root service's job after the core started, and kinds 14, 15 and 16, the effects of the start,
 * stop and switch shortcuts, which start, stop or toggle through the service launcher and close
 * the shortcut's screen.
 */
public final class ImageRequest implements EffectBlock {
    public final Object target;
    public final byte kind;

    public ImageRequest(Object target, Continuation completion, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (kind) {
            case 4:
                // The root mode's rules (RootProxyManager) exist in no file; nothing to apply here.
                return Unit.INSTANCE;
            case 14:
                // The start runs before finish, and finish only schedules the close, so target is
                // still a live Context during the call.
                RootManagerLogger.startServiceIfSelected((Activity) target);
                ((Activity) target).finish();
                return Unit.INSTANCE;
            case 15:
                // Key 4 on the service action: the stop message (see the notification's actions).
                RootManagerLogger.sendRestartBroadcast((Activity) target);
                ((Activity) target).finish();
                return Unit.INSTANCE;
            case 16:
                // The running state is read when the shortcut fires: if CoreServiceManager reports
                // the core running, the stop broadcast is sent; otherwise the start path runs.
                // Either way the activity closes afterwards.
                if (CoreServiceManager.isRunning()) {
                    RootManagerLogger.sendRestartBroadcast((Activity) target);
                } else {
                    RootManagerLogger.startServiceIfSelected((Activity) target);
                }
                ((Activity) target).finish();
                return Unit.INSTANCE;
            default:
                // Any kind outside 4 and 14 to 16 throws, so a mismatched kind shows up at once.
                throw new UnsupportedOperationException("ImageRequest kind " + kind);
        }
    }
}
