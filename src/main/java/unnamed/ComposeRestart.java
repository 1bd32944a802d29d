/*
 * Restart callbacks that Compose runs with a composer to redraw one activity's Content; the
 * activity, the changed flags and the kind are captured when the callback is made. Content gets
 * the captured flags with bit 0 set, passed through updateChangedFlags, not the flags the runtime
 * passes in.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import com.belvetec.ang.ui.routing.RoutingEditActivity;
import com.belvetec.ang.ui.routing.RoutingSettingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restart lambdas of the activities' screens: the kind picks the activity whose Content runs again. */
public final class ComposeRestart implements Function2<Object, Object, Object> {
    public final Object activity;
    public final int changed;
    public final byte kind;

    public ComposeRestart(Object activity, int changed, byte kind) {
        this.activity = activity;
        this.changed = changed;
        this.kind = kind;
    }

    /**
     * Reuses a ti1 it is given and wraps any other runtime composer in a new one.
     */
    private ti1 composer(Object composer) {
        return composer instanceof ti1 ? (ti1) composer : new ti1((androidx.compose.runtime.Composer) composer);
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (this.kind) {
            case 2:
                ((RoutingEditActivity) this.activity).Content(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), (ti1) composer);
                return Unit.INSTANCE;
            case 3:
                ((RoutingSettingActivity) this.activity).Content(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), (ti1) composer);
                return Unit.INSTANCE;
            // Typed as BaseActivity, so any subclass's Content runs.
            case 12:
                // The HTTP editor's screen.
                ((BaseActivity) this.activity).Content(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                        this.composer(composer));
                return Unit.INSTANCE;
            // Any other kind throws, so a new screen needs its own case here.
            default:
                throw new UnsupportedOperationException("ComposeRestart kind " + this.kind);
        }
    }
}
