/*
 * A Consumer2 callback bound to a routing editor; only kind 29 is handled and any other kind
 * throws. It takes the edited RulesetItem, writes it into the stored list through AppPrefs, then
 * shows a toast and closes the editor. This order means the list is stored before the activity
 * finishes.
 */
package unnamed;

import com.hardblockvpn.android.R;
import com.belvetec.ang.dto.entities.RulesetItem;
import com.belvetec.ang.ui.routing.RoutingEditActivity;

import java.util.ArrayList;

import kotlin.Unit;

/** Kind 29: the routing editor's save. */
public final class RoutingEditCallbacks implements Consumer2 {
    public final RoutingEditActivity activity;
    public final byte kind;

    public RoutingEditCallbacks(RoutingEditActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (this.kind != 29) {
            throw new UnsupportedOperationException("RoutingEditCallbacks kind " + this.kind);
        }
        RulesetItem ruleset = (RulesetItem) value;
        ArrayList rules = AppPrefs.decodeRulesets();
        // A missing stored list is treated as empty, so the first save creates a list of one.
        if (rules == null) {
            rules = new ArrayList();
        }
        // Any index outside 0 to size - 1 counts as a new ruleset. That includes -1 and an index
        // left past the end after the list shrank.
        int index = this.activity.getIndex();
        // The edited ruleset keeps its place; a new one goes to the front, as RulesetEnabledSetter
        // puts a ruleset the stored list lacks.
        if (index >= 0 && index < rules.size()) {
            rules.set(index, ruleset);
        } else {
            rules.add(0, ruleset);
        }
        AppPrefs.encodeRulesets(rules);
        Toasts.showSuccess(this.activity, R.string.toast_success);
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
