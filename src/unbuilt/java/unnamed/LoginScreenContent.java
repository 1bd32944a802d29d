/*
 * Renders one of two Compose-style UI sections, chosen by a mode byte that each constructor fixes.
 * Mode 0 draws a login form: email and password fields, login, register, reset and two further
 * buttons, and an optional skip button. All of these are disabled while isLoading holds true. Mode
 * 1 draws an optional confirm icon button and a main icon button, whose action is built from two
 * lists, a listener and several state holders. Both modes take the composer from the second
 * argument and change flags from the third, cache their callbacks in remembered slots, and return
 * Unit.
 */
package unnamed;

import android.content.Context;

import com.hardblockvpn.android.R;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LoginScreenContent implements TriFunction {
    /**
     * The mode is 0 from the login constructor and 1 from the other. invoke casts the shared
     * Object fields according to it, so each field's runtime type depends on the mode.
     */
    public final byte mode;
    /**
     * primary holds the CoroutineScope in mode 0 and the first List in mode 1. secondary likewise
     * holds the Context or the second List.
     */
    public final Object primary;
    public final Object secondary;
    /**
     * prefillEmail holds a String in mode 0 and a Listener in mode 1. navigator, onLogin, onReset
     * and onSkip hold callbacks in mode 0 and MutableValues in mode 1.
     */
    public final Object prefillEmail;
    public final Object navigator;
    public final Object onLogin;
    public final Object onReset;
    /**
     * Gates the skip button in mode 0 and the confirm icon button in mode 1.
     */
    public final boolean showSkip;
    public final Object onSkip;
    /**
     * These four MutableValues are used under their names only in mode 0. Mode 1 passes them
     * unchanged into SelectionAction.
     */
    public final MutableValue emailState;
    public final MutableValue isLoading;
    public final MutableValue passwordState;
    public final MutableValue errorState;

    public LoginScreenContent(CoroutineScope coroutineScope, Context context, String str, Navigator2 navigator2, Function0 onLogin, Function1 onReset, boolean z, Function0 onSkip, MutableValue mutableValue, MutableValue mutableValue2, MutableValue mutableValue3, MutableValue mutableValue4) {
        this.mode = (byte) 0;
        this.primary = coroutineScope;
        this.secondary = context;
        this.prefillEmail = str;
        this.navigator = navigator2;
        this.onLogin = onLogin;
        this.onReset = onReset;
        this.showSkip = z;
        this.onSkip = onSkip;
        this.emailState = mutableValue;
        this.isLoading = mutableValue2;
        this.passwordState = mutableValue3;
        this.errorState = mutableValue4;
    }

    /**
     * The mapping is crossed: mutableValue7 goes to onSkip and mutableValue8 to onReset. The
     * default branch of invoke reads them back in this same layout, using onReset as the confirm
     * state.
     */
    public LoginScreenContent(boolean z, MutableValue mutableValue, MutableValue mutableValue2, List list, MutableValue mutableValue3, List list2, MutableValue mutableValue4, Listener listener, MutableValue mutableValue5, MutableValue mutableValue6, MutableValue mutableValue7, MutableValue mutableValue8) {
        this.mode = (byte) 1;
        this.showSkip = z;
        this.emailState = mutableValue;
        this.isLoading = mutableValue2;
        this.primary = list;
        this.passwordState = mutableValue3;
        this.secondary = list2;
        this.errorState = mutableValue4;
        this.prefillEmail = listener;
        this.navigator = mutableValue5;
        this.onLogin = mutableValue6;
        this.onSkip = mutableValue7;
        this.onReset = mutableValue8;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        EmptyMarker emptyMarker = ComposerSentinels.EMPTY;
        switch (this.mode) {
            case 0:
                {
                    CoroutineScope coroutineScope = (CoroutineScope) this.primary;
                    Context context = (Context) this.secondary;
                    String prefilled = (String) this.prefillEmail;
                    Navigator2 navigator2 = (Navigator2) this.navigator;
                    Function0 loginCallback = (Function0) this.onLogin;
                    Function1 actionHandler = (Function1) this.onReset;
                    Function0 skipCallback = (Function0) this.onSkip;
                    Composer composer = (Composer) obj2;
                    int changedFlags = (Integer) obj3;
                    // shouldExecute receives bit 0 of the flags and whether bits 0x11 equal 16.
                    // For example, flags 0x10 give (0, false) and flags 0x13 give (1, true). When
                    // it declines, the group is skipped.
                    if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                        MutableValue emailState = this.emailState;
                        String email = (String) emailState.getValue();
                        // Each remember block reads a slot, and on the empty marker it builds the
                        // object once and stores it. Later passes reuse it, so adding or
                        // reordering blocks changes which cached object a block gets back.
                        Object emailUpdater = composer.rememberedValue();
                        if (emailUpdater == emptyMarker) {
                            emailUpdater = new StateUpdater(emailState, (byte) 26);
                            composer.updateRememberedValue(emailUpdater);
                        }
                        Function1 onEmailChange = (Function1) emailUpdater;
                        String emailLabel = ResourceText.stringResource(R.string.hb_cab_email, composer);
                        MutableValue isLoading = this.isLoading;
                        // isLoading is read again before each control, so every field and button
                        // sees its current value. A control is enabled only while it is false.
                        CollectionUtils.InputField(email, onEmailChange, emailLabel, false, false, !((Boolean) isLoading.getValue()), composer, 48, 24);
                        MutableValue passwordState = this.passwordState;
                        String password = (String) passwordState.getValue();
                        Object passwordUpdater = composer.rememberedValue();
                        if (passwordUpdater == emptyMarker) {
                            passwordUpdater = new StateUpdater(passwordState, (byte) 27);
                            composer.updateRememberedValue(passwordUpdater);
                        }
                        CollectionUtils.InputField(password, (Function1) passwordUpdater, ResourceText.stringResource(R.string.hb_cab_password, composer), true, false,
                                !((Boolean) isLoading.getValue()), composer, 3120, 16);
                        String loginLabel = ResourceText.stringResource(R.string.hb_cab_login_btn, composer);
                        boolean loginEnabled = !((Boolean) isLoading.getValue());
                        // Uses | rather than ||, so every changed and changedInstance call runs on
                        // each pass. With short-circuiting, later checks would be skipped once one
                        // reported a change. The MutableValues that LoginAction also captures are
                        // not part of this check.
                        boolean loginChanged = composer.changedInstance(coroutineScope) | composer.changedInstance(context) | composer.changed(prefilled)
                                | composer.changedInstance(navigator2) | composer.changed(loginCallback);
                        Object loginAction = composer.rememberedValue();
                        if (loginChanged || loginAction == emptyMarker) {
                            loginAction = new LoginAction(coroutineScope, context, prefilled, navigator2, loginCallback, isLoading, emailState, passwordState, this.errorState);
                            composer.updateRememberedValue(loginAction);
                        }
                        CollectionUtils.ActionButton(loginLabel, null, loginEnabled, false, false, (Function0) loginAction, composer, 0, 26);
                        String registerLabel = ResourceText.stringResource(R.string.hb_cab_register_btn, composer);
                        boolean registerEnabled = !((Boolean) isLoading.getValue());
                        boolean registerChanged = composer.changed(actionHandler);
                        Object registerAction = composer.rememberedValue();
                        if (registerChanged || registerAction == emptyMarker) {
                            // The register, reset and two following buttons all wrap the same
                            // actionHandler in an ActionDispatcher. They differ only in the mode
                            // byte (3, 4, 5, 6), and each is rebuilt when actionHandler changes.
                            registerAction = new ActionDispatcher(actionHandler, (byte) 3);
                            composer.updateRememberedValue(registerAction);
                        }
                        CollectionUtils.ActionButton(registerLabel, null, registerEnabled, false, true, (Function0) registerAction, composer, 24576, 10);
                        String resetLabel = ResourceText.stringResource(R.string.hb_cab_reset_btn, composer);
                        boolean resetEnabled = !((Boolean) isLoading.getValue());
                        boolean resetChanged = composer.changed(actionHandler);
                        Object resetAction = composer.rememberedValue();
                        if (resetChanged || resetAction == emptyMarker) {
                            resetAction = new ActionDispatcher(actionHandler, (byte) 4);
                            composer.updateRememberedValue(resetAction);
                        }
                        CollectionUtils.ActionButton(resetLabel, null, resetEnabled, false, true, (Function0) resetAction, composer, 24576, 10);
                        CollectionUtils.LabelText(ResourceText.stringResource(R.string.hb_cab_legacy_hint, composer), 14, false, false, composer, 48, 12);
                        String telegramLabel = ResourceText.stringResource(R.string.hb_cab_telegram_btn, composer);
                        boolean telegramEnabled = !((Boolean) isLoading.getValue());
                        boolean telegramChanged = composer.changed(actionHandler);
                        Object telegramAction = composer.rememberedValue();
                        if (telegramChanged || telegramAction == emptyMarker) {
                            telegramAction = new ActionDispatcher(actionHandler, (byte) 5);
                            composer.updateRememberedValue(telegramAction);
                        }
                        CollectionUtils.ActionButton(telegramLabel, null, telegramEnabled, false, true, (Function0) telegramAction, composer, 24576, 10);
                        String legacyLabel = ResourceText.stringResource(R.string.hb_cab_legacy_btn, composer);
                        boolean legacyEnabled = !((Boolean) isLoading.getValue());
                        boolean legacyChanged = composer.changed(actionHandler);
                        Object legacyAction = composer.rememberedValue();
                        if (legacyChanged || legacyAction == emptyMarker) {
                            legacyAction = new ActionDispatcher(actionHandler, (byte) 6);
                            composer.updateRememberedValue(legacyAction);
                        }
                        CollectionUtils.ActionButton(legacyLabel, null, legacyEnabled, false, true, (Function0) legacyAction, composer, 24576, 10);
                        // Both branches open and close a replace group with their own key.
                        // Toggling showSkip therefore swaps one group for the other rather than
                        // shifting the slots after it.
                        if (this.showSkip) {
                            composer.startReplaceGroup(-241991350);
                            String skipLabel = ResourceText.stringResource(R.string.hb_cab_skip, composer);
                            boolean skipEnabled = !((Boolean) isLoading.getValue());
                            boolean skipChanged = composer.changed(skipCallback);
                            Object skipAction = composer.rememberedValue();
                            if (skipChanged || skipAction == emptyMarker) {
                                // A DelegatingProducer in mode 2 runs skipCallback and returns
                                // Unit.
                                skipAction = new DelegatingProducer(skipCallback, (byte) 2);
                                composer.updateRememberedValue(skipAction);
                            }
                            CollectionUtils.ActionButton(skipLabel, null, skipEnabled, false, true, (Function0) skipAction, composer, 24576, 10);
                            composer.endReplaceGroup(false);
                        } else {
                            composer.startReplaceGroup(-241853617);
                            composer.endReplaceGroup(false);
                        }
                    } else {
                        // Nothing is emitted and no callbacks are created when the composer skips
                        // this group.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // Any mode other than 0 lands here, reading the fields in the layout written
                    // by the second constructor.
                    List firstList = (List) this.primary;
                    List secondList = (List) this.secondary;
                    Listener listener = (Listener) this.prefillEmail;
                    MutableValue firstExtra = (MutableValue) this.navigator;
                    MutableValue secondExtra = (MutableValue) this.onLogin;
                    MutableValue thirdExtra = (MutableValue) this.onSkip;
                    MutableValue confirmState = (MutableValue) this.onReset;
                    Composer composer = (Composer) obj2;
                    int changedFlags = (Integer) obj3;
                    if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x11) != 16)) {
                        if (this.showSkip) {
                            composer.startReplaceGroup(77327077);
                            Object confirmAction = composer.rememberedValue();
                            // The confirm action is built once, on the empty marker, around
                            // confirmState with mode 13. No change check guards it, so it is never
                            // rebuilt.
                            if (confirmAction == emptyMarker) {
                                confirmAction = new ConfirmCallback(confirmState, (byte) 13);
                                composer.updateRememberedValue(confirmAction);
                            }
                            ActionButtons.iconButton((Function0) confirmAction, null, false, null, null, Styles.optionalButtonContent, composer, 1572870, 62);
                            composer.endReplaceGroup(false);
                        } else {
                            composer.startReplaceGroup(77577898);
                            composer.endReplaceGroup(false);
                        }
                        MutableValue emailState = this.emailState;
                        MutableValue isLoading = this.isLoading;
                        MutableValue passwordState = this.passwordState;
                        MutableValue errorState = this.errorState;
                        // The | operator makes all ten checks run on every pass. SelectionAction
                        // is rebuilt when any captured value changed or no action was cached yet.
                        boolean changed = composer.changed(emailState) | composer.changed(isLoading) | composer.changedInstance(firstList)
                                | composer.changed(passwordState) | composer.changedInstance(secondList) | composer.changed(errorState)
                                | composer.changed(listener) | composer.changed(firstExtra) | composer.changed(secondExtra) | composer.changed(thirdExtra);
                        Object selectionAction = composer.rememberedValue();
                        if (changed || selectionAction == emptyMarker) {
                            SelectionAction action = new SelectionAction(firstList, secondList, listener, emailState, isLoading, passwordState, errorState, firstExtra, secondExtra, thirdExtra);
                            composer.updateRememberedValue(action);
                            selectionAction = action;
                        }
                        ActionButtons.iconButton((Function0) selectionAction, null, false, null, null, Styles.mainButtonContent, composer, 1572864, 62);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
