/*
 * Edits a HYSTERIA2 profile through a composed form. composeContent gets a saveable
 * ProfileConfigState, sets its protocol to HYSTERIA2 on every pass, and hands it to
 * composeDeleteConfirm along with a delete callback and a content lambda. composeHysteria2Settings
 * draws this protocol's fields from that same state. validate checks a ProfileItem and may fill in
 * its security. Both composing methods open a restart group and skip their body when shouldExecute
 * allows. At the end they attach a block built from their own arguments to the scope returned by
 * endRestartGroup.
 */
package com.belvetec.ang.ui.server;

import com.hardblockvpn.android.R;
import com.belvetec.ang.dto.entities.ProfileItem;

import unnamed.ActionCallback;
import unnamed.BandwidthCallback;
import unnamed.Buttons;
import unnamed.CallbackLambda;
import unnamed.ComposableLambdas;
import unnamed.Composables;
import unnamed.ConfigType;
import unnamed.Consumer2;
import unnamed.ContentLambda;
import unnamed.Defaults;
import unnamed.FieldCallback;
import unnamed.ProfileConfigState;
import unnamed.ProfileEditorActivity;
import unnamed.ProtocolCallback;
import unnamed.ResultUtils;
import unnamed.ScopeUpdate;
import unnamed.ShareRunnable;
import unnamed.StringUtils;
import unnamed.TextLayoutHelper;
import unnamed.UiComposer;
import unnamed.UpdateBlock;

/**
 * Gives the shared profile editor its fixed type through getConfigType, and adds a password check
 * and this protocol's form.
 */
public final class ServerHysteria2Activity extends ProfileEditorActivity {
    public static final int $stable = 0;
    /**
     * Returned by getConfigType; composeContent also passes its toString() as the first argument
     * to composeDeleteConfirm.
     */
    public final ConfigType protocolType = ConfigType.HYSTERIA2;

    @Override
    public final ConfigType getConfigType() {
        return this.protocolType;
    }

    @Override
    public final boolean validate(ProfileItem item) {
        String password = item.getPassword();
        if (password != null && !StringUtils.isBlank(password)) {
            String security = item.getSecurity();
            if (security == null || StringUtils.isBlank(security)) {
                item.setSecurity("tls");
            }
            return true;
        }
        return false;
    }

    /**
     * Draws ten text fields and one toggle, each showing one property of profileConfigState. Edits
     * go through a callback built from the state and a selector byte. The i argument carries the
     * caller's bits, and the state's own change bit is ORed in: 4 if changed, 2 if not.
     */
    public final void composeHysteria2Settings(ProfileConfigState profileConfigState, UiComposer composer, int i) {
        composer.startRestartGroup(-1065489538);
        int i1 = i | (composer.changed(profileConfigState) ? 4 : 2);
        // Worked values with i = 0: a changed state gives i1 = 4, so (4 & 3) = 0, the test is true
        // and the body runs. An unchanged state gives i1 = 2, so (2 & 3) == 2 and shouldExecute
        // receives (0, false).
        if (composer.shouldExecute(i1 & 1, (i1 & 3) != 2)) {
            String stringResource = ResultUtils.getString(R.string.server_lab_id3, composer);
            String remarks = profileConfigState.getRemarks();
            // i2 keeps the three change bits for profileConfigState. Each "i2 == 4" below is true
            // only when the composer reported the state as changed.
            int i2 = i1 & 0xe;
            boolean z = i2 == 4;
            // rememberedValue takes no key, so each read is matched to its slot by call order. The
            // eleven remember blocks must stay in this sequence, one per field.
            Object rememberedValue = composer.rememberedValue();
            Object empty = Defaults.EMPTY;
            // A callback is rebuilt only when the state changed or the slot still holds
            // Defaults.EMPTY. Otherwise the stored instance is cast back and reused.
            if (z || rememberedValue == empty) {
                rememberedValue = new FieldCallback(profileConfigState, (byte) 3);
                composer.updateRememberedValue(rememberedValue);
            }
            // Only the remarks field passes profileConfigState.isEnabled() in the slot where every
            // other text field passes false; its last flag is 760 rather than 1016.
            Buttons.textField(stringResource, remarks, (Consumer2) rememberedValue, null, false, 0, null, 0, profileConfigState.isEnabled(), null, composer, 0, 760);
            String stringResource2 = ResultUtils.getString(R.string.server_obfs_password, composer);
            String str = (String) profileConfigState.obfs.getValue();
            boolean z2 = i2 == 4;
            Object rememberedValue2 = composer.rememberedValue();
            if (z2 || rememberedValue2 == empty) {
                rememberedValue2 = new FieldCallback(profileConfigState, (byte) 5);
                composer.updateRememberedValue(rememberedValue2);
            }
            Buttons.textField(stringResource2, str, (Consumer2) rememberedValue2, null, false, 0, null, 0, false, null, composer, 0, 1016);
            String stringResource3 = ResultUtils.getString(R.string.server_lab_port_hop, composer);
            String str2 = (String) profileConfigState.obfsParam.getValue();
            boolean z3 = i2 == 4;
            Object rememberedValue3 = composer.rememberedValue();
            if (z3 || rememberedValue3 == empty) {
                rememberedValue3 = new FieldCallback(profileConfigState, (byte) 6);
                composer.updateRememberedValue(rememberedValue3);
            }
            Buttons.textField(stringResource3, str2, (Consumer2) rememberedValue3, null, false, 0, null, 0, false, null, composer, 0, 1016);
            String stringResource4 = ResultUtils.getString(R.string.server_lab_port_hop_interval, composer);
            String str3 = (String) profileConfigState.ports.getValue();
            boolean z4 = i2 == 4;
            Object rememberedValue4 = composer.rememberedValue();
            if (z4 || rememberedValue4 == empty) {
                rememberedValue4 = new FieldCallback(profileConfigState, (byte) 7);
                composer.updateRememberedValue(rememberedValue4);
            }
            Buttons.textField(stringResource4, str3, (Consumer2) rememberedValue4, null, false, 0, null, 0, false, null, composer, 0, 1016);
            String stringResource5 = ResultUtils.getString(R.string.server_lab_bandwidth_down, composer);
            String str4 = (String) profileConfigState.upMbps.getValue();
            boolean z5 = i2 == 4;
            Object rememberedValue5 = composer.rememberedValue();
            if (z5 || rememberedValue5 == empty) {
                // This field and the next two use BandwidthCallback with selector bytes 27 to 29,
                // not FieldCallback. The selector byte decides which callback variant the state
                // gets.
                rememberedValue5 = new BandwidthCallback(profileConfigState, (byte) 27);
                composer.updateRememberedValue(rememberedValue5);
            }
            Buttons.textField(stringResource5, str4, (Consumer2) rememberedValue5, null, false, 0, null, 0, false, null, composer, 0, 1016);
            String stringResource6 = ResultUtils.getString(R.string.server_lab_bandwidth_up, composer);
            String str5 = (String) profileConfigState.downMbps.getValue();
            boolean z6 = i2 == 4;
            Object rememberedValue6 = composer.rememberedValue();
            if (z6 || rememberedValue6 == empty) {
                rememberedValue6 = new BandwidthCallback(profileConfigState, (byte) 28);
                composer.updateRememberedValue(rememberedValue6);
            }
            Buttons.textField(stringResource6, str5, (Consumer2) rememberedValue6, null, false, 0, null, 0, false, null, composer, 0, 1016);
            String stringResource7 = ResultUtils.getString(R.string.server_lab_allow_insecure, composer);
            // Unboxing to boolean needs allowInsecure to hold a non-null Boolean; a null value
            // throws NullPointerException here.
            boolean booleanValue = (Boolean) profileConfigState.allowInsecure.getValue();
            boolean z7 = i2 == 4;
            Object rememberedValue7 = composer.rememberedValue();
            if (z7 || rememberedValue7 == empty) {
                rememberedValue7 = new BandwidthCallback(profileConfigState, (byte) 29);
                composer.updateRememberedValue(rememberedValue7);
            }
            TextLayoutHelper.toggleRow(null, stringResource7, null, booleanValue, (Consumer2) rememberedValue7, null, false, composer, 0, 101);
            String stringResource8 = ResultUtils.getString(R.string.server_lab_sni, composer);
            String str6 = (String) profileConfigState.fingerprintHash.getValue();
            boolean z8 = i2 == 4;
            Object rememberedValue8 = composer.rememberedValue();
            if (z8 || rememberedValue8 == empty) {
                rememberedValue8 = new FieldCallback(profileConfigState, (byte) 0);
                composer.updateRememberedValue(rememberedValue8);
            }
            Buttons.textField(stringResource8, str6, (Consumer2) rememberedValue8, null, false, 0, null, 0, false, null, composer, 0, 1016);
            String stringResource9 = ResultUtils.getString(R.string.server_lab_ech_config_list, composer);
            String str7 = (String) profileConfigState.multiplexMode.getValue();
            boolean z9 = i2 == 4;
            Object rememberedValue9 = composer.rememberedValue();
            if (z9 || rememberedValue9 == empty) {
                rememberedValue9 = new FieldCallback(profileConfigState, (byte) 1);
                composer.updateRememberedValue(rememberedValue9);
            }
            Buttons.textField(stringResource9, str7, (Consumer2) rememberedValue9, null, false, 0, null, 0, false, null, composer, 0, 1016);
            String stringResource10 = ResultUtils.getString(R.string.server_lab_pinned_ca256, composer);
            String str8 = (String) profileConfigState.tag.getValue();
            boolean z10 = i2 == 4;
            Object rememberedValue10 = composer.rememberedValue();
            if (z10 || rememberedValue10 == empty) {
                rememberedValue10 = new FieldCallback(profileConfigState, (byte) 2);
                composer.updateRememberedValue(rememberedValue10);
            }
            Buttons.textField(stringResource10, str8, (Consumer2) rememberedValue10, null, false, 0, null, 0, false, null, composer, 0, 1016);
            String stringResource11 = ResultUtils.getString(R.string.server_lab_final_mask, composer);
            String str9 = (String) profileConfigState.path.getValue();
            boolean z11 = i2 == 4;
            Object rememberedValue11 = composer.rememberedValue();
            if (z11 || rememberedValue11 == empty) {
                rememberedValue11 = new FieldCallback(profileConfigState, (byte) 4);
                composer.updateRememberedValue(rememberedValue11);
            }
            Buttons.textField(stringResource11, str9, (Consumer2) rememberedValue11, null, false, 0, null, 0, false, null, composer, 0, 1016);
        } else {
            // When skipped, no labels are read and no callbacks are created or replaced.
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The scope is null when there is nothing to attach to. Otherwise the block keeps the
            // original i, not i1, together with this activity and the state.
            endRestartGroup.block = new ShareRunnable((byte) 1, i, this, profileConfigState);
        }
    }

    @Override
    public final void composeContent(int i, UiComposer composer) {
        // Builds the whole editor screen: the saveable state, a delete callback and a content
        // lambda, all handed to composeDeleteConfirm from the base class.
        composer.startRestartGroup(522057957);
        int i1 = (composer.changed(this) ? 4 : 2) | i;
        if (composer.shouldExecute(i1 & 1, (i1 & 3) != 2)) {
            Object[] objArr = new Object[0];
            // i2 holds the change bits for this activity. changedSelf is true only when the
            // composer reported this instance as changed.
            int i2 = i1 & 0xe;
            boolean changedSelf = i2 == 4;
            Object rememberedValue = composer.rememberedValue();
            Object empty = Defaults.EMPTY;
            if (changedSelf || rememberedValue == empty) {
                rememberedValue = new ProtocolCallback(this, (byte) 29);
                composer.updateRememberedValue(rememberedValue);
            }
            ActionCallback initializer = (ActionCallback) rememberedValue;
            // rememberSaveable receives no keys, the state's DEFAULT_CODEC, and the
            // ProtocolCallback initializer that builds a new state.
            ProfileConfigState profileConfigState = (ProfileConfigState) Composables.rememberSaveable(objArr, ProfileConfigState.DEFAULT_CODEC, initializer, composer, 0);
            // Runs on every executed pass, so the state's protocol is HYSTERIA2 even if a restored
            // state held another value.
            profileConfigState.protocol.setValue(ConfigType.HYSTERIA2);
            String configType = this.protocolType.toString();
            // The non-short-circuit | makes changedInstance run on every pass, whatever
            // changedSelf is.
            boolean z2 = composer.changedInstance(profileConfigState) | changedSelf;
            Object rememberedValue2 = composer.rememberedValue();
            if (z2 || rememberedValue2 == empty) {
                rememberedValue2 = new CallbackLambda(this, profileConfigState, (byte) 14);
                composer.updateRememberedValue(rememberedValue2);
            }
            // The flags move this activity's change bits (mask 0xe) up by nine places into mask
            // 0x1c00 and OR in 0x1180. Example: i1 = 4 gives 0x800, so the flags are 0x1980.
            composeDeleteConfirm(configType, (ActionCallback) rememberedValue2, ComposableLambdas.composableLambda(-914778390, new ContentLambda(this, profileConfigState, (byte) 11), composer), composer, i1 << 9 & 0x1c00 | 0x1180);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Keeps the original i and a selector byte for this screen.
            endRestartGroup.block = new UpdateBlock(this, i, (byte) 13);
        }
    }
}
