/*
 * Gives Java callers a static entry to the per-app proxy composable and forwards every argument
 * unchanged.
 */
package unnamed;

import java.util.List;
import java.util.Set;

/**
 * The per-app proxy screen as the activity calls it: one changed-flags int for the Kotlin
 * composable PerAppProxyScreen, which has two (it takes more than ten parameters).
 */
public final class PerAppProxyScreen {
    /**
     * The constructor is private, so the class serves only as a holder for the static entry.
     */
    private PerAppProxyScreen() {
    }

    public static void Content(List apps, boolean proxyEnabled, Set selected, boolean bypassEnabled, boolean showSystem,
            Navigator onBack, Consumer2 onProxyToggle, Consumer2 onBypassToggle, Consumer2 onShowSystemToggle, Consumer2 onToggle,
            Navigator onSelectAll, Navigator onDeselectAll, Navigator onAutomatic, Navigator onImport,
            Navigator onSave, Composer composer, int changed) {
        // The caller's flags become the first flags int. The second is always 0, so no change
        // flags are supplied for the parameters it covers.
        PerAppProxyScreenKt.PerAppProxyScreen(apps, proxyEnabled, selected, bypassEnabled, showSystem,
                onBack, onProxyToggle, onBypassToggle, onShowSystemToggle, onToggle,
                onSelectAll, onDeselectAll, onAutomatic, onImport,
                onSave, composer, changed, 0);
    }
}
