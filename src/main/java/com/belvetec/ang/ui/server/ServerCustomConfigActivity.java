/*
 * Edits a custom server profile that is stored as raw JSON. onCreate loads the profile's remarks
 * and raw config text for the profile id, and Content passes them with back, save and delete
 * callbacks to ServerCustomConfigScreen. saveConfig and deleteConfig write the result and then
 * close the activity. Both paths set RESULT_OK before finishing, and a save also returns a "saved"
 * action and the stored guid in the result intent. The profile id and stored flag are lazy values
 * built from ConfigCallbacks initializers, and missing data leaves remarks and configContent as
 * empty strings.
 */
package com.belvetec.ang.ui.server;

import unnamed.Defaults;
import android.content.Intent;
import android.os.Bundle;

import com.belvetec.ang.handler.MmkvManager;
import com.google.gson.JsonParser;
import com.hardblockvpn.android.R;

import com.belvetec.ang.dto.entities.ProfileItem;

import unnamed.AppPrefs;
import unnamed.BaseActivity;
import unnamed.ConfigCallbacks;
import unnamed.ConfigRefresh;
import unnamed.CustomProfileParser;
import unnamed.ResultUtils;
import unnamed.Toasts;
import unnamed.LifecycleHelper;
import unnamed.ti1;
import unnamed.uh3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.LazyKt;
import kotlin.Lazy;

public final class ServerCustomConfigActivity extends BaseActivity {
    public static final int $stable = 0;
    /**
     * Profile id, computed on first use from a tag-0 ConfigCallbacks. Every read below goes
     * through getProfileId.
     */
    public final Lazy profileIdHolder;
    /**
     * Boolean computed on first use from a tag-1 ConfigCallbacks and passed to the screen.
     */
    public final Lazy storedFlag;

    public String remarks;
    public String configContent;

    public ServerCustomConfigActivity() {
        ConfigCallbacks profileIdAccessor = new ConfigCallbacks(this, (byte) 0);
        this.profileIdHolder = LazyKt.lazy(profileIdAccessor);

        ConfigCallbacks storedAccessor = new ConfigCallbacks(this, (byte) 1);
        this.storedFlag = LazyKt.lazy(storedAccessor);

        this.remarks = "";
        this.configContent = "";
    }

    public final String getProfileId() {
        return (String) this.profileIdHolder.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ProfileItem profile = AppPrefs.getProfile(getProfileId());
        String label = (profile != null) ? profile.getRemarks() : null;
        // An unknown id, or a profile without remarks, falls back to an empty string rather than
        // null.
        this.remarks = (label != null) ? label : "";

        String id = getProfileId();
        String stored = AppPrefs.serverRawStorage().decodeString(id);
        // The raw text is read by the profile id, matching the key that saveConfig writes under
        // when the returned guid equals that id.
        this.configContent = (stored != null) ? stored : "";
    }

    /**
     * Stores the config when it is a JSON object: the server with these remarks, and the JSON as
     * its full config (MmkvManager SERVER_RAW); otherwise it says the JSON is invalid and keeps the
     * screen open.
     */
    public final void saveConfig(String remarks, String content) {
        ProfileItem profile;
        try {
            // Only a JSON object is parsed into a profile. An array, a primitive, unparseable text
            // or any parser exception all give null; for example "[1]" is valid JSON but is
            // rejected.
            profile = JsonParser.parseString(content).isJsonObject() ? CustomProfileParser.instance.parseProfile(content) : null;
        } catch (Exception e) {
            profile = null;
        }
        if (profile == null) {
            Toasts.showError(this, R.string.toast_malformed_josn);
            // Returning here skips setResult and finish, so the activity stays open.
            return;
        }
        ProfileItem stored = AppPrefs.getProfile(getProfileId());
        if (stored != null) {
            // The new profile inherits the subscription id of the profile already stored under
            // this id. Nothing is copied when no profile exists there.
            profile.setSubscriptionId(stored.getSubscriptionId());
        }
        // Remarks typed on the screen replace any remarks parsed from the JSON.
        profile.setRemarks(remarks);
        String guid = AppPrefs.storeProfile(profile, getProfileId());
        // The raw JSON is written under the guid that storeProfile returned, so the raw text and
        // the profile share one key.
        MmkvManager.encodeServerRaw(guid, content);
        Toasts.showSuccess(this, R.string.toast_success);
        Intent intent = new Intent();
        // These extras let the caller tell a save and its guid apart from a delete, whose result
        // intent carries no extras.
        intent.putExtra("com.belvetec.ang.extra.PROFILE_EDITOR_ACTION", "saved");
        intent.putExtra("com.belvetec.ang.extra.PROFILE_EDITOR_GUID", guid);
        setResult(RESULT_OK, intent);
        finish();
    }

    /** Deletes the stored config. */
    public final Object deleteConfig() {
        // Removal is by profile id through ResultUtils, and the method returns null after
        // finishing.
        ResultUtils.removeServer(getProfileId());
        setResult(RESULT_OK, new Intent());
        finish();
        return null;
    }

    @Override
    public final void Content(int $changed, ti1 $composer) {
        $composer.a0(561216991);

        int changed = (($composer.h(this) ? 4 : 2) | $changed);
        if ($composer.R(changed & 1, (changed & 3) != 2)) {
            String profileId = getProfileId();
            // The lazy value is cast to Boolean and unboxed into a primitive.
            boolean isStored = (Boolean) this.storedFlag.getValue();
            String remarks = this.remarks;
            String content = this.configContent;

            // Callbacks are remembered and only recreated when this activity instance changes.
            boolean thisChanged = $composer.h(this);
            Object onBack = $composer.O();
            Object empty = Defaults.EMPTY;
            if (thisChanged || onBack == empty) {
                onBack = new ConfigCallbacks(this, (byte) 2);
                $composer.i0(onBack);
            }

            boolean thisChangedForSave = $composer.h(this);
            Object onSave = $composer.O();
            if (thisChangedForSave || onSave == empty) {
                // Save uses the one-argument ConfigRefresh, while the restart record below uses
                // the two-argument form with $changed.
                onSave = new ConfigRefresh(this);
                $composer.i0(onSave);
            }

            boolean thisChangedForDelete = $composer.h(this);
            Object onDelete = $composer.O();
            if (thisChangedForDelete || onDelete == empty) {
                onDelete = new ConfigCallbacks(this, (byte) 3);
                $composer.i0(onDelete);
            }

            // Positional order: profile id, stored flag, remarks, content, then back, save and
            // delete. The last argument is 0.
            LifecycleHelper.ServerCustomConfigScreen(
                    profileId,
                    isStored,
                    remarks,
                    content,
                    (Function0) onBack,
                    (Function2) onSave,
                    (Function0) onDelete,
                    $composer,
                    0
            );
        } else {
            $composer.U();
        }

        uh3 scope = $composer.t();
        if (scope != null) {
            scope.d = new ConfigRefresh(this, $changed);
        }
    }
}
