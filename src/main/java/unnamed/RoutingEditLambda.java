/*
 * A no-argument Navigator callback for the routing editor, whose action is chosen by the kind byte
 * fixed at construction. Unknown kinds throw UnsupportedOperationException.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;

import com.belvetec.ang.ui.routing.RoutingEditActivity;

import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

/**
 * The routing editor's callbacks: 0 reads the ruleset index from the intent (-1, a new ruleset,
 * when there is none), 1 closes the editor, 2 deletes the ruleset.
 */
public final class RoutingEditLambda implements Navigator {
    /** The intent extra with the index of the ruleset to edit. */
    public static final String EXTRA_INDEX = "position";

    public final RoutingEditActivity activity;
    public final byte kind;

    public RoutingEditLambda(RoutingEditActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0:
                // getIntExtra also returns the -1 default when the extra is present with a non-int
                // type. The int is returned boxed as an Integer.
                return this.activity.getIntent().getIntExtra(EXTRA_INDEX, -1);
            case 1:
                this.activity.finish();
                return Unit.INSTANCE;
            case 2:
                // The deletion runs as a SuspendActionRunner of kind 27 on the IO dispatcher, in
                // the activity's lifecycle scope. launch returns at once, and the work is
                // cancelled if that scope ends first.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), Dispatchers.getIO(), null,
                        new SuspendActionRunner(this.activity, null, (byte) 27), 2);
                return Unit.INSTANCE;
            default:
                throw new UnsupportedOperationException("RoutingEditLambda kind " + this.kind);
        }
    }
}
