package unnamed;

import com.belvetec.ang.ui.routing.RoutingSettingActivity;

public final class RoutingSettingProvider implements bh1 {
    public final byte tag;
    public final RoutingSettingActivity activity;

    public RoutingSettingProvider(RoutingSettingActivity activity, byte tag) {
        this.tag = tag;
        this.activity = activity;
    }

    @Override
    public final Object a() {
        byte b = this.tag;
        pf0 base = this.activity;
        switch (b) {
            case 0:
                return base.k();
            case 1:
                return base.f();
            default:
                return base.j();
        }
    }
}
