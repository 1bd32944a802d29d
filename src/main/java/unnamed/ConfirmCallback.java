/*
 * Dismisses a dialog by writing false into the boolean state that shows it; any kind but 23
 * throws.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kind 23 closes the delete confirmation. */
public final class ConfirmCallback implements Function0<Object> {
    private final MutableState state;
    private final byte kind;

    public ConfirmCallback(MutableState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind != 23) {
            throw new UnsupportedOperationException("ConfirmCallback kind " + kind);
        }
        // With false in the state, the next recomposition leaves the dialog out.
        state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
