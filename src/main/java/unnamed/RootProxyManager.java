/*
 * A holder that cannot be instantiated. Its only method, removeRules, ignores its context and
 * returns at once, so a call has no effect.
 */
package unnamed;

import android.content.Context;

/**
 * The root mode's rules helper (the transparent-proxy rules CoreRootService removes when it ends).
 * No file of the first commit has it (see README), so root mode runs the core without rules here
 * and there are none to remove.
 */
public final class RootProxyManager {
    private RootProxyManager() {
    }

    public static void removeRules(Context context) {
    }
}
