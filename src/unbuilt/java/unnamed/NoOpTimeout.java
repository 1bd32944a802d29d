/*
 * Timeout whose setters ignore their values and return itself and whose throwIfReached does
 * nothing, so no deadline ever fires.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class NoOpTimeout extends Timeout {
    @Override // unnamed.Timeout
    public final Timeout deadlineNanoTime(long j) {
        return this;
    }

    @Override // unnamed.Timeout
    public final Timeout timeout(long j, TimeUnit unit) {
        return this;
    }

    @Override // unnamed.Timeout
    public final void throwIfReached() {
    }
}
