/*
 * Edits a SOCKS profile through a composed form. composeContent remembers a coroutine scope and
 * restores or creates a saveable ProfileConfigState. It sets the state's protocol to this
 * activity's type and passes the state to composeDeleteConfirm along with a delete callback and a
 * content lambda. composeSocksSettings draws two text fields from that state. One shows the
 * network value and one shows the remarks, and both write through FieldCallback selectors 10 and
 * 11.
 */
package com.belvetec.ang.ui.server;

import kotlinx.coroutines.CoroutineScope;
import com.hardblockvpn.android.R;

import unnamed.ActionCallback;
import unnamed.AppHelpers;
import unnamed.Buttons;
import unnamed.CallbackLambda;
import unnamed.ComposableLambdas;
import unnamed.Composables;
import unnamed.ConfigType;
import unnamed.Consumer2;
import unnamed.ContentLambda;
import unnamed.Defaults;
import unnamed.DispatchingSupplier;
import unnamed.FieldCallback;
import unnamed.ProfileConfigState;
import unnamed.ProfileEditorActivity;
import unnamed.ResultUtils;
import unnamed.ScopeUpdate;
import unnamed.ShareRunnable;
import unnamed.UiComposer;
import unnamed.UpdateBlock;

public final class ServerSocksActivity extends ProfileEditorActivity {
    public static final int $stable = 0;
    public final ConfigType protocolType = ConfigType.SOCKS;

    @Override
    public final ConfigType getConfigType() {
        return this.protocolType;
    }

    public final void composeSocksSettings(ProfileConfigState profileConfigState, UiComposer composer, int i) {
        composer.startRestartGroup(1191691818);
        // The state's change bit is 4 if changed and 2 if not. With i = 0 and an unchanged state,
        // i1 = 2, so (i1 & 3) != 2 is false and the body can be skipped.
        int i1 = i | (composer.changed(profileConfigState) ? 4 : 2);
        if (composer.shouldExecute(i1 & 1, (i1 & 3) != 2)) {
            String stringResource = ResultUtils.getString(R.string.server_lab_security4, composer);
            String str = (String) profileConfigState.network.getValue();
            int i3 = i1 & 0xe;
            // Both callbacks are rebuilt only when the state changed or their slot is empty; the
            // two "== 4" tests read the same i3.
            boolean z = i3 == 4;
            Object rememberedValue = composer.rememberedValue();
            Object empty = Defaults.EMPTY;
            if (z || rememberedValue == empty) {
                rememberedValue = new FieldCallback(profileConfigState, (byte) 10);
                composer.updateRememberedValue(rememberedValue);
            }
            Buttons.textField(stringResource, str, (Consumer2) rememberedValue, null, false, 0, null, 0, false, null, composer, 0, 1016);
            String stringResource2 = ResultUtils.getString(R.string.server_lab_id4, composer);
            String remarks = profileConfigState.getRemarks();
            boolean z2 = i3 == 4;
            Object rememberedValue2 = composer.rememberedValue();
            if (z2 || rememberedValue2 == empty) {
                rememberedValue2 = new FieldCallback(profileConfigState, (byte) 11);
                composer.updateRememberedValue(rememberedValue2);
            }
            // Unlike the other two forms, the remarks field here passes false in the
            // enabled-argument slot and the common 1016 flag.
            Buttons.textField(stringResource2, remarks, (Consumer2) rememberedValue2, null, false, 0, null, 0, false, null, composer, 0, 1016);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The block keeps selector byte 3, the original i, this activity and the state.
            endRestartGroup.block = new ShareRunnable((byte) 3, i, this, profileConfigState);
        }
    }

    @Override
    public final void composeContent(int i, UiComposer composer) {
        composer.startRestartGroup(192261861);
        int i1 = (composer.changed(this) ? 4 : 2) | i;
        if (composer.shouldExecute(i1 & 1, (i1 & 3) != 2)) {
            Object rememberedValue0 = composer.rememberedValue();
            Object empty = Defaults.EMPTY;
            // The scope is remembered before the state, so this slot comes first in the call
            // order. It is created once and not rebuilt when this activity changes.
            if (rememberedValue0 == empty) {
                rememberedValue0 = AppHelpers.createStateProvider(composer);
                composer.updateRememberedValue(rememberedValue0);
            }
            final CoroutineScope scope = (CoroutineScope) rememberedValue0;
            Object[] objArr = new Object[0];
            int i2 = i1 & 0xe;
            boolean changedSelf = i2 == 4;
            Object rememberedValue = composer.rememberedValue();
            if (changedSelf || rememberedValue == empty) {
                // DispatchingSupplier with byte 1 builds the initial state here, while the
                // Shadowsocks screen uses byte 0.
                rememberedValue = new DispatchingSupplier(this, (byte) 1);
                composer.updateRememberedValue(rememberedValue);
            }
            final ActionCallback initializer = (ActionCallback) rememberedValue;
            final ProfileConfigState profileConfigState = (ProfileConfigState) Composables.rememberSaveable(objArr, ProfileConfigState.DEFAULT_CODEC, initializer, composer, 0);
            ConfigType type = this.protocolType;
            // Uses setProtocol with protocolType on every pass, so the state always carries SOCKS
            // before it reaches the content lambda.
            profileConfigState.setProtocol(type);
            String configType = type.toString();
            // The non-short-circuit | calls changedInstance on every pass, even when changedSelf
            // is already true.
            boolean z2 = composer.changedInstance(profileConfigState) | changedSelf;
            Object rememberedValue2 = composer.rememberedValue();
            if (z2 || rememberedValue2 == empty) {
                rememberedValue2 = new CallbackLambda(this, profileConfigState, (byte) 15);
                composer.updateRememberedValue(rememberedValue2);
            }
            // The flags move this activity's change bits into mask 0x1c00 and OR in 0x1180.
            // Example: i1 = 4 gives 0x1980.
            composeDeleteConfirm(configType, (ActionCallback) rememberedValue2, ComposableLambdas.composableLambda(-1164041750, new ContentLambda(this, profileConfigState, (byte) 12), composer), composer, 0x1180 | i1 << 9 & 0x1c00);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Keeps the original i so the restart sees the caller's bits, not the ones computed
            // here.
            endRestartGroup.block = new UpdateBlock(this, i, (byte) 15);
        }
    }
}
