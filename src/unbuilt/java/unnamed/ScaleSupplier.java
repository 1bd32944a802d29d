/*
 * Reads the current Stats from the captured source. Kind 0 returns a scale as a Float, and any
 * other kind returns the stats mode.
 */
package unnamed;

public final class ScaleSupplier extends LambdaBase implements Navigator {
    public final byte classId;
    public final Source $stats;

    public ScaleSupplier(Source source, byte b) {
        super(0);
        this.classId = b;
        this.$stats = source;
    }

    @Override // unnamed.Navigator
    public final Object invoke() {
        StatsMode statsMode;
        long value;
        switch (this.classId) {
            case 0:
                Stats stats = this.$stats.getStats();
                // The packed value holds two 32-bit halves; the mode selects which one is used.
                int ordinal = stats.mode.ordinal();
                // Modes other than the first two reach the unreachable path.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        CoroutineUtils.unreachable();
                        return null;
                    }
                    // For example, packed value 0x0000000A00000014 gives 10 × 0.05 = 0.5 in mode 1
                    // and 20 × 0.05 = 1.0 in mode 0.
                    value = stats.getPackedValue() >> 32;
                } else {
                    value = stats.getPackedValue() & 0xffffffffL;
                }
                return Float.valueOf(((int) value) * 0.05f);
            default:
                statsMode = this.$stats.getStats().mode;
                return statsMode;
        }
    }
}
