/*
 * Closes the geo files screen when called as a Navigator, and returns Unit.
 */
package unnamed;

import com.belvetec.ang.ui.userasset.UserAssetActivity;

import kotlin.Unit;

/** The geo files screen's back. */
public final class ActivityLambda implements Navigator {
    public final UserAssetActivity activity;

    public ActivityLambda(UserAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object execute() {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
