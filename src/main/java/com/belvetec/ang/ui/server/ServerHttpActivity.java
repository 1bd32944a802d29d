/*
 * Editor screen for HTTP server profiles, built on ProfileEditorActivity. getConfigType reports
 * HTTP. Content creates or restores a ProfileConfigState, forces its type to HTTP, and passes a
 * save handler and a content block to ComposeDeleteConfirm under the protocol name.
 * showCredentialFields draws two labeled text fields bound to a state, each with its own
 * ServerHttpCallback handler cached per state. The content block, a ServerHttpBlock, holds this
 * activity and the same state object the save handler receives.
 */
package com.belvetec.ang.ui.server;

import kotlinx.coroutines.CoroutineScope;
import unnamed.AppHelpers;
import unnamed.Defaults;
import com.hardblockvpn.android.R;

import unnamed.ServerHttpHandler;
import unnamed.ServerHttpFactory;
import unnamed.ServerHttpBlock;
import unnamed.ConfigType;
import unnamed.ProfileEditorActivity;
import unnamed.ProfileConfigState;
import unnamed.Buttons;
import unnamed.ServerHttpRestart;
import unnamed.ComposeRestart;
import unnamed.ServerHttpCallback;
import unnamed.Composables;
import unnamed.ti1;
import unnamed.uh3;
import unnamed.zu1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ServerHttpActivity extends ProfileEditorActivity {
    public static final int $stable = 0;
    /**
     * Fixed at HTTP. It serves as getConfigType's answer, as the type stamped on the state, and as
     * the name passed to ComposeDeleteConfirm.
     */
    public final ConfigType protocol = ConfigType.HTTP;

    @Override
    public final ConfigType getConfigType() {
        return this.protocol;
    }

    public final void showCredentialFields(final ProfileConfigState profile, ti1 $composer, int $changed) {
        $composer.a0(-1969938843);
        int changed = ($changed | ($composer.f(profile) ? 4 : 2));
        if ($composer.R(changed & 1, (changed & 3) != 2)) {
            String usernameLabel = zu1.H(R.string.server_lab_security4, $composer);
            // The first field shows the state's network value under server_lab_security4. The
            // second shows getRemarks under server_lab_id4.
            String username = (String) profile.network.getValue();
            // Handlers are remembered and only recreated when the profile state changes.
            boolean profileChanged = (changed & 0xe) == 4;
            Object usernameHandler = $composer.O();
            Object empty = Defaults.EMPTY;
            if (profileChanged || usernameHandler == empty) {
                usernameHandler = new ServerHttpCallback(profile, (byte) 25);
                $composer.i0(usernameHandler);
            }

            // Both fields pass the same trailing arguments, ending 0 and 1016, so only the label,
            // value and handler differ between them.
            Buttons.LabeledTextField(usernameLabel, username, (Function1) usernameHandler, null, false, 0, null, 0, false, null, $composer, 0, 1016);

            String passwordLabel = zu1.H(R.string.server_lab_id4, $composer);
            String password = profile.getRemarks();
            Object passwordHandler = $composer.O();
            if (profileChanged || passwordHandler == empty) {
                // Byte tags 25 and 26 are all that separate the two field handlers, which both
                // hold the same profile state.
                passwordHandler = new ServerHttpCallback(profile, (byte) 26);
                $composer.i0(passwordHandler);
            }

            Buttons.LabeledTextField(passwordLabel, password, (Function1) passwordHandler, null, false, 0, null, 0, false, null, $composer, 0, 1016);
        } else {
            $composer.U();
        }

        uh3 scope = $composer.t();
        if (scope != null) {
            // The restart record stores byte tag 0, the unmerged $changed, this activity and the
            // profile.
            scope.d = new ServerHttpRestart((byte) 0, $changed, this, profile);
        }
    }

    @Override
    public final void Content(int $changed, ti1 $composer) {
        $composer.a0(-1738989003);

        int changed = (($composer.f(this) ? 4 : 2) | $changed);
        if ($composer.R(changed & 1, (changed & 3) != 2)) {
            Object state = $composer.O();
            Object empty = Defaults.EMPTY;
            if (state == empty) {
                state = AppHelpers.rememberScope($composer);
                $composer.i0(state);
            }
            CoroutineScope coroutineScope = (CoroutineScope) state;

            Object[] saverKeys = new Object[0];
            boolean thisChanged = (changed & 0xe) == 4;
            Object configFactory = $composer.O();
            if (thisChanged || configFactory == empty) {
                // The factory builds the initial state when none is saved. It is rebuilt only when
                // the activity bit test above passes.
                configFactory = new ServerHttpFactory(this, (byte) 28);
                $composer.i0(configFactory);
            }

            final ProfileConfigState profileState = (ProfileConfigState) Composables.rememberSaveable(
                    saverKeys,
                    ProfileConfigState.DEFAULT_CODEC,
                    (Function0) configFactory,
                    $composer,
                    0
            );
            // The type is set after creation or restoration, so a restored state carrying another
            // type is still edited as HTTP.
            profileState.setConfigType(this.protocol);

            String protocolName = this.protocol.toString();

            // The save handler holds both the state and this activity, so it is rebuilt when
            // either changes.
            boolean stateChanged = $composer.h(profileState) | thisChanged;
            Object onSave = $composer.O();
            if (stateChanged || onSave == empty) {
                onSave = new ServerHttpHandler(this, profileState, (byte) 13);
                $composer.i0(onSave);
            }

            // The flags value moves bits 1 to 3 of changed into bits 10 to 12 and ORs in 4480. For
            // example, changed 4 gives (4 << 9) & 7168 = 2048, and 2048 | 4480 = 6528.
            ComposeDeleteConfirm(
                    protocolName,
                    (Function0) onSave,
                    Composables.lambda(
                            -895708550,
                            new ServerHttpBlock(this, profileState, (byte) 10),
                            $composer
                    ),
                    $composer,
                    (((changed << 9) & 7168) | 4480)
            );
        } else {
            $composer.U();
        }

        uh3 scope = $composer.t();
        if (scope != null) {
            // The restart record uses byte tag 12 with the unmerged $changed.
            scope.d = new ComposeRestart(this, $changed, (byte) 12);
        }
    }
}
