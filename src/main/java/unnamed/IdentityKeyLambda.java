/*
 * A key function for list rows: for kind 10 it returns the item's identity hash code. So the same
 * object keeps its key, and two equal but distinct objects get different keys.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** Kind 10: the key of a routing ruleset's row in the list, the ruleset object itself. */
public final class IdentityKeyLambda implements Function1<Object, Object> {
    public final byte kind;

    public IdentityKeyLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        if (this.kind != 10) {
            throw new UnsupportedOperationException("IdentityKeyLambda kind " + this.kind);
        }
        return System.identityHashCode(item);
    }
}
