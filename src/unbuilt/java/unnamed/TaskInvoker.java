package unnamed;

public final class TaskInvoker implements rh1 {
    public final byte tag;
    public final bh1 provider;
    public final Object target;
    public final boolean flag;
    public final Object source;
    public final Object callback;
    public final rh1 next;
    public final int flags;
    public final byte mode;

    public TaskInvoker(bh1 provider, ToggleState target, boolean flag, tt1 source, j04 callback, rh1 next, int flags, int mode) {
        this.tag = 1;
        this.provider = provider;
        this.target = target;
        this.flag = flag;
        this.source = source;
        this.callback = callback;
        this.next = next;
        this.flags = flags;
        this.mode = (byte) mode;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        byte b = this.tag;
        gs4 unit = gs4.a;
        Object itemState = this.callback;
        rh1 obj3 = this.next;
        Object obj4 = this.source;
        Object obj5 = this.target;
        int i = this.flags;
        byte b2 = this.mode;
        boolean z = this.flag;
        bh1 next = this.provider;
        switch (b) {
            case 0:
                ti1 composer = (ti1) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = lz1.K(i | 1);
                AppHelpers.DrawFooter((String) obj5, (String) obj4, next, z, (sh1) itemState, (ComposerLambda) obj3, composer, updateChangedFlags, b2);
                return unit;
            case 1:
                ti1 composer2 = (ti1) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = lz1.K(i | 1);
                Buttons.drawButton(next, (ToggleState) obj5, z, (tt1) obj4, (j04) itemState, obj3, composer2, updateChangedFlags2, b2);
                return unit;
            default:
                ti1 composer3 = (ti1) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags3 = lz1.K(i | 1);
                TextLayoutHelper.drawText((s43) itemState, (String) obj5, (String) obj4, z, next, obj3, composer3, updateChangedFlags3, b2);
                return unit;
        }
    }

    public TaskInvoker(s43 style, String text, String hint, boolean z, bh1 next, rh1 obj, int flags, int b) {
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

    public TaskInvoker(String title, String subtitle, bh1 painter, boolean z, sh1 composable, ComposerLambda factory, int updateChangedFlags, int i2) {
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
