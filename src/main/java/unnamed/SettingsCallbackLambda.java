/*
 * One class serves both settings screen actions; the kind given at construction picks which one
 * execute performs.
 */
package unnamed;

import android.content.Intent;

import com.belvetec.ang.ui.settings.SettingsActivity;
import com.belvetec.ang.ui.userasset.UserAssetActivity;

import kotlin.Unit;

/** The settings screen's callbacks: kind 0 goes back, kind 1 opens the geo files screen. */
public final class SettingsCallbackLambda implements Navigator {
    public final SettingsActivity activity;
    public final byte kind;

    public SettingsCallbackLambda(SettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0:
                // Finishing the activity returns to whatever screen is below it.
                this.activity.finish();
                break;
            case 1:
                this.activity.startActivity(new Intent(this.activity, UserAssetActivity.class));
                break;
            default:
                throw new UnsupportedOperationException("SettingsCallbackLambda kind " + this.kind);
        }
        // Both actions return Unit so Kotlin callers get the value they expect.
        return Unit.INSTANCE;
    }
}
