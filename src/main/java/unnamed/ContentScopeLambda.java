/*
 * Invoking this restart callback casts the held target to BaseComposeActivity and calls its
 * Content again. It passes the saved changed bits with the lowest bit set, plus the composer it
 * receives. The second invoke argument is ignored.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Merged restart lambdas (ContentScopeLambda in the Java files): compose the activity's Content
 * again. Kinds 6, 7 and 8 (the start, stop and switch shortcuts) and 29 (the Tasker plugin's screen)
 * are in the build.
 */
public final class ContentScopeLambda implements Function2<Object, Object, Object> {
    public final Object target;
    /**
     * These are the saved changed bits. For example, 2 is passed on through updateChangedFlags as
     * 3.
     */
    public final int changed;
    public final byte kind;

    public ContentScopeLambda(Object target, int changed, byte kind) {
        this.target = target;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // Kinds 20 and 21 take the same path as 6, 7, 8 and 29. Every handled kind needs a
        // BaseComposeActivity target; any other kind throws.
        switch (kind) {
            case 20:
            case 21:
            case 6:
            case 7:
            case 8:
            case 29:
                ((BaseComposeActivity) target).Content(RecomposeScopeImplKt.updateChangedFlags(changed | 1), (UiComposer) composer);
                return Unit.INSTANCE;
            default:
                throw new UnsupportedOperationException("ContentScopeLambda kind " + kind);
        }
    }
}
