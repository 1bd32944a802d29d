/*
 * Computes a value once from initializer and caches it in X. It writes X by compare-and-swap
 * through ro.a at valueOffset, so concurrent callers settle on one stored result. X holds t74.e0
 * until a value is stored.
 */
package unnamed;

import java.io.Serializable;
import kotlin.jvm.functions.Function0;

public final class SafeLazy implements y72, Serializable {
    public volatile Function0 initializer;
    // Looked up by name for the atomic offset below.
    public volatile Object X;

    @Override
    public final Object getValue() {
        Object current = X;
        t74 uninitialized = t74.e0;

        if (current != uninitialized) {
            return current;
        }
        Function0 init = this.initializer;
        // initializer is cleared only after a successful swap, so finding it null means X has
        // already been set and is returned as it is.
        if (init != null) {

            // Several threads may run the initializer at the same time; only the first successful
            // swap is stored, and only that thread clears initializer.
            Object computed = init.a();
            do {
                if (ro.a.compareAndSwapObject(this, valueOffset, uninitialized, computed)) {
                    this.initializer = null;
                    break;
                }
            } while (ro.a.getObjectVolatile(this, valueOffset) == uninitialized);

        }
        return this.X;
    }

    @Override
    public final String toString() {
        // The value is shown only when X no longer holds the marker, so toString never runs the
        // initializer.
        if ((this.X != t74.e0 ? 1 : 0) != 0) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }

    public static final long valueOffset;

    static {
        try {
            // If field X cannot be found, the error is rethrown and class loading fails.
            valueOffset = ro.a.objectFieldOffset(SafeLazy.class.getDeclaredField("X"));
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    /**
     * Throws any Throwable without wrapping it, so a checked exception can leave the static
     * initializer; no RuntimeException is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
