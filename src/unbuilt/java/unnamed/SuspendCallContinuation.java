/*
 * Resumption object for Host.process. resume stores the incoming result, sets the top bit of
 * resultFlags, and calls process again with this object as its continuation, passing 0 and null
 * for the other arguments.
 */
package unnamed;

public final class SuspendCallContinuation extends ContinuationBase {
    public final Host owner;
    public Object result;
    public int resultFlags;
    public SpillState spillState;
    public int label;

    public SuspendCallContinuation(Host owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object result) {
        this.result = result;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.owner.process(0, null, this);
    }
}
