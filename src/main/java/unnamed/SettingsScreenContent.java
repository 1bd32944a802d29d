/*
 * Renders one of three Compose content blocks from three objects captured at construction, with
 * the kind byte choosing the block. invoke receives a layout scope, a Composer and an int of
 * change flags. Each branch casts the captured objects to what it needs, draws only when the
 * composer says it should, and otherwise skips to the group end. Kind 3 draws an optional restart
 * button followed by a second button, while kinds 9 and 10 each draw a labelled dropdown row.
 * Callbacks are kept in the composer's remembered slot and rebuilt only when their captured input
 * changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.hardblockvpn.android.R;

import java.util.List;

import org.json.JSONObject;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class SettingsScreenContent implements Function3<Object, Object, Object, Object> {
    /**
     * Branch selector for invoke; any value other than 3, 9 or 10 makes invoke throw.
     */
    public final byte kind;
    /**
     * The meaning of primary, secondary and tertiary depends on kind. For kind 3 they are the
     * profile activity, a navigation callback and a mutable state. For kind 9 they are the option
     * list, the state holding the current choice and the change callback. For kind 10 they are the
     * option list, the change callback and the current choice string.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Object empty = Defaults.EMPTY;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 3: {
                ProfileEditorActivity profile = (ProfileEditorActivity) this.primary;
                MutableState kt2 = (MutableState) this.tertiary;
                Function0 navigator3 = (Function0) this.secondary;
                RowScope xp = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                // Both flag tests come from the int argument: its low bit, and whether the bits
                // under 0x11 equal 16. For example, 16 gives 0 and false, 17 gives 1 and true, and
                // 0 gives 0 and true.
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // The restart button appears only for a profile with a non-empty guid whose
                    // restartService state is false.
                    if (profile.getGuid().length() > 0 && !(Boolean) profile.restartService.getValue()) {
                        // Both outcomes open and close a replace group, each under its own key, so
                        // the composer sees a different group for each shape of this row.
                        composer.startReplaceGroup(262919333);
                        boolean stateChanged = composer.changed(kt2);
                        Object onRestart = composer.rememberedValue();
                        // The ClearAction is reused across calls and rebuilt only when the
                        // composer reports kt2 changed or the slot still holds the Defaults.EMPTY
                        // marker.
                        if (stateChanged || onRestart == empty) {
                            onRestart = new ClearAction(kt2, (byte) 19);
                            composer.updateRememberedValue(onRestart);
                        }
                        Buttons.Button((Navigator) onRestart, null, false, null, null, ComposeSingletons.PRIMARY, composer, 1572864, 62);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(263266254);
                        composer.end(false);
                    }
                    // The second button is drawn whenever this branch executes, after the optional
                    // restart button.
                    Buttons.Button(navigator3, null, false, null, null, ComposeSingletons.SECONDARY, composer, 1572864, 62);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                List list3 = (List) this.primary;
                Consumer2 consumer2 = (Consumer2) this.tertiary;
                State kt8 = (State) this.secondary;
                LazyItemScope columnScope3 = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    String stringResource3 = StringResources_androidKt.stringResource(R.string.routing_settings_domain_strategy, composer, 0);
                    // The current selection is read from the state during this call rather than
                    // captured at construction.
                    String str4 = (String) kt8.getValue();
                    boolean callbackChanged = composer.changed(consumer2);
                    Object callRef = composer.rememberedValue();
                    // This uses the same caching as kind 3: the ItemCallback around consumer2 is
                    // rebuilt only when the callback changes or nothing is remembered yet.
                    if (callbackChanged || callRef == empty) {
                        callRef = new ItemCallback(consumer2, (byte) 4);
                        composer.updateRememberedValue(callRef);
                    }
                    // The option list is passed twice, in the same two argument positions that
                    // kind 10 uses.
                    TextLayoutHelper.DropdownRow(stringResource3, list3, list3, str4, (Consumer2) callRef, null, false, composer, 0, 193);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Kind 10: the geo-file sources dropdown, with the current choice in str5.
            case 10: {
                List list4 = (List) this.primary;
                String str5 = (String) this.tertiary;
                Consumer2 consumer3 = (Consumer2) this.secondary;
                ColumnScope columnScope4 = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    String stringResource4 = StringResources_androidKt.stringResource(R.string.asset_geo_files_sources, composer, 0);
                    boolean callbackChanged = composer.changed(consumer3);
                    Object callRef = composer.rememberedValue();
                    if (callbackChanged || callRef == empty) {
                        callRef = new ItemCallback(consumer3, (byte) 7);
                        composer.updateRememberedValue(callRef);
                    }
                    TextLayoutHelper.DropdownRow(stringResource4, list4, list4, str5, (Consumer2) callRef, null, false, composer, 0, 193);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default:
                // The other kinds stand in src/unbuilt/java/unnamed/SettingsScreenContent.java (see
                // the README).
                throw new UnsupportedOperationException("SettingsScreenContent kind " + this.kind);
        }
    }

    /**
     * Arguments arrive as primary, tertiary, secondary, kind, so the second constructor argument
     * lands in tertiary and the third in secondary.
     */
    public SettingsScreenContent(Object primary, Object tertiary, Object secondary, byte kind) {
        this.kind = kind;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
    }
}
