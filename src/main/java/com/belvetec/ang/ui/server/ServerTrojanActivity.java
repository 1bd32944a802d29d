/*
 * Builds the Trojan profile editor on the shared ProfileEditorActivity base. composeContent keeps
 * a remembered coroutine scope, a remembered state initializer and a saveable ProfileConfigState.
 * It forces that state's protocol to Trojan, remembers a ProfileSetup save action bound to the
 * state, and passes everything to composeDeleteConfirm with content from ComposeContentLambda. The
 * four section methods each compose one part of the form, either through the inherited field
 * groups or through field. field and choice bind a text field or a dropdown straight to one
 * MutableState.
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
import unnamed.ComposeContentLambda;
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
 * Editor for Trojan profiles: the basic fields, the password, the transport and the TLS fields (ComposeContentLambda kind 11).
 */
public final class ServerTrojanActivity extends ProfileEditorActivity {
    public static final int $stable = 0;
    public final ConfigType protocolType = ConfigType.TROJAN;

    @Override
    public final ConfigType getConfigType() {
        return this.protocolType;
    }

    /** A field of this editor: its label, the state it shows and edits, and whether it takes numbers. */
    private static void field(int label, MutableState state, boolean error, boolean number, ti1 composer) {
        // The typed string is stored unchanged, so the state always holds exactly what the field
        // shows. number only changes the two values passed to textField: 3 and 728 instead of 0
        // and 760.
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
        // The options are read again from the string array on every composition, and nothing
        // checks that the current value is one of them.
        List options = ListHelper.toList(ResultUtils.getStringArray(array, composer));
        Buttons.dropdownField(ResultUtils.getString(label, composer), (String) state.getValue(), options, onChange, null, false, false, null, null, composer, 0, 496);
    }

    public final void ProfileSection(ProfileConfigState state, ti1 composer, int changed) {
        ComposeBasicFields(state, composer, changed);
    }

    /** The password. */
    public final void ServerSection(ProfileConfigState state, ti1 composer, int changed) {
        // This field edits state.remarks and takes its error look from state.isEnabled().
        field(R.string.server_lab_id3, state.remarks, state.isEnabled(), false, composer);
    }

    public final void NetworkSection(ProfileConfigState state, NetworkOptions options, ti1 composer, int changed) {
        ComposeTransportFields(state, options, composer, changed);
    }

    /**
     * onPinned is handed to the inherited security fields unchanged.
     */
    public final void ActionsSection(ProfileConfigState state, NetworkOptions options, CoroutineScope scope, kotlin.jvm.functions.Function0 onPinned, ti1 composer, int changed) {
        ComposeSecurityFields(state, options, scope, onPinned, composer, changed);
    }

    @Override
    public final void composeContent(int i, UiComposer composer) {
        composer.startRestartGroup(-1683421251);
        // In i1, the value 4 marks this as changed and 2 as unchanged. With i = 0 and an unchanged
        // this, i1 = 2 and (i1 & 3) != 2 is false. A changed this gives i1 = 4, which makes the
        // test true.
        int i1 = i | (composer.changed(this) ? 4 : 2);
        if (composer.shouldExecute(i1 & 1, (i1 & 3) != 2)) {
            NetworkOptions options = ProfileEditorActivity.buildOptions(new ti1(composer.delegate));
            Object empty = Defaults.EMPTY;
            // Each rememberedValue call reads the next remembered slot, so these remember steps
            // must keep the same order and count on every run. The scope is created only while its
            // slot still holds the empty marker.
            Object scope = composer.rememberedValue();
            if (scope == empty) {
                scope = AppHelpers.createStateProvider(composer);
                composer.updateRememberedValue(scope);
            }
            CoroutineScope launchScope = (CoroutineScope) scope;
            Object initializer = composer.rememberedValue();
            // The initializer is rebuilt whenever this has changed ((i1 & 0xe) == 4), so it stays
            // bound to the current activity.
            if ((i1 & 0xe) == 4 || initializer == empty) {
                initializer = new DispatchingSupplier(this, (byte) 2);
                composer.updateRememberedValue(initializer);
            }
            // No inputs are given, so recomposition never resets the state. It is restored through
            // DEFAULT_CODEC after recreation and built by the initializer only the first time.
            ProfileConfigState state = (ProfileConfigState) Composables.rememberSaveable(new Object[0], ProfileConfigState.DEFAULT_CODEC, (DispatchingSupplier) initializer, composer, 0);
            // This runs on every composition, so both a restored state and a newly built one carry
            // TROJAN before ProfileSetup or the content reads it.
            state.protocol.setValue(ConfigType.TROJAN);
            Object onSave = composer.rememberedValue();
            // The save action is rebuilt when the state instance or this changes. The
            // non-short-circuit | makes changedInstance run every time, keeping the remembered
            // slots in step.
            if (composer.changedInstance(state) | (i1 & 0xe) == 4 || onSave == empty) {
                onSave = new ProfileSetup(this, state);
                composer.updateRememberedValue(onSave);
            }
            Object content = new ComposeContentLambda(this, state, options, launchScope, (byte) 11);
            // The flags pass the change bits of this along: (i1 << 9) & 0x1c00 moves bits 1-3 to
            // bits 10-12. For example, i1 = 4 gives 0x800, so the flags become 0x1980.
            composeDeleteConfirm(this.protocolType.toString(), (ProfileSetup) onSave, ComposableLambdas.composableLambda(-1683421251, content, composer), composer, 0x1180 | i1 << 9 & 0x1c00);
        } else {
            // A skipped pass leaves everything remembered above in place.
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        // A non-null scope receives an UpdateBlock holding this and i, the inputs a later rerun of
        // this group needs.
        if (endRestartGroup != null) {
            endRestartGroup.block = new UpdateBlock(this, i, (byte) 19);
        }
    }
}
