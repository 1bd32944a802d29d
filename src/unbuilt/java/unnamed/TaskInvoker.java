/*
 * Packs the arguments for one of three drawing calls into a two-argument function and runs that
 * call when i() is invoked. Each constructor fixes tag (0, 1 or 2) and stores its arguments into
 * shared fields whose runtime types depend on the tag, so i() casts them back according to the
 * same tag. Every call forwards flags with bit 0 set through lz1.K, and mode as a byte.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TaskInvoker implements Function2 {
    public final byte tag;
    public final Function0 provider;
    public final Object target;
    public final boolean flag;
    public final Object source;
    public final Object callback;
    public final Function2 next;
    public final int flags;
    public final byte mode;

    /**
     * Tag 1: target holds a ToggleState, source a tt1 and callback a j04 for Buttons.drawButton.
     */
    public TaskInvoker(Function0 provider, ToggleState target, boolean flag, tt1 source, j04 callback, Function2 next, int flags, int mode) {
        this.tag = 1;
        this.provider = provider;
        this.target = target;
        this.flag = flag;
        this.source = source;
        this.callback = callback;
        this.next = next;
        this.flags = flags;
        // Only the low 8 bits of mode are kept; e.g. 257 becomes 1.
        this.mode = (byte) mode;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        gs4 unit = gs4.a;
        switch (this.tag) {
            case 0:
                // The second argument is only checked for null by getClass.
                ti1 composer = (ti1) obj;
                ((Integer) obj2).getClass();
                // Sets bit 0 before lz1.K; e.g. flags 4 is passed as 5.
                int updateChangedFlags = lz1.K(this.flags | 1);
                AppHelpers.DrawFooter((String) this.target, (String) this.source, this.provider, this.flag, (sh1) this.callback, (ComposerLambda) this.next, composer, updateChangedFlags, this.mode);
                return unit;
            case 1:
                ti1 composer2 = (ti1) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = lz1.K(this.flags | 1);
                Buttons.drawButton(this.provider, (ToggleState) this.target, this.flag, (tt1) this.source, (j04) this.callback, this.next, composer2, updateChangedFlags2, this.mode);
                return unit;
            default:
                ti1 composer3 = (ti1) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags3 = lz1.K(this.flags | 1);
                TextLayoutHelper.drawText((s43) this.callback, (String) this.target, (String) this.source, this.flag, this.provider, this.next, composer3, updateChangedFlags3, this.mode);
                return unit;
        }
    }

    /**
     * Tag 2: callback holds the s43, and target and source the two strings, for
     * TextLayoutHelper.drawText.
     */
    public TaskInvoker(s43 style, String text, String hint, boolean z, Function0 next, Function2 obj, int flags, int b) {
        this.tag = 2;
        this.callback = style;
        this.target = text;
        this.source = hint;
        this.flag = z;
        this.provider = next;
        this.next = obj;
        this.flags = flags;
        this.mode = (byte) b;
    }

    /**
     * Tag 0: target and source hold strings, callback the sh1, and next must be a ComposerLambda
     * for AppHelpers.DrawFooter.
     */
    public TaskInvoker(String title, String subtitle, Function0 painter, boolean z, sh1 composable, ComposerLambda factory, int updateChangedFlags, int i2) {
        this.tag = 0;
        this.target = title;
        this.source = subtitle;
        this.provider = painter;
        this.flag = z;
        this.callback = composable;
        this.next = factory;
        this.flags = updateChangedFlags;
        this.mode = (byte) i2;
    }
}
