package unnamed;

import kotlin.jvm.functions.Function1;

/** A callback with one argument as the screens name it: Kotlin's Function1. */
public interface Consumer2 extends Function1<Object, Object> {
}
