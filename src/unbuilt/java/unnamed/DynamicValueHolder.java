/*
 * ValueSource that ignores the map it is given and returns its LazyValue's current value, reading
 * it again on each call to a.
 */
package unnamed;

public final class DynamicValueHolder implements ValueSource {
    public final LazyValue state;

    public DynamicValueHolder(LazyValue lazyValue) {
        this.state = lazyValue;
    }

    @Override // unnamed.ValueSource
    public final Object a(LocalValueMap map) {
        return this.state.getValue();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DynamicValueHolder)) {
            return false;
        }
        // Holders are equal only when they wrap the same LazyValue instance; hashCode uses that
        // value's own hashCode.
        return this.state == ((DynamicValueHolder) obj).state;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.state.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "DynamicValueHolder(state=" + this.state + ")";
    }
}
