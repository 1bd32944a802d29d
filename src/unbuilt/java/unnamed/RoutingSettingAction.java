package unnamed;

import android.content.Intent;

import com.hardblockvpn.android.R;
import com.belvetec.ang.ui.routing.RoutingEditActivity;
import com.belvetec.ang.ui.routing.RoutingSettingActivity;

import java.util.ArrayList;

/**
 * Tag picks the action: 0 finishes, 1 opens the editor, 2 imports text, 3 calls y, and any other
 * value exports the rules.
 */
public final class RoutingSettingAction implements bh1 {
    public final byte tag;
    public final RoutingSettingActivity activity;

    public RoutingSettingAction(RoutingSettingActivity activity, byte tag) {
        this.tag = tag;
        this.activity = activity;
    }

    @Override
    public final Object a() {
        switch (this.tag) {
            case 0:
                this.activity.finish();
                return gs4.a;
            case 1:
                this.activity.startActivity(new Intent(this.activity, RoutingEditActivity.class));
                return gs4.a;
            case 2: {
                String text;
                // If reading the text throws, a failure toast is shown and no task starts.
                try {
                    text = AppUtils.getText(this.activity);
                } catch (Exception e) {
                    ToastUtils.showError(this.activity, R.string.toast_failure);
                    return gs4.a;
                }
                kc2 scope = kz3.x(this.activity);
                // The text goes to RoutingSettingTask, launched on the scope kz3.x returns.
                tb.R(scope, qq0.Y, null, new RoutingSettingTask(text, this.activity, null, (byte) 0), 2);
                return gs4.a;
            }
            case 3:
                this.activity.y(new RoutingSettingCallback(this.activity, (byte) 3));
                return gs4.a;
            default: {
                ArrayList list = RoutingStore.getRules();
                // A null or empty rule list counts as failure, and setText is not called.
                if (list != null && !list.isEmpty()) {
                    AppUtils.setText(this.activity, JsonUtil.INSTANCE.toJson(list));
                    ToastUtils.showSuccess(this.activity, R.string.toast_success);
                } else {
                    ToastUtils.showError(this.activity, R.string.toast_failure);
                }
                return gs4.a;
            }
        }
    }
}
