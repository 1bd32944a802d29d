/*
 * Exposes two Kotlin runtime checks to Java.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's intrinsic checks under the names the Java screens call them by. */
public final class Checks {
    private Checks() {
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Null-safe equality: two nulls are equal, one null is not, and otherwise equals decides.
     */
    public static boolean same(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
