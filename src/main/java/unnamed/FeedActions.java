/*
 * Static bridges that let Java code block on a coroutine and read a StateFlow as Compose state.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.StateFlow;

/** kotlinx.coroutines' runBlocking and Compose's collectAsState, as the Java files call them. */
public final class FeedActions {
    /**
     * The class has only static methods and no instances.
     */
    private FeedActions() {
    }

    /** Runs the block and waits for it; an interrupt ends the wait (and stays set). */
    public static Object runBlocking(CoroutineContext context, Function2 block) {
        try {
            return BuildersKt.runBlocking(context, block);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the wait cleared, so code further up can still see
            // it. The caller then gets null instead of the block's result.
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /** Compose's collectAsState of a StateFlow: the flow's value, and a recomposition when it changes. */
    public static ValueProvider collectAsState(StateFlow flow, Composer composer, int changed) {
        State state = SnapshotStateKt.collectAsState(flow, EmptyCoroutineContext.INSTANCE, composer, changed, 0);
        // Each call of the returned provider reads state.getValue(), so a read during composition
        // subscribes that scope to the flow's changes.
        return state::getValue;
    }
}
