/*
 * Final subclass of TaskRegistry that adds no members of its own; its single constructor forwards
 * all ten arguments unchanged, in the same order, to the TaskRegistry constructor.
 */
package unnamed;

public final class ScrollingLayoutNode extends TaskRegistry {
    public ScrollingLayoutNode(
            LayoutContext state,
            CoroutineScope coroutineScope,
            SharedState sharedState,
            float orientation,
            ScrollOwner owner,
            ScrollBehavior scrollBehavior,
            ScrollConfig config,
            ScrollListener scrollListener,
            Function2 function2,
            int currentFlags
    ) {
        super(
                state, coroutineScope, sharedState, orientation, owner,
                scrollBehavior, config, scrollListener, function2, currentFlags
        );
    }
}
