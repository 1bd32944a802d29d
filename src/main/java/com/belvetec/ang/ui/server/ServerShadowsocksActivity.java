/*
 * Edits a SHADOWSOCKS profile through a composed form. composeContent builds the network options
 * and a remembered coroutine scope. It restores or creates a saveable ProfileConfigState, sets its
 * protocol to SHADOWSOCKS and loads the ss_securitys choices. All of these go into a content
 * lambda passed to composeDeleteConfirm. composeShadowsocksSettings draws a remarks text field and
 * a dropdown filled from that choice list. validate accepts any item.
 */
package com.belvetec.ang.ui.server;

import kotlinx.coroutines.CoroutineScope;
import com.hardblockvpn.android.R;
import com.belvetec.ang.dto.entities.ProfileItem;

import java.util.List;

import unnamed.ActionCallback;
import unnamed.AppHelpers;
import unnamed.Buttons;
import unnamed.ComposableLambdas;
import unnamed.Composables;
import unnamed.ConfigType;
import unnamed.Consumer2;
import unnamed.Defaults;
import unnamed.DispatchingSupplier;
import unnamed.FieldCallback;
import unnamed.ListHelper;
import unnamed.NetworkOptions;
import unnamed.ProfileConfigState;
import unnamed.ProfileEditorActivity;
import unnamed.ProfileSetup;
import unnamed.ResultUtils;
import unnamed.ScopeUpdate;
import unnamed.SettingsBlock;
import unnamed.ShadowsocksContent;
import unnamed.UiComposer;
import unnamed.UpdateBlock;

public final class ServerShadowsocksActivity extends ProfileEditorActivity {
    public static final int $stable = 0;
    public final ConfigType protocolType = ConfigType.SHADOWSOCKS;

    @Override
    public final ConfigType getConfigType() {
        return this.protocolType;
    }

    @Override
    public final boolean validate(ProfileItem item) {
        return true;
    }

    /**
     * Takes two tracked inputs: the state, whose change bit is 4 if changed and 2 if not, and the
     * choice list, 32 if changed and 16 if not.
     */
    public final void composeShadowsocksSettings(ProfileConfigState profileConfigState, List list, UiComposer composer, int i) {
        composer.startRestartGroup(809804904);
        int i3 = i | (composer.changed(profileConfigState) ? 4 : 2) | (composer.changed(list) ? 32 : 16);
        // Mask 0x13 keeps bits 1, 2 and 16. Worked with i = 0: both inputs unchanged gives i3 =
        // 18, so 18 & 19 = 18 and the test is false. A changed state gives 20 & 19 = 16, and a
        // changed list gives 34 & 19 = 2, so either change runs the body.
        if (composer.shouldExecute(i3 & 1, (i3 & 0x13) != 18)) {
            String stringResource = ResultUtils.getString(R.string.server_lab_id3, composer);
            String remarks = profileConfigState.getRemarks();
            // i4 is the state's change field. Both callbacks depend only on the state, so a change
            // in the list alone does not rebuild them.
            int i4 = i3 & 0xe;
            boolean z = i4 == 4;
            Object rememberedValue = composer.rememberedValue();
            Object empty = Defaults.EMPTY;
            if (z || rememberedValue == empty) {
                rememberedValue = new FieldCallback(profileConfigState, (byte) 8);
                composer.updateRememberedValue(rememberedValue);
            }
            Buttons.textField(stringResource, remarks, (Consumer2) rememberedValue, null, false, 0, null, 0, profileConfigState.isEnabled(), null, composer, 0, 760);
            String stringResource2 = ResultUtils.getString(R.string.server_lab_security, composer);
            String str = (String) profileConfigState.password.getValue();
            boolean z2 = i4 == 4;
            Object rememberedValue2 = composer.rememberedValue();
            if (z2 || rememberedValue2 == empty) {
                rememberedValue2 = new FieldCallback(profileConfigState, (byte) 9);
                composer.updateRememberedValue(rememberedValue2);
            }
            // (i3 << 3) & 0x380 moves the list's change bits (mask 0x70) into mask 0x380, matching
            // the list's third position in dropdownField's arguments.
            Buttons.dropdownField(stringResource2, str, list, (Consumer2) rememberedValue2, null, false, false, null, null, composer, (i3 << 3) & 0x380, 496);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The block keeps the state, the list and the original i.
            endRestartGroup.block = new SettingsBlock(this, profileConfigState, list, i, (byte) 21);
        }
    }

    @Override
    public final void composeContent(int i, UiComposer composer) {
        composer.startRestartGroup(-169902043);
        int i1 = i | (composer.changed(this) ? 4 : 2);
        if (composer.shouldExecute(i1 & 1, (i1 & 3) != 2)) {
            int i2 = i1 & 0xe;
            // The options are rebuilt on every executed pass rather than remembered.
            NetworkOptions options = ProfileEditorActivity.buildOptions(composer);
            Object rememberedValue = composer.rememberedValue();
            Object empty = Defaults.EMPTY;
            // The scope is created only when the slot is empty. It does not depend on changedSelf,
            // so one scope lasts for the composition.
            if (rememberedValue == empty) {
                rememberedValue = AppHelpers.createStateProvider(composer);
                composer.updateRememberedValue(rememberedValue);
            }
            final CoroutineScope scope = (CoroutineScope) rememberedValue;
            Object[] objArr = new Object[0];
            boolean changedSelf = i2 == 4;
            Object rememberedValue2 = composer.rememberedValue();
            if (changedSelf || rememberedValue2 == empty) {
                rememberedValue2 = new DispatchingSupplier(this, (byte) 0);
                composer.updateRememberedValue(rememberedValue2);
            }
            final ActionCallback initializer = (ActionCallback) rememberedValue2;
            final ProfileConfigState profileConfigState = (ProfileConfigState) Composables.rememberSaveable(objArr, ProfileConfigState.DEFAULT_CODEC, initializer, composer, 0);
            profileConfigState.protocol.setValue(ConfigType.SHADOWSOCKS);
            // The choices come from the ss_securitys array on every pass and are passed to the
            // content lambda along with the state, the options and the scope.
            final List stringArray = ListHelper.toList(ResultUtils.getStringArray(R.array.ss_securitys, composer));
            String configType = this.protocolType.toString();
            boolean z2 = composer.changedInstance(profileConfigState) | changedSelf;
            Object rememberedValue3 = composer.rememberedValue();
            if (z2 || rememberedValue3 == empty) {
                rememberedValue3 = new ProfileSetup(this, profileConfigState);
                composer.updateRememberedValue(rememberedValue3);
            }
            // The flags put this activity's change bits into mask 0x1c00 and OR in 0x1180.
            // Example: i1 = 4 gives 0x1980.
            composeDeleteConfirm(configType, (ActionCallback) rememberedValue3, ComposableLambdas.composableLambda(-1383951446, new ShadowsocksContent(this, profileConfigState, stringArray, options, scope, (byte) 1), composer), composer,
                    0x1180 | i1 << 9 & 0x1c00);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new UpdateBlock(this, i, (byte) 14);
        }
    }
}
