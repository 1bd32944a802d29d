package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null checks as some decompiled files call them. */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
