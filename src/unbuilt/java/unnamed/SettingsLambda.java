/*
 * Renders one of four settings pieces, picked by which constructor set kind. Kind 0 shows supplied
 * content or a default button, kind 1 a row, kind 2 a labeled item and kind 3 the sub-settings
 * scaffold. The generic fields content, first and second hold different types for each kind. i
 * casts them back to those types, so the constructor and the branch must agree. Every branch
 * returns gs4.a.
 */
package unnamed;

import com.hardblockvpn.android.R;
import kotlin.jvm.functions.Function2;

public final class SettingsLambda implements Function2 {
    /**
     * Fixed by the constructor; i casts the fields according to it, so a mismatched field type
     * would fail with ClassCastException.
     */
    public final byte kind;
    public final Object content;
    public final boolean flag;
    public final Object first;
    public final Object second;

    public SettingsLambda(Function2 function2, boolean z, Navigator navigator, Navigator fallbackNavigator) {
        this.kind = 0;
        this.content = function2;
        this.flag = z;
        this.first = navigator;
        this.second = fallbackNavigator;
    }

    public SettingsLambda(Navigator navigator, boolean z, Navigator bodyNavigator, kt2 state) {
        this.kind = 3;
        this.first = navigator;
        this.flag = z;
        this.second = bodyNavigator;
        this.content = state;
    }

    /**
     * The trailing int is not stored.
     */
    public SettingsLambda(String label, boolean z, Consumer2 consumer2, ToggleState toggleState, int i) {
        this.kind = 2;
        this.content = label;
        this.flag = z;
        this.first = consumer2;
        this.second = toggleState;
    }

    /**
     * The trailing int is not stored; the flag is passed straight to Styles.render.
     */
    public SettingsLambda(boolean z, Consumer2 consumer2, ToggleState toggleState, ComposerLambda body, int i) {
        this.kind = 1;
        this.flag = z;
        this.content = consumer2;
        this.first = toggleState;
        this.second = body;
    }

    @Override
    public final Object i(Object composerArg, Object changedArg) {
        byte kind = this.kind;
        gs4 unit = gs4.a;
        Object secondValue = this.second;
        Object firstValue = this.first;
        Object contentValue = this.content;
        switch (kind) {
            case 0:
                Function2 function2 = (Function2) contentValue;
                Navigator navigator = (Navigator) firstValue;
                Navigator fallbackNavigator = (Navigator) secondValue;
                ti1 composer = (ti1) composerArg;
                int changed = (Integer) changedArg;
                // The body runs only when composer.R agrees, given the low bit of changed and
                // whether its low two bits differ from 2. For example, changed 2 passes 0 and
                // false. Otherwise composer.U() is called.
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // Supplied content takes priority; without it a default button is drawn, using
                    // first when flag is true and second when it is false.
                    if (function2 != null) {
                        composer.Z(-625279671);
                        function2.i(composer, 0);
                        composer.p(false);
                    } else {
                        composer.Z(-625208712);
                        Buttons.button(this.flag ? navigator : fallbackNavigator, null, false, null, null, Buttons.defaultButtonColors, composer, 1572864, 62);
                        composer.p(false);
                    }
                } else {
                    composer.U();
                }
                return unit;
            case 1:
                ti1 rowComposer = (ti1) composerArg;
                ((Integer) changedArg).intValue();
                // Kinds 1 and 2 ignore the incoming changed value and pass fixed flags from
                // ComposeFlags.updateChanged, using 3073 and 1 respectively.
                int rowFlags = ComposeFlags.updateChanged(3073);
                Styles.render(this.flag, (Consumer2) this.content, (ToggleState) this.first, (ComposerLambda) secondValue, rowComposer, rowFlags);
                return unit;
            case 2:
                ti1 labelComposer = (ti1) composerArg;
                ((Integer) changedArg).intValue();
                int labelFlags = ComposeFlags.updateChanged(1);
                TextLayoutHelper.layout((String) contentValue, this.flag, (Consumer2) this.first, (ToggleState) secondValue, labelComposer, labelFlags);
                return unit;
            // Only kind 3 reaches here. The title comes from R.string.title_sub_setting, and the
            // body is a SettingsBody of kind 15 around bodyNavigator and state, created through
            // composableLambda with key -1261323510.
            default:
                Navigator titleNavigator = (Navigator) firstValue;
                Navigator bodyNavigator = (Navigator) secondValue;
                kt2 state = (kt2) contentValue;
                ti1 scaffoldComposer = (ti1) composerArg;
                int scaffoldChanged = (Integer) changedArg;
                if (scaffoldComposer.R(scaffoldChanged & 1, (scaffoldChanged & 3) != 2)) {
                    SettingsScaffold.show(ResultUtils.stringResource(R.string.title_sub_setting, scaffoldComposer), titleNavigator, this.flag, false, null, null, null, null, null, ComposableLambdaInstance.composableLambda(-1261323510, new SettingsBody(bodyNavigator, state, (byte) 15), scaffoldComposer), scaffoldComposer, 805306368, 504);
                } else {
                    scaffoldComposer.U();
                }
                return unit;
        }
    }
}
