/*
 * Holds an optional Size plus a flag, so a size explicitly set to null differs from EMPTY, which
 * never had one.
 */
package unnamed;

import android.util.Size;

public final class SizeHolder {
    public static final SizeHolder EMPTY = new SizeHolder();
    public Size size;
    public boolean sizeSet;

    public SizeHolder() {
        this.size = null;
        this.sizeSet = false;
    }

    public SizeHolder(Size size) {
        this.size = size;
        this.sizeSet = true;
    }
}
