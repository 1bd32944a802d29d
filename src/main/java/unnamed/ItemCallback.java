/*
 * Forwards a picked dropdown value unchanged to the wrapped Consumer2 and returns Unit in place of
 * the callback's own result. Kinds 4 and 7 behave the same; any other kind throws.
 */
package unnamed;

import kotlin.Unit;

/** Kinds 4 and 7: hand the value a dropdown row picked to the screen's callback. */
public final class ItemCallback implements Consumer2 {
    public final Consumer2 callback;
    public final byte kind;

    public ItemCallback(Consumer2 callback, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (this.kind != 4 && this.kind != 7) {
            throw new UnsupportedOperationException("ItemCallback kind " + this.kind);
        }
        this.callback.invoke(value);
        return Unit.INSTANCE;
    }
}
