/*
 * Holds one shared zero-length long array, EMPTY_LONGS, set once in the static initializer.
 */
package unnamed;

public abstract class LongArrays {
    public static final long[] EMPTY_LONGS;

    static {
        new MutableLongs(0);
        EMPTY_LONGS = new long[0];
    }
}
