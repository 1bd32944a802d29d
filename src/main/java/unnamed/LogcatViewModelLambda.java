/*
 * Supplies what a lazily created view model needs from the logcat activity, chosen by tag: 0 gives
 * the default provider factory, 1 the view model store, and any other tag the default creation
 * extras.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import com.belvetec.ang.ui.logcat.LogcatActivity;

/** The logcat screen's view model producers: 0 the factory, 1 the store, 2 the creation extras. */
public final class LogcatViewModelLambda implements Navigator {
    public final byte tag;
    public final LogcatActivity activity;

    public LogcatViewModelLambda(LogcatActivity activity, byte tag) {
        this.tag = tag;
        this.activity = activity;
    }

    @Override
    public final Object execute() {
        ComponentActivity base = this.activity;
        switch (this.tag) {
            case 0:
                return base.getDefaultViewModelProviderFactory();
            case 1:
                return base.getViewModelStore();
            default:
                // Any tag other than 0 and 1 lands here, not only 2.
                return base.getDefaultViewModelCreationExtras();
        }
    }
}
