/*
 * Runs a bound function reference as a Kotlin Function0. For kind 1 it casts the receiver to
 * WebDavFileSink, calls cleanupProfileStorage on it and returns Unit; every other kind throws.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** A bound method reference; kind 1 is WebDavFileSink::cleanupProfileStorage. */
public final class MethodRefLambda extends FunctionReferenceImpl implements Function0 {
    public final byte kind;

    public MethodRefLambda(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind != 1) {
            throw new UnsupportedOperationException("MethodRefLambda kind " + this.kind);
        }
        ((WebDavFileSink) this.receiver).cleanupProfileStorage();
        return Unit.INSTANCE;
    }
}
