/*
 * A static pass-through to kotlinx.coroutines' withContext, so Java code can pass the continuation
 * explicitly. It returns exactly what withContext returns, including the suspension marker.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/** kotlinx.coroutines' withContext, for the suspend bodies that hold their continuation. */
public final class ContextSwitch {
    private ContextSwitch() {
    }

    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return kotlinx.coroutines.BuildersKt.withContext(context, block, continuation);
    }
}
