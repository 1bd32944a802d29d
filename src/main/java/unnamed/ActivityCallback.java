/*
 * Gives the subscription editor three callbacks in one class, chosen by kind. Kind 0 returns a
 * value, while the other kinds return Unit after closing the screen.
 */
package unnamed;

import com.belvetec.ang.ui.subscription.SubEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The subscription editor's callbacks: kind 0 reads the subscription id of the intent ("subId", empty for a new one),
 * kind 1 closes the screen, kind 2 deletes the subscription and closes the screen.
 */
public final class ActivityCallback implements Function0<Object> {
    private final SubEditActivity activity;
    private final byte kind;

    public ActivityCallback(SubEditActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
            {
                String id = activity.getIntent().getStringExtra("subId");
                // A missing extra becomes an empty id, so callers test for empty rather than null.
                return id == null ? "" : id;
            }
            case 1:
                activity.finish();
                return Unit.INSTANCE;
            case 2: {
                String id = activity.getSubId();
                // A new subscription has no id yet, so there is nothing to remove; the screen
                // closes either way.
                if (id != null && id.length() != 0) {
                    PrefsManager.removeSubscription(id);
                    // The refresh runs only after the removal, so it sees the subscription gone.
                    ConfigRefresher.refresh();
                }
                activity.finish();
                return Unit.INSTANCE;
            }
            default:
                throw new UnsupportedOperationException("ActivityCallback kind " + kind);
        }
    }
}
