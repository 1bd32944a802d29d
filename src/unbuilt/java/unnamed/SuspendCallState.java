/*
 * Continuation state for a suspended call into a Coroutine. Its fields keep values across
 * suspension, and resuming stores the result and re-enters execute.
 */
package unnamed;

public final class SuspendCallState extends ContinuationBase {
    public String tag;
    public Observer holder;
    public Object pendingValue;
    public Scheduler sourceFlow;
    public boolean cancelled;
    public Object result;
    public int labelBits;
    public final Coroutine coroutine;

    public SuspendCallState(Coroutine coroutine, ContinuationBase continuation) {
        super(continuation);
        this.coroutine = coroutine;
    }

    @Override
    public final Object resumeWith(Object obj) {
        this.result = obj;
        // Sets the sign bit of labelBits and keeps the lower bits, so 1 becomes 0x80000001. The
        // object is then passed back to execute.
        this.labelBits |= Integer.MIN_VALUE;
        return this.coroutine.execute(null, false, this);
    }
}
