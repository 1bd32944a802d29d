package unnamed;

/**
 * Holds every argument of one AppHelpers.button call so it can be re-invoked with the same values.
 */
public final class ComposableTextBlock implements rh1 {
    public final byte flags;
    public final int fontSize;
    public final boolean singleLine;
    public final bh1 colorState;
    public final boolean visible;
    public final boolean softWrap;
    public final ToggleState modifier;
    public final String text;

    @Override
    public final Object i(Object obj, Object obj2) {
        ti1 composer = (ti1) obj;
        ((Integer) obj2).getClass();
        String str = this.text;
        ToggleState toggleState = this.modifier;
        boolean z = this.singleLine;
        boolean z2 = this.softWrap;
        boolean z3 = this.visible;
        bh1 color = this.colorState;
        int i = this.fontSize;
        byte b = this.flags;
        // The stored int gets bit 0 set before going through lz1.K; for example, 6 becomes 7.
        int changed = lz1.K(i | 1);
        AppHelpers.button(str, toggleState, z, z2, z3, color, composer, changed, b);
        return gs4.a;
    }

    public ComposableTextBlock(String str, ToggleState toggleState, boolean z, boolean z2, boolean z3, bh1 color, int i, int i2) {
        this.text = str;
        this.modifier = toggleState;
        this.singleLine = z;
        this.softWrap = z2;
        this.visible = z3;
        this.colorState = color;
        this.fontSize = i;
        // Narrowed to a byte, so values above 127 wrap; for example, 200 is stored as -56.
        this.flags = (byte) i2;
    }
}
