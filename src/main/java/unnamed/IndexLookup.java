/*
 * A Function1 that holds a list and a mode byte. Invoking it with a Number reads the list entry at
 * that index and discards it, so every mode returns null.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexLookup implements Function1<Object, Object> {
    public final byte mode;
    public final List items;

    public IndexLookup(List items, byte mode) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final Object invoke(Object input) {
        byte b = this.mode;
        List list = this.items;
        // Every case, including default, does the same lookup, so the mode never changes the
        // outcome. The input must be a Number, or the cast throws ClassCastException. intValue()
        // truncates, so 2.7 reads index 2. An index outside the list makes the standard List.get
        // throw IndexOutOfBoundsException.
        switch (b) {
            case 0:
                list.get(((Number) input).intValue());
                return null;
            case 1:
                list.get(((Number) input).intValue());
                return null;
            case 2:
                list.get(((Number) input).intValue());
                return null;
            case 3:
                list.get(((Number) input).intValue());
                return null;
            case 4:
                list.get(((Number) input).intValue());
                return null;
            case 5:
                list.get(((Number) input).intValue());
                return null;
            case 6:
                list.get(((Number) input).intValue());
                return null;
            case 7:
                list.get(((Number) input).intValue());
                return null;
            case 8:
                list.get(((Number) input).intValue());
                return null;
            case 9:
                list.get(((Number) input).intValue());
                return null;
            case 10:
                list.get(((Number) input).intValue());
                return null;
            default:
                list.get(((Number) input).intValue());
                return null;
        }
    }
}
