/*
 * A single shared neutral ToggleState: d returns the given value without calling the operation, P
 * returns the other state as it is, and g answers true for any predicate.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class EmptyModifier implements ToggleState {
    public static final EmptyModifier INSTANCE = new EmptyModifier();

    @Override
    public final Object d(Function2 operation, Object value) {
        return value;
    }

    @Override
    public final ToggleState P(ToggleState other) {
        return other;
    }

    @Override
    public final boolean g(Consumer2 predicate) {
        return true;
    }

    @Override
    public final String toString() {
        return "Modifier";
    }
}
