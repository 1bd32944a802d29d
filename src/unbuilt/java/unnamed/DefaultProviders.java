/*
 * Creates two shared t01 instances once, at class load: primaryProvider wraps a new ValueFactory
 * built with byte 20, and fallbackProvider wraps kr.X.
 */
package unnamed;

public abstract class DefaultProviders {
    public static final t01 fallbackProvider;

    public static final t01 primaryProvider;
    static {
        ValueFactory primaryFactory = new ValueFactory((byte) 20);
        primaryProvider = new t01(primaryFactory, (byte) 0);
        kr fallback = kr.X;
        fallbackProvider = new t01(fallback, (byte) 0);
    }
}
