/*
 * Acts as one of two suspend bodies, chosen by kind, each forwarding to a Kotlin suspend function.
 */
package unnamed;

import com.belvetec.ang.ui.stats.HbStatsActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Merged suspend lambdas (TableQuery in the Java files), selected by kind. In the build: kind 8, the
 * speed line of the service's notification (CollectionUtils.startSpeedMonitor), and kind 0, the stats
 * screen's wait for the answer to its connection test (StatsRefresh.kt).
 */
public final class TableQuery implements Function2<Object, Object, Object> {
    public final Object target;
    public final Object value;
    public final byte kind;

    public TableQuery(Object target, Continuation completion, byte kind) {
        // The short constructor leaves value null. Kind 0 needs the long constructor, since it
        // reads value as the session id.
        this(target, null, completion, kind);
    }

    public TableQuery(Object target, Object value, Continuation completion, byte kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        if (kind == 8) {
            // Kind 8 uses neither target nor value.
            return NotificationSpeed.poll((Continuation) continuation);
        }
        if (kind == 0) {
            // The result of awaitStatsReply, possibly the suspension marker, is returned
            // unchanged.
            return StatsRefreshKt.awaitStatsReply((HbStatsActivity) target, (String) value, (Continuation) continuation);
        }
        // Any other kind throws.
        throw new UnsupportedOperationException("TableQuery kind " + kind);
    }
}
