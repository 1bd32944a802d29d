package unnamed;

import kotlin.jvm.functions.Function0;

/** A callback without arguments as the editors name it: Kotlin's Function0. */
public interface ActionCallback extends Function0 {
}
