/*
 * Adapts Kotlin's SuspendLambda to Java subclasses that declare create with its arguments swapped.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Kotlin's SuspendLambda as the Java bodies extend it: their create takes the continuation
 * first and the receiver second.
 */
public abstract class SuspendLambda2 extends SuspendLambda {
    public SuspendLambda2(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    public abstract Continuation create(Continuation continuation, Object value);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Kotlin's coroutine machinery calls this form; it forwards to the subclass with the
        // completion first.
        return create(completion, value);
    }
}
