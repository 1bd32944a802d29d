/*
 * One Navigator serves every action button of the per-app proxy screen. execute reads the
 * activity's view model, runs the action picked by kind, and always returns Unit.
 */
package unnamed;

import com.belvetec.ang.ui.perappproxy.PerAppProxyActivity;
import com.hardblockvpn.android.R;

import kotlin.Unit;

/**
 * The per-app proxy screen's buttons: back (kind 0), save (1), select all (2), select none (3),
 * automatic selection (4) and import of the package list (5).
 */
public final class PerAppActionLambda implements Navigator {
    public final PerAppProxyActivity activity;
    public final byte kind;

    public PerAppActionLambda(PerAppProxyActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object execute() {
        // The view model is read before the switch, even for kind 0, which does not use it.
        PerAppProxyViewModel vm = this.activity.getViewModel();
        switch (this.kind) {
            case 0:
                this.activity.finish();
                break;
            case 1:
                // The settings are stored before the toast and finish, so the screen closes only
                // after they are written.
                vm.save();
                Toasts.showSuccess(this.activity, R.string.toast_success);
                this.activity.finish();
                break;
            case 2:
                vm.selectAll();
                break;
            case 3:
                vm.deselectAll();
                break;
            default:
                // Kind 4 asks for automatic selection. Kind 5, and any other kind that reaches
                // here, selects the listed apps that are installed.
                vm.selectFromList(this.kind == 4);
                break;
        }
        return Unit.INSTANCE;
    }
}
