/*
 * Passes a Function2 content straight to the l8 superclass and adds nothing else.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class WrappedComposable extends l8 {
    public WrappedComposable(Function2 content) {
        super(content);
    }

}
