package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Merged suspend lambdas (TableQuery in the Java files), selected by kind. Kind 8, the speed line of
 * the service's notification (CollectionUtils.startSpeedMonitor), is in the build; the stats
 * screen's kinds join with it.
 */
public final class TableQuery implements Function2<Object, Object, Object> {
    public final Object target;
    public final byte kind;

    public TableQuery(Object target, Continuation completion, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        if (kind == 8) {
            return NotificationSpeed.poll((Continuation) continuation);
        }
        throw new UnsupportedOperationException("TableQuery kind " + kind);
    }
}
