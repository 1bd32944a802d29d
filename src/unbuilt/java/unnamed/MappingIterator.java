/*
 * Read-only iterator that walks the qw3 in owner.b and returns each element after passing it
 * through the Function1 held in owner.c; remove always throws.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;

public final class MappingIterator implements Iterator, z32 {
    public final qw0 owner;
    public final Iterator delegate;

    public MappingIterator(qw0 owner) {
        this.owner = owner;
        // The underlying iterator is taken once, when this object is built, so owner.b is read
        // only then.
        this.delegate = ((qw3)owner.b).iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        return ((Function1)this.owner.c).j(this.delegate.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
