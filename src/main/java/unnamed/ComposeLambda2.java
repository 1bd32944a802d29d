/*
 * Runs the content-drawing method of one of four activity types, chosen by a kind byte fixed at
 * construction. The constructor stores the receiver as target, and invoke casts it for that kind,
 * casts the first argument to UiComposer, and calls the method with flags from
 * updateChangedFlags(1), returning Unit.INSTANCE.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import com.belvetec.ang.ui.checkupdate.CheckUpdateActivity;
import com.belvetec.ang.ui.logcat.LogcatActivity;
import com.belvetec.ang.ui.main.MainActivity;
import com.belvetec.ang.ui.perappproxy.PerAppProxyActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

// Two-argument lambda whose behaviour is selected by kind.
public final class ComposeLambda2 implements Function2<Object, Object, Object> {
    /**
     * The kind fixes which case in invoke runs and what type target must have; a mismatched pair
     * fails with ClassCastException only when invoke is called.
     */
    public final byte kind;
    /**
     * Receiver of the content call, stored from the constructor's first argument.
     */
    public final Object target;

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Read once so the default case reports the exact kind that matched no case.
        byte currentKind = kind;
        switch (currentKind) {
            case 6:
                {
                    CheckUpdateActivity activity = (CheckUpdateActivity) target;
                    // The second argument must be a non-null Integer, or the cast or getClass
                    // throws, but its value is never passed on; each case sends
                    // updateChangedFlags(1) instead.
                    UiComposer composer = (UiComposer) arg1;
                    ((Integer) arg2).getClass();
                    activity.Content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                    return Unit.INSTANCE;
                }
            case 22:
                {
                    LogcatActivity activity = (LogcatActivity) target;
                    UiComposer composer = (UiComposer) arg1;
                    ((Integer) arg2).getClass();
                    activity.Content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                    return Unit.INSTANCE;
                }
            case 25:
                {
                    MainActivity activity = (MainActivity) target;
                    UiComposer composer = (UiComposer) arg1;
                    ((Integer) arg2).getClass();
                    // Kind 25 calls renderContent, while kinds 6, 22 and 28 call Content, with the
                    // same arguments.
                    activity.renderContent(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                    return Unit.INSTANCE;
                }
            case 28:
                {
                    PerAppProxyActivity activity = (PerAppProxyActivity) target;
                    UiComposer composer = (UiComposer) arg1;
                    ((Integer) arg2).getClass();
                    activity.Content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                    return Unit.INSTANCE;
                }
            default:
                // The other kinds stand in src/unbuilt/java/unnamed/ComposeLambda2.java (see
                // README).
                throw new UnsupportedOperationException("ComposeLambda2 kind " + currentKind);
        }
    }

    /**
     * The int argument is ignored, and partialResults is kept as target without any check against
     * kind.
     */
    public ComposeLambda2(Object partialResults, int unused, byte kind) {
        this.kind = kind;
        this.target = partialResults;
    }
}
