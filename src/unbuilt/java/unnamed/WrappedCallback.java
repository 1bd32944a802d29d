/*
 * Pairs a Callback with a handler. Wrapping a WrappedCallback stores its inner delegate, so
 * delegates never nest.
 */
package unnamed;

public final class WrappedCallback implements Callback {
    public final Callback delegate;
    public final ComposeLambda2 handler;

    public WrappedCallback(Callback callback, ComposeLambda2 lambda) {
        // A null callback throws NullPointerException.
        callback.getClass();
        this.handler = lambda;
        this.delegate = callback instanceof WrappedCallback ? ((WrappedCallback) callback).delegate : callback;
    }
}
