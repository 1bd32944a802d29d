/*
 * Supplies, on each call, one of three objects the activity owns for creating its view model.
 * Nothing is cached here, so every call reads the activity's current value.
 */
package unnamed;

import com.belvetec.ang.ui.perappproxy.PerAppProxyActivity;

/**
 * The producers of the per-app proxy activity's view model: its factory (kind 0), store (kind 1)
 * and creation extras (kind 2).
 */
public final class PerAppProxyViewModelLambda implements Navigator {
    public final PerAppProxyActivity activity;
    public final byte kind;

    public PerAppProxyViewModelLambda(PerAppProxyActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            // Every kind above 1 returns the creation extras.
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
