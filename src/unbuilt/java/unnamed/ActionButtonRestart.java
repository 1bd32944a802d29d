/*
 * Re-invokes AppHelpers.button with the arguments captured when this object was built. i takes the
 * composer as its first argument. It casts the second to Integer, so a null or a non-Integer
 * throws, and its value is not used. changed is passed on with bit 0 forced on through lz1.K, and
 * the other fields go through untouched; the call returns gs4.a.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of one AppHelpers.button call so it can be re-invoked with the same values.
 */
public final class ActionButtonRestart implements Function2 {
    /**
     * Stored as a byte, so only the low 8 bits of the constructor's mask reach AppHelpers.button,
     * sign-extended back to an int when passed.
     */
    public final byte defaults;
    public final int changed;
    public final boolean enabled;
    public final Function0 onClick;
    public final boolean outlined;
    public final boolean danger;
    public final ToggleState modifier;
    public final String text;

    @Override
    public final Object i(Object obj, Object obj2) {
        ti1 composer = (ti1) obj;
        ((Integer) obj2).getClass();
        // The stored int gets bit 0 set before going through lz1.K; for example, 6 becomes 7.
        int changed = lz1.K(this.changed | 1);
        AppHelpers.button(this.text, this.modifier, this.enabled, this.danger, this.outlined, this.onClick, composer, changed, this.defaults);
        return gs4.a;
    }

    public ActionButtonRestart(String text, ToggleState modifier, boolean enabled, boolean danger, boolean outlined, Function0 onClick, int changed, int defaults) {
        this.text = text;
        this.modifier = modifier;
        this.enabled = enabled;
        this.danger = danger;
        this.outlined = outlined;
        this.onClick = onClick;
        this.changed = changed;
        // Narrowed to a byte, so values above 127 wrap; for example, 200 is stored as -56.
        this.defaults = (byte) defaults;
    }
}
