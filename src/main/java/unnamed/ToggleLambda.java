/*
 * Routes one value from the per-app proxy screen's controls into its view model, which is fetched
 * afresh on every call. The kind fixed at construction decides which field or method gets the
 * value and how it is cast.
 */
package unnamed;

import com.belvetec.ang.ui.perappproxy.PerAppProxyActivity;

import kotlin.Unit;

/**
 * The per-app proxy screen's switches: per-app proxy on/off (kind 0), bypass mode (1), show system
 * apps (2), and one app's tick by package name (3).
 */
public final class ToggleLambda implements Consumer2 {
    public final PerAppProxyActivity activity;
    public final byte kind;

    public ToggleLambda(PerAppProxyActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        PerAppProxyViewModel vm = this.activity.getViewModel();
        switch (this.kind) {
            case 0:
                vm.proxyEnabled.setValue((Boolean) value);
                break;
            case 1:
                vm.bypassEnabled.setValue((Boolean) value);
                break;
            case 2:
                vm.setShowSystem((Boolean) value);
                break;
            // Every kind above 2 lands here, so the value must be the package name String whose
            // tick flips.
            default:
                vm.toggle((String) value);
                break;
        }
        return Unit.INSTANCE;
    }
}
