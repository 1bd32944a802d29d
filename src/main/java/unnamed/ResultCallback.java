package unnamed;

import kotlin.jvm.functions.Function1;

/** A callback that takes the outcome of a request (Boolean for the ordered service message). */
public interface ResultCallback extends Function1<Object, Object> {
}
