/*
 * Describes a node by an enabled flag and a Consumer2 callback: a() builds a new bm0 from them,
 * and b() copies them into an existing bm0.
 */
package unnamed;

public final class SwitchElement extends tq2 implements mq2 {
    public final boolean enabled;
    public final Consumer2 callback;

    public SwitchElement(Consumer2 callback, boolean enabled) {
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final Modifier2 a() {
        return new bm0(this.callback, this.enabled, false);
    }

    @Override
    public final void b(Modifier2 node) {
        // The cast fails for any node that is not a bm0.
        bm0 bm = (bm0) node;
        bm.k0 = this.enabled;
        bm.m0 = this.callback;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SwitchElement) {
            SwitchElement other = (SwitchElement) obj;
            // Callbacks match by identity, so two distinct callbacks make elements unequal;
            // hashCode needs a non-null callback.
            if (this.enabled == other.enabled && this.callback == other.callback) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.callback.hashCode() + (Boolean.hashCode(this.enabled) * 31);
    }
}
