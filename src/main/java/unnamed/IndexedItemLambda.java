/*
 * Maps a lazy list's index to its key. The index arrives boxed as a Number, its int value selects
 * an element of items, and keySelector turns that element into the key.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Kind 12: a lazy list's item key by index, the key selector applied to the list's element. */
public final class IndexedItemLambda implements Function1<Object, Object> {
    public final Function1 keySelector;
    public final List items;
    public final byte kind;

    public IndexedItemLambda(Function1 keySelector, List items, byte kind) {
        this.keySelector = keySelector;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object index) {
        if (this.kind != 12) {
            throw new UnsupportedOperationException("IndexedItemLambda kind " + this.kind);
        }
        // An index outside 0 to size-1 throws from List.get, so items must be the list the lazy
        // list indexes. For example, index 2 over [a, b, c] yields keySelector(c).
        return this.keySelector.invoke(this.items.get(((Number) index).intValue()));
    }
}
