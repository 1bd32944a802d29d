/*
 * Builds a list of profile choices and preselects a switch value and a profile from the plugin
 * bundle in the launching intent, then shows them through FlowBuilders.taskerScreen. onCreate
 * fills profiles and sets the two MutableState fields; Content only reads them and passes two
 * remembered TaskerLambda callbacks, rebuilt when this activity is reported changed. An exception
 * while reading the bundle is logged and not rethrown.
 */
package com.belvetec.ang.ui.shortcut;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.belvetec.ang.dto.entities.ProfileItem;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.compose.runtime.MutableState;

import unnamed.AppPrefs;
import unnamed.BaseComposeActivity;
import unnamed.Composer;
import unnamed.ContentScopeLambda;
import unnamed.Defaults;
import unnamed.FlowBuilders;
import unnamed.Navigator;
import unnamed.ScopeUpdate;
import unnamed.RootManagerLogger;
import unnamed.StateFactory;
import unnamed.TaskerLambda;
import unnamed.TaskerOption;

public final class TaskerActivity extends BaseComposeActivity {
    public static final int $stable = 0;
    /**
     * Index 0 is always the Default option, added first in onCreate; selectedIndex values refer to
     * positions in this list.
     */
    public final ArrayList profiles = new ArrayList();
    public final MutableState switchState;
    /**
     * -1 means no option is selected, which is also the result for a guid not found in profiles.
     */
    public final MutableState selectedIndex;

    public TaskerActivity() {
        this.switchState = StateFactory.mutableStateOf(Boolean.FALSE);
        this.selectedIndex = StateFactory.mutableStateOf(-1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        profiles.add(new TaskerOption("Default", "Default"));
        ArrayList serverIds = AppPrefs.allServerIds();
        Iterator iterator = serverIds.iterator();

        while (iterator.hasNext()) {
            String guid = (String) iterator.next();
            // Ids whose profile decodes to null are skipped, so positions in profiles need not
            // match positions in serverIds: with ids a, b, c and b undecodable, c sits at index 2.
            ProfileItem profile = AppPrefs.decodeProfile(guid);
            if (profile != null) {
                String remarks = profile.getRemarks();
                profiles.add(new TaskerOption(remarks, guid));
            }
        }

        // Preselect the switch state and profile from the plugin bundle, if present.
        try {
            Intent intent = this.getIntent();
            BaseBundle intentBundle = intent != null ? intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE") : null;
            // getBoolean yields a value whenever the bundle exists, so this local is null only
            // when there is no bundle; it shadows the field, which is set through
            // this.switchState.
            Boolean switchState = intentBundle != null ? intentBundle.getBoolean("tasker_extra_bundle_switch", false) : null;
            String guid = intentBundle != null ? intentBundle.getString("tasker_extra_bundle_guid", "") : null;
            // A missing or empty guid leaves both states at their defaults, even if the switch
            // flag is present.
            if (switchState != null && !TextUtils.isEmpty(guid)) {
                this.switchState.setValue(switchState);
                int index = 0;
                Iterator optionIterator = profiles.iterator();

                // Linear search for the first option with the bundle's guid. A guid of "Default"
                // gives 0, and an unknown or removed guid gives -1.
                while (true) {
                    if (!optionIterator.hasNext()) {
                        index = -1;
                        break;
                    }

                    TaskerOption option = (TaskerOption) optionIterator.next();
                    // For profiles [Default, A with guid g1, B with guid g2] and bundle guid g2,
                    // the loop passes indices 0 and 1 and stops with index 2.
                    if (option.guid.equals(String.valueOf(guid))) {
                        break;
                    }
                    ++index;
                }

                this.selectedIndex.setValue(index);
            }
        } catch (Exception e) {
            // The defaults set in the constructor stay in place.
            RootManagerLogger.logger.logMessage(Log.ERROR, "com.example.vpnclient", "Failed to initialize Tasker settings", e);
        }

    }

    @Override
    public final void Content(int i, Composer composer) {
        composer.startRestartGroup(-38283132);
        int dirty = (composer.changed(this) ? 4 : 2) | i;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            boolean changed = (dirty & 14) == 4;
            Object remembered = composer.rememberedValue();
            if (changed || remembered == Defaults.EMPTY) {
                remembered = new TaskerLambda(this, (byte) 0);
                composer.updateRememberedValue(remembered);
            }

            Navigator onSwitchToggle = (Navigator) remembered;
            changed = (dirty & 14) == 4;
            remembered = composer.rememberedValue();
            if (changed || remembered == Defaults.EMPTY) {
                remembered = new TaskerLambda(this, (byte) 1);
                composer.updateRememberedValue(remembered);
            }

            FlowBuilders.taskerScreen(profiles, switchState, selectedIndex, onSwitchToggle, (Navigator) remembered, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ContentScopeLambda(this, i, (byte) 29);
        }
    }
}
