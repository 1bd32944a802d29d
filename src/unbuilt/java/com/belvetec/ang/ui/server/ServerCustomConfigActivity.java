package com.belvetec.ang.ui.server;

import android.os.Bundle;

import com.belvetec.ang.dto.entities.ProfileItem;

import unnamed.AppPrefs;
import unnamed.BaseActivity;
import unnamed.ConfigCallbacks;
import unnamed.ConfigRefresh;
import unnamed.LifecycleHelper;
import unnamed.bh1;
import unnamed.dc4;
import unnamed.fy;
import unnamed.mh0;
import unnamed.rh1;
import unnamed.ti1;
import unnamed.uh3;

public final class ServerCustomConfigActivity extends BaseActivity {
    public static final int DEFAULT_FLAGS = 0;
    public final dc4 profileIdHolder;
    public final dc4 useCustomConfig;

    public String remarks;
    public String configContent;

    public ServerCustomConfigActivity() {
        ConfigCallbacks profileIdAccessor = new ConfigCallbacks(this, (byte) 0);
        this.profileIdHolder = new dc4(profileIdAccessor);

        ConfigCallbacks customConfigFlag = new ConfigCallbacks(this, (byte) 1);
        this.useCustomConfig = new dc4(customConfigFlag);

        // Empty defaults mean Content never receives null, even before onCreate.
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
        // A missing profile and a profile with null remarks both give "".
        this.remarks = (label != null) ? label : "";

        String id = getProfileId();
        // The raw config is stored under the profile id; if nothing is stored, the editor starts
        // empty.
        String stored = AppPrefs.serverRawStorage().e(id);
        this.configContent = (stored != null) ? stored : "";
    }

    @Override
    public final void Content(int $changed, ti1 $composer) {
        $composer.a0(561216991);

        int changed = (($composer.h(this) ? 4 : 2) | $changed);
        if ($composer.R(changed & 1, (changed & 3) != 2)) {
            String profileId = getProfileId();
            // This unboxes the holder's value, so it must hold a non-null Boolean or this line
            // throws.
            boolean enabled = (Boolean) this.useCustomConfig.getValue();
            String remarks = this.remarks;
            String content = this.configContent;

            // Callbacks are remembered and only recreated when this activity instance changes.
            boolean thisChanged = $composer.h(this);
            Object onBack = $composer.O();
            fy empty = mh0.a;
            if (thisChanged || onBack == empty) {
                onBack = new ConfigCallbacks(this, (byte) 2);
                $composer.i0(onBack);
            }

            boolean thisChangedForSave = $composer.h(this);
            Object onSave = $composer.O();
            if (thisChangedForSave || onSave == empty) {
                // The save callback is remembered like the others and is rebuilt only when this
                // instance changes.
                onSave = new ConfigRefresh(this);
                $composer.i0(onSave);
            }

            boolean thisChangedForReset = $composer.h(this);
            Object onReset = $composer.O();
            if (thisChangedForReset || onReset == empty) {
                onReset = new ConfigCallbacks(this, (byte) 3);
                $composer.i0(onReset);
            }

            LifecycleHelper.ServerCustomConfigScreen(
                    profileId,
                    enabled,
                    remarks,
                    content,
                    (bh1) onBack,
                    (rh1) onSave,
                    (bh1) onReset,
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
