/*
 * Backs the update check screen's navigation callback, closing its activity when run.
 */
package unnamed;

import com.belvetec.ang.ui.checkupdate.CheckUpdateActivity;

/** The update check screen's callbacks; kind 15 is its back arrow, which closes it. */
public final class CheckUpdateLambda implements Navigator {
    public final CheckUpdateActivity activity;
    public final byte kind;

    public CheckUpdateLambda(CheckUpdateActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object execute() {
        // Only kind 15 is handled; any other kind throws instead of silently doing nothing.
        if (this.kind != 15) {
            throw new UnsupportedOperationException("CheckUpdateLambda kind " + this.kind);
        }
        this.activity.finish();
        return UnitValue.INSTANCE;
    }
}
