/*
 * A mutable holder for flags, a long stamp and a value, with no behavior.
 */
package unnamed;

public final class ValueHolder {
    public int flags;
    public long stamp;
    public Object value;
}
