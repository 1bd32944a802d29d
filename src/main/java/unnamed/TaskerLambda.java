/*
 * Answers the plugin screen's two actions through one Navigator whose kind picks the branch. Kind
 * 0 flips activity.switchState. Kind 1 reads switchState, selectedIndex and profiles from the same
 * activity and ends the screen with a result. Both branches share that activity's state, so a save
 * sees whatever the last flip left.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvetec.ang.ui.shortcut.TaskerActivity;

import kotlin.Unit;

/**
 * The Tasker plugin screen's callbacks (TaskerLambda in the Java files), selected by kind: kind 0
 * turns the switch over; kind 1 saves: the chosen state and server go back to the plugin host as
 * its bundle (with a line that describes them), and the screen closes. Nothing is saved before a
 * server is chosen.
 */
public final class TaskerLambda implements Navigator {
    public final TaskerActivity activity;
    public final byte kind;

    public TaskerLambda(TaskerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object execute() {
        switch (kind) {
            case 0:
                activity.switchState.setValue(!((Boolean) activity.switchState.getValue()));
                break;
            case 1: {
                int index = ((Number) activity.selectedIndex.getValue()).intValue();
                // A negative index means no row is chosen; the screen then stays open and returns
                // nothing.
                if (index < 0) {
                    break;
                }
                boolean on = (Boolean) activity.switchState.getValue();
                TaskerOption option = (TaskerOption) activity.profiles.get(index);
                Bundle bundle = new Bundle();
                bundle.putBoolean("tasker_extra_bundle_switch", on);
                bundle.putString("tasker_extra_bundle_guid", option.guid);
                Intent result = new Intent();
                result.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle);
                // The description line reads, for example, "Start Office" when the switch is on
                // and the chosen option's name is Office.
                result.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", (on ? "Start " : "Stop ") + option.name);
                // The result is set before finish so the host receives it together with the close.
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
                break;
            }
            default:
                // Any kind other than 0 or 1 fails here at its first call.
                throw new UnsupportedOperationException("TaskerLambda kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
