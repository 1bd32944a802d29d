/*
 * A Consumer2 callback for the routing settings screen, whose action is chosen by the kind byte
 * fixed at construction. Each kind expects its own argument type (String, Number or
 * RoutingPreset), and a wrong type throws ClassCastException. Unknown kinds throw
 * UnsupportedOperationException.
 */
package unnamed;

import android.content.Intent;

import com.hardblockvpn.android.R;
import com.belvetec.ang.ui.routing.RoutingEditActivity;
import com.belvetec.ang.ui.routing.RoutingSettingActivity;

import kotlin.Unit;

/**
 * The routing settings screen's callbacks with an argument: 0 stores the chosen domain strategy,
 * 1 opens the editor on the ruleset at an index, 2 resets the rulesets to a preset.
 */
public final class RoutingSettingHandler implements Consumer2 {
    public final RoutingSettingActivity activity;
    public final byte kind;

    public RoutingSettingHandler(RoutingSettingActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                AppPrefs.settingsStorage().encode("pref_routing_domain_strategy", (String) value);
                // The value is stored first and then mirrored into the screen state, so the picker
                // shows it without reloading settings.
                this.activity.domainStrategyState.setValue(value);
                return Unit.INSTANCE;
            case 1:
                // The index travels under the extra RoutingEditLambda reads back, where -1 means a
                // new ruleset. Any Number works, so a Long 2 arrives as 2.
                this.activity.startActivity(new Intent(this.activity, RoutingEditActivity.class)
                        .putExtra(RoutingEditLambda.EXTRA_INDEX, ((Number) value).intValue()));
                return Unit.INSTANCE;
            case 2: {
                // The preset's rulesets replace the unlocked ones (PrefsManager.resetRoutingRules).
                String json = ClipboardWriter.readAssetText(this.activity, ((RoutingPreset) value).fileName);
                // A missing asset gives null, which short-circuits past resetRoutingRules and
                // counts as a failure.
                boolean reset = json != null && PrefsManager.resetRoutingRules(json);
                ((RoutingSettingViewModel) this.activity.viewModel.getValue()).refresh();
                if (reset) {
                    Toasts.showSuccess(this.activity, R.string.toast_success);
                } else {
                    Toasts.showError(this.activity, R.string.toast_failure);
                }
                return Unit.INSTANCE;
            }
            default:
                throw new UnsupportedOperationException("RoutingSettingHandler kind " + this.kind);
        }
    }
}
