/*
 * Maps int keys to values with two parallel arrays kept sorted by key, where size counts the live
 * entries at the front. put appends in place when the key is above the current last key; otherwise
 * it hands off to insert. insert binary-searches, then replaces an equal key, reuses a DELETED
 * slot, or shifts later entries right to make room. Both paths grow capacity with the same
 * rounding rule. clone copies both arrays, and toString prints entries in key order.
 */
package unnamed;

import android.content.res.ColorStateList;

import java.util.Arrays;

public final class ColorStateSparseArray implements Cloneable {
    public int size;
    public int[] keys;
    public Object[] values;

    public ColorStateSparseArray(int initialCapacity) {
        // Capacity comes from the smallest (1 << n) - 12 that is at least 40, divided by 4. n = 4
        // gives 4, n = 5 gives 20 and n = 6 gives 52, so both arrays start with 13 slots.
        int n = 4;
        int size = 40;
        while (true) {
            if (n >= 32) {
                break;
            }
            int temp = (1 << n) - 12;
            if (40 <= temp) {
                size = temp;
                break;
            }
            ++n;
        }
        size = size / 4;
        keys = new int[size];
        values = new Object[size];
    }

    public final void put(int key, ColorStateList value) {
        int mSize = size;
        // A key not above the last key either needs a sorted position or duplicates an existing
        // key, which insert overwrites. An empty array always takes the append path.
        if (mSize != 0 && key <= keys[mSize - 1]) {
            insert(key, value);
            return;
        }
        int n = size;
        if (n >= keys.length) {
            int newSize;
            // Growth is sized for one more entry. With 13 slots full, (13 + 1) * 4 = 56, and the
            // first (1 << n) - 12 of at least 56 is 116, giving 29 slots. If no n below 32 fits,
            // the byte count itself is divided, leaving one free slot.
            int size = (n + 1) * 4;
            int n2 = 4;
            newSize = size;
            while (true) {
                if (n2 >= 32) {
                    break;
                }
                final int n3 = (1 << n2) - 12;
                if (size <= n3) {
                    newSize = n3;
                    break;
                }
                ++n2;
            }
            newSize /= 4;
            keys = Arrays.copyOf(keys, newSize);
            values = Arrays.copyOf(values, newSize);
        }
        keys[n] = key;
        values[n] = value;
        ++size;
    }

    @Override
    public final ColorStateSparseArray clone() {
        try {
            final Object clone = super.clone();
            clone.getClass();
            final ColorStateSparseArray sparseArrayCompat = (ColorStateSparseArray) clone;
            // super.clone copies only the fields, so both arrays are cloned to stop the copies
            // sharing storage; the stored values themselves are still shared.
            sparseArrayCompat.keys = keys.clone();
            sparseArrayCompat.values = values.clone();
            return sparseArrayCompat;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final void insert(int key, Object value) {
        // A non-negative result is the slot of an equal key. A negative result is the bitwise
        // complement of the insertion point, which the next lines undo.
        int index = DelayKt.binarySearch(size, key, keys);
        if (index >= 0) {
            values[index] = value;
            return;
        }
        index = ~index;
        if (index < size) {
            Object[] object = values;
            // A DELETED slot at the insertion point can take the new key directly, because the key
            // fits between its neighbours there. No shift or size change is needed.
            if (object[index] == Markers.DELETED) {
                keys[index] = key;
                object[index] = value;
                return;
            }
        }

        if (size >= keys.length) {
            int size = (this.size + 1) * 4;
            int i = 4;
            int newSize = size;
            while (true) {
                if (i >= 32) {
                    break;
                }
                final int temp = (1 << i) - 12;
                if (size <= temp) {
                    newSize = temp;
                    break;
                }
                ++i;
            }
            newSize /= 4;
            keys = Arrays.copyOf(this.keys, newSize);
            values = Arrays.copyOf(this.values, newSize);
        }

        // Opens a gap at index by moving the later entries one place right; this is skipped when
        // inserting at the end.
        if (size - index != 0) {
            ArrayUtils.copyInts(index + 1, index, size, keys, keys);
            Object[] object = this.values;
            ArrayUtils.copyObjects(object, object, index + 1, index, size);
        }

        keys[index] = key;
        values[index] = value;
        ++size;
    }

    public final Object valueAt(int index) {
        if (index >= values.length) throw new ArrayIndexOutOfBoundsException();
        return values[index];
    }

    @Override
    public final String toString() {
        if (size <= 0) return "{}";
        // Reserves about 28 characters per entry.
        final StringBuilder sb = new StringBuilder(size * 28);
        sb.append('{');
        for (int i = 0; i < size; ++i) {
            if (i > 0) sb.append(", ");
            sb.append(keys[i]);
            sb.append('=');
            final Object value = this.valueAt(i);
            // An entry whose value is this array itself prints as a marker instead of recursing
            // into toString.
            if (value != this) sb.append(value);
            else sb.append("(this Map)");
        }
        sb.append('}');
        return sb.toString();
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
