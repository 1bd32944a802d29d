/*
 * A Consumer2 callback for the routing settings screen; only kind 3 is handled and other kinds
 * throw. It casts its argument to String and launches a RoutingSettingTask of kind 0 on the IO
 * dispatcher in the activity's lifecycle scope, then returns at once. The task imports and reports
 * back on the main thread.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;

import com.belvetec.ang.ui.routing.RoutingSettingActivity;

import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

/** Kind 3: imports the rulesets of a scanned QR code's text, as the clipboard import does. */
public final class RoutingSettingCallback implements Consumer2 {
    public final RoutingSettingActivity activity;
    public final byte kind;

    public RoutingSettingCallback(RoutingSettingActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object text) {
        if (this.kind != 3) {
            throw new UnsupportedOperationException("RoutingSettingCallback kind " + this.kind);
        }
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), Dispatchers.getIO(), null,
                new RoutingSettingTask((String) text, this.activity, null, (byte) 0), 2);
        return Unit.INSTANCE;
    }
}
