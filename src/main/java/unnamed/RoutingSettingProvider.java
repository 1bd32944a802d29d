/*
 * Supplies one of a routing settings activity's ViewModel components on demand, chosen by the byte
 * tag fixed at construction: tag 0 gives the default ViewModelProvider factory, tag 1 the
 * ViewModelStore, and every other tag the default creation extras.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import com.belvetec.ang.ui.routing.RoutingSettingActivity;

public final class RoutingSettingProvider implements Navigator {
    public final byte tag;
    public final RoutingSettingActivity activity;

    public RoutingSettingProvider(RoutingSettingActivity activity, byte tag) {
        this.tag = tag;
        this.activity = activity;
    }

    @Override
    public final Object execute() {
        byte b = this.tag;
        ComponentActivity base = this.activity;
        switch (b) {
            case 0:
                return base.getDefaultViewModelProviderFactory();
            case 1:
                return base.getViewModelStore();
            default:
                return base.getDefaultViewModelCreationExtras();
        }
    }
}
