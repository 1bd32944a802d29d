/*
 * Runs one of five routing-screen actions on a RoutingSettingActivity, picked by the tag set at
 * construction; execute returns Unit.INSTANCE in every branch. Tag 0 finishes the activity, 1
 * opens RoutingEditActivity, 2 reads text with AppUtils.getText and hands it to a background task,
 * 3 passes a RoutingSettingCallback to activity.y, and any other tag writes the decoded rulesets
 * out as JSON.
 */
package unnamed;

import android.content.Intent;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import com.google.gson.Gson;
import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

import com.hardblockvpn.android.R;
import com.belvetec.ang.ui.routing.RoutingEditActivity;
import com.belvetec.ang.ui.routing.RoutingSettingActivity;

import java.util.ArrayList;

public final class RoutingSettingAction implements Navigator {
    public final byte tag;
    public final RoutingSettingActivity activity;

    public RoutingSettingAction(RoutingSettingActivity activity, byte tag) {
        this.tag = tag;
        this.activity = activity;
    }

    @Override
    public final Object execute() {
        switch (this.tag) {
            case 0:
                this.activity.finish();
                return Unit.INSTANCE;
            case 1:
                this.activity.startActivity(new Intent(this.activity, RoutingEditActivity.class));
                return Unit.INSTANCE;
            case 2: {
                String text;
                // If AppUtils.getText throws, an error toast is shown and no task is launched.
                try {
                    text = AppUtils.getText(this.activity);
                } catch (Exception e) {
                    Toasts.showError(this.activity, R.string.toast_failure);
                    return Unit.INSTANCE;
                }
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this.activity);
                // The text goes to RoutingSettingTask, launched on the activity's lifecycle scope.
                BuildersKt.launch(scope, Dispatchers.getIO(), null, new RoutingSettingTask(text, this.activity, null, (byte) 0), 2);
                return Unit.INSTANCE;
            }
            case 3:
                this.activity.y(new RoutingSettingCallback(this.activity, (byte) 3));
                return Unit.INSTANCE;
            // Covers tag 4 and every other tag value not matched above.
            default: {
                ArrayList list = AppPrefs.decodeRulesets();
                // A null or empty rulesets list shows the failure toast and writes nothing, rather
                // than writing the JSON text [].
                if (list != null && !list.isEmpty()) {
                    AppUtils.setText(this.activity, new Gson().toJson(list));
                    Toasts.showSuccess(this.activity, R.string.toast_success);
                } else {
                    Toasts.showError(this.activity, R.string.toast_failure);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
