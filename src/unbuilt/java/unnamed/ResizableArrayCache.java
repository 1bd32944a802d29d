/*
 * Index-addressed store that grows on demand. get past the end returns null instead of throwing,
 * and put past the end copies into a larger array and publishes it through the volatile field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ResizableArrayCache {
    private volatile AtomicReferenceArray<Object> array;

    public ResizableArrayCache(int initialLength) {
        super();
        this.array = new AtomicReferenceArray<>(initialLength);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int index) {
        AtomicReferenceArray<Object> array = this.array;
        return index < array.length() ? array.get(index) : null;
    }

    public final void put(int index, CacheValue value) {
        AtomicReferenceArray<Object> array = this.array;
        int length = array.length();
        if(index < length) {
            array.set(index, value);
            return;
        }

        // grow to at least twice the current length
        int required = index + 1;
        int size = length * 2;
        // The new length is the larger of twice the old length and index + 1, e.g. length 4 with
        // index 5 gives 8, and with index 10 gives 11.
        AtomicReferenceArray<Object> array2 = new AtomicReferenceArray<>(required < size ? size : required);
        for(int i = 0; i < length; i += 1) {
            array2.set(i, array.get(i));
        }

        array2.set(index, value);
        this.array = array2;
    }
}
