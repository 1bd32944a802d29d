/*
 * Holds a constant made by packing four zeros with Composables.pack, and a zero index.
 */
package unnamed;

public abstract class PackedZero {
    public static final long packedZero = Composables.pack(0, 0, 0, 0);
    public static final int zeroIndex = 0;
}
