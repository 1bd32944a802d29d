/*
 * Builds the WireGuard profile editor on the ProfileEditorActivity base. composeContent follows
 * the same remember sequence as the other editors: a coroutine scope, a state initializer, a
 * saveable ProfileConfigState pinned to WireGuard, and a ProfileSetup save action, all passed to
 * composeDeleteConfirm. Its content lambda draws only the inherited basic fields and ownSection,
 * with no transport or security section. ownSection maps each WireGuard value onto a slot of the
 * shared state through field, which binds a text field directly to that MutableState.
 */
package com.belvetec.ang.ui.server;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.hardblockvpn.android.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

import unnamed.AppHelpers;
import unnamed.Buttons;
import unnamed.ComposableLambdas;
import unnamed.Composables;
import unnamed.ConfigType;
import unnamed.Defaults;
import unnamed.DispatchingSupplier;
import unnamed.ListHelper;
import unnamed.NetworkOptions;
import unnamed.ProfileConfigState;
import unnamed.ProfileEditorActivity;
import unnamed.ProfileSetup;
import unnamed.ResultUtils;
import unnamed.ScopeUpdate;
import unnamed.UiComposer;
import unnamed.UpdateBlock;
import unnamed.ti1;

/**
 * Editor for WireGuard profiles: the basic fields, the keys, reserved bytes, local address and MTU.
 */
public final class ServerWireguardActivity extends ProfileEditorActivity {
    public static final int $stable = 0;
    public final ConfigType protocolType = ConfigType.WIREGUARD;

    @Override
    public final ConfigType getConfigType() {
        return this.protocolType;
    }

    /** A field of this editor: its label, the state it shows and edits, and whether it takes numbers. */
    private static void field(int label, MutableState state, boolean error, boolean number, ti1 composer) {
        // The typed text is stored exactly as entered. The number flag swaps 0 and 760 for 3 and
        // 728 in the textField call, so the MTU field keeps plain text in its state.
        Function1<String, Unit> onChange = value -> {
            state.setValue(value);
            return Unit.INSTANCE;
        };
        Buttons.textField(ResultUtils.getString(label, composer), (String) state.getValue(), onChange, null, false, number ? 3 : 0, null, 0, error, null, composer, 0, number ? 728 : 760);
    }

    /** A dropdown of this editor over a string array. */
    private static void choice(int label, int array, MutableState state, ti1 composer) {
        Function1<String, Unit> onChange = value -> {
            state.setValue(value);
            return Unit.INSTANCE;
        };
        // The options are read from the array each pass, and the current value is not matched
        // against them.
        List options = ListHelper.toList(ResultUtils.getStringArray(array, composer));
        Buttons.dropdownField(ResultUtils.getString(label, composer), (String) state.getValue(), options, onChange, null, false, false, null, null, composer, 0, 496);
    }

    /** The private key, the peer's public key, the pre-shared key, reserved bytes, local address and MTU. */
    public final void ownSection(ProfileConfigState state, ti1 composer) {
        // Each WireGuard value is kept in a shared state slot: the private key in shortId, the
        // peer key in publicKey, the pre-shared key in fingerprint, reserved in alpn and the local
        // address in spiderX.
        field(R.string.server_lab_secret_key, state.shortId, false, false, composer);
        field(R.string.server_lab_public_key, state.publicKey, false, false, composer);
        field(R.string.server_lab_preshared_key, state.fingerprint, false, false, composer);
        field(R.string.server_lab_reserved, state.alpn, false, false, composer);
        field(R.string.server_lab_local_address, state.spiderX, false, false, composer);
        // The MTU uses the numeric field variant and is stored in state.serverPort as text.
        field(R.string.server_lab_local_mtu, state.serverPort, false, true, composer);
    }

    @Override
    public final void composeContent(int i, UiComposer composer) {
        composer.startRestartGroup(-1015385931);
        // this changed gives 4 and unchanged gives 2. For example, i = 0 with an unchanged this
        // yields i1 = 2, making (i1 & 3) != 2 false.
        int i1 = i | (composer.changed(this) ? 4 : 2);
        if (composer.shouldExecute(i1 & 1, (i1 & 3) != 2)) {
            NetworkOptions options = ProfileEditorActivity.buildOptions(new ti1(composer.delegate));
            Object empty = Defaults.EMPTY;
            // Every rememberedValue call consumes the next slot, so this sequence must stay the
            // same on every pass; the scope is created only into an empty slot.
            Object scope = composer.rememberedValue();
            if (scope == empty) {
                scope = AppHelpers.createStateProvider(composer);
                composer.updateRememberedValue(scope);
            }
            CoroutineScope launchScope = (CoroutineScope) scope;
            Object initializer = composer.rememberedValue();
            // (i1 & 0xe) == 4, a changed this, replaces the remembered initializer with one bound
            // to the current activity.
            if ((i1 & 0xe) == 4 || initializer == empty) {
                initializer = new DispatchingSupplier(this, (byte) 5);
                composer.updateRememberedValue(initializer);
            }
            // The empty inputs array means recomposition never resets the state, and recreation
            // restores it through DEFAULT_CODEC.
            ProfileConfigState state = (ProfileConfigState) Composables.rememberSaveable(new Object[0], ProfileConfigState.DEFAULT_CODEC, (DispatchingSupplier) initializer, composer, 0);
            // WIREGUARD is written on every pass, so a restored state also carries this editor's
            // protocol.
            state.protocol.setValue(ConfigType.WIREGUARD);
            Object onSave = composer.rememberedValue();
            // changedInstance is evaluated on every pass because | does not short-circuit; a new
            // state or a changed this rebuilds the save action.
            if (composer.changedInstance(state) | (i1 & 0xe) == 4 || onSave == empty) {
                onSave = new ProfileSetup(this, state);
                composer.updateRememberedValue(onSave);
            }
            Function3<Object, Object, Object, Object> content = (column, c, changed) -> {
                ti1 sections = new ti1((Composer) c);
                // The second argument is false only for values like 16, where bit 4 is set and bit
                // 0 is clear under the 0x11 mask.
                if (sections.R((Integer) changed & 1, ((Integer) changed & 0x11) != 16)) {
                    ComposeBasicFields(state, sections, 0);
                    ownSection(state, sections);
                } else {
                    sections.U();
                }
                return Unit.INSTANCE;
            };
            // (i1 << 9) & 0x1c00 carries the change bits of this into bits 10-12 next to 0x1180.
            // For example, i1 = 4 gives 0x1980.
            composeDeleteConfirm(this.protocolType.toString(), (ProfileSetup) onSave, ComposableLambdas.composableLambda(-1015385931, content, composer), composer, 0x1180 | i1 << 9 & 0x1c00);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The UpdateBlock stores this and i for a later rerun of this restart group.
            endRestartGroup.block = new UpdateBlock(this, i, (byte) 18);
        }
    }
}
