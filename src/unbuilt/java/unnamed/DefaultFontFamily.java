/*
 * A gc4 subclass whose only behaviour is a toString of "FontFamily.Default".
 */
package unnamed;

public final class DefaultFontFamily extends gc4 {
    @Override
    public final String toString() {
        return "FontFamily.Default";
    }
}
