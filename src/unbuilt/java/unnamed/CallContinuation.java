/*
 * Resumption frame whose w stores the incoming result, sets the top bit of label and calls body.a
 * again with null and this frame.
 */
package unnamed;

public final class CallContinuation extends pl0 {
    public qa0 spilledTarget;
    public int[] spilledInts;
    public Object result;
    public int label;
    public final qa0 body;

    public CallContinuation(qa0 body, ol0 completion) {
        super(completion);
        this.body = body;
    }

    @Override
    public final Object w(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.body.a(null, this);
    }
}
