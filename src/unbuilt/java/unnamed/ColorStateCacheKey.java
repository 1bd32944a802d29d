/*
 * Bundles a color state list, a configuration and a theme hash into one value, with no equals or
 * hashCode of its own.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ColorStateCacheKey {
    public final ColorStateList colors;
    public final Configuration configuration;
    public final int themeHash;

    public ColorStateCacheKey(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
        this.colors = colorStateList;
        this.configuration = configuration;
        // A null theme is recorded as hash 0, the same as any theme whose hashCode is 0.
        this.themeHash = theme != null ? theme.hashCode() : 0;
    }
}
