/*
 * Continuation for a Repository call; w() records the resumed result and re-enters
 * owner.continueWith with this object.
 */
package unnamed;

public final class SuspendCallback extends pl0 {
    public int count;
    public int index;
    public Utf8Buffer buffer;
    public String[] names;
    public String name;
    public final Repository owner;
    public Object result;
    public int state;

    public SuspendCallback(Repository owner, pl0 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object w(Object result) {
        this.result = result;
        // Sets the sign bit of state while keeping its lower bits, before continueWith reads this
        // object.
        this.state |= Integer.MIN_VALUE;
        return this.owner.continueWith(null, 0, this);
    }
}
