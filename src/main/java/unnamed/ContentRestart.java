/*
 * Invoking this recomposition callback calls the held editor's Content again with the saved flags
 * and the composer it is given. Only kind 27 is handled, and the target must be the subscription
 * editor activity or the cast fails.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import com.belvetec.ang.ui.subscription.SubEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Kind 27 composes the subscription editor again with its original flags. */
public final class ContentRestart implements Function2<Object, Object, Object> {
    private final Object target;
    /**
     * These are the changed bits of the call being restarted. invoke sets their lowest bit before
     * updateChangedFlags, so 4 goes in as 5.
     */
    private final int flags;
    private final byte kind;

    public ContentRestart(Object target, int flags, byte kind) {
        this.target = target;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Any other kind throws on the first recomposition instead of composing a screen.
        if (kind != 27) {
            throw new UnsupportedOperationException("ContentRestart kind " + kind);
        }
        ((SubEditActivity) target).Content(RecomposeScopeImplKt.updateChangedFlags(flags | 1), (UiComposer) composer);
        return Unit.INSTANCE;
    }
}
