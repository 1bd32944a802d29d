/*
 * Text unit packed into a long: the low 32 bits hold a float, and bits 32 to 39 select a unit from
 * unitTypes, where 0 prints as Unspecified, 1 as sp and 2 as em. Equality and hashing use the
 * whole packed long.
 */
package unnamed;

public final class TextUnitValue {
    public static final UnitConverter[] unitTypes = {new UnitConverter(0L), new UnitConverter(4294967296L), new UnitConverter(8589934592L)};
    public static final long Unspecified = LifecycleHelper.pack(Float.NaN, 0L);
    public final long packedValue;

    public TextUnitValue(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean isSame(long left, long right) {
        return left == right;
    }

    public static final long unitTypeOf(long value) {
        // Masks bits 32 to 39 and shifts them down to get the index, e.g. 0x100000000 |
        // floatBits(16f) gives index 1, the sp unit, and describe prints 16.0.sp.
        return unitTypes[(int) ((value & 0xFF00000000L) >>> 32)].value;
    }

    public static final float rawValueOf(long value) {
        return Float.intBitsToFloat((int) (value & 0xFFFFFFFFL));
    }

    public static String describe(long value) {
        long base = unitTypeOf(value);
        if(UnitConverter.isSame(base, 0L)) {
            return "Unspecified";
        }
        if(UnitConverter.isSame(base, 0x100000000L)) {
            return rawValueOf(value) + ".sp";
        }
        if(UnitConverter.isSame(base, 0x200000000L)) {
            return rawValueOf(value) + ".em";
        }
        return "Invalid";
    }

    @Override
    public final boolean equals(Object other) {
        if(other instanceof TextUnitValue) {
            if(this.packedValue == ((TextUnitValue)other).packedValue) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return describe(this.packedValue);
    }
}
