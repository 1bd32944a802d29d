/*
 * Every call makes a fresh MutableState of false.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Kinds 17-20 are the subscription editor's flags, each first false: the remarks, URL and
 * interval errors and the delete confirmation.
 */
public final class ComposeFunctionStub implements Function0<Object> {
    private final byte kind;

    public ComposeFunctionStub(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Kinds outside 17-20 throw, e.g. kind 16 or kind 21.
        if (kind < 17 || kind > 20) {
            throw new UnsupportedOperationException("ComposeFunctionStub kind " + kind);
        }
        return StateFactory.mutableStateOf(Boolean.FALSE);
    }
}
