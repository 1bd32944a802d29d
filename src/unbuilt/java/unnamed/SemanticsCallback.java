/*
 * Callback taking a receiver, two Float bounds, a consumer and a continuation.
 */
package unnamed;

public interface SemanticsCallback {
    Object invoke(CallbackReceiver receiver, Float start, Float end, ValueConsumer callback, SuspendContinuation continuation);
}
