/*
 * Builds one of six account screens from the single h() entry point, picking the branch by the
 * screen byte that the chosen constructor fixed. Each branch casts the shared Object fields back
 * to the types its constructor stored, reads the kt2 holders with getValue, and passes those
 * values, resource strings and callbacks to AppHelpers field, checkbox, section and button calls.
 * Callbacks follow one pattern: composer.O() yields a stored object, and a new one is built and
 * passed to composer.i0 when it equals Defaults.a or when a composer.h or composer.f check returns
 * true. The built actions capture the same kt2 holders the branch reads.
 */
package unnamed;

import android.content.Context;

import com.hardblockvpn.android.R;

import java.util.List;

import org.json.JSONObject;

/**
 * screen selects the branch of h(). Each constructor stores differently typed values in callback,
 * target, input and option, so the casts in h() only hold for the constructor that set that screen
 * value.
 */
public final class AccountContent implements sh1 {
    /**
     * Fixed at construction to a value from 0 to 5. It is the only thing that tells h() how to
     * cast target, callback, input and option, so a new screen needs both a new constructor value
     * and a matching case.
     */
    public final byte screen;
    /**
     * Screens 0, 2, 4 and 5 pass this straight to their last button. Screens 1 and 3 do not give
     * it to a button: they hand it to ListsBinder or VerifyCodeAction and check it with composer.f
     * before reuse.
     */
    public final Navigator onBack;
    /**
     * Its value type depends on the screen: a String in screens 0, 1 and 3, a Boolean waiting flag
     * in screen 2, a JSONObject or null in screen 4, and a Boolean loaded flag in screen 5.
     */
    public final kt2 mainState;
    /**
     * Read as a Boolean busy flag in screens 0 to 3, where it gates the enabled arguments. Screen
     * 4 only passes it into PaymentAction. Screen 5 reads it as a List of JSONObject items.
     */
    public final kt2 dataState;
    /**
     * Passed into every action the branches build, and checked with composer.h wherever an action
     * is rebuilt on change. The clear action in screen 5 does not use it.
     */
    public final mn0 scope;
    public final Object target;
    public final Object callback;
    public final Context context;
    /**
     * Screens 0 and 1 read it as the password text. Screens 2 to 5 never read its value and only
     * hand it to the action or lambda they build.
     */
    public final kt2 extraState;
    public final Object input;
    public final Object option;

    /**
     * Screen 0: callback is a Consumer2, and input, option and target are kt2 states.
     */
    public AccountContent(mn0 scope, Context context, Consumer2 callback, Navigator onBack, kt2 mainState, kt2 dataState, kt2 extraState, kt2 input, kt2 option, kt2 target) {
        // No argument is checked here. A null kt2 or Context only fails later, when h() calls
        // getValue on it or passes it on.
        this.screen = (byte) 0;
        this.scope = scope;
        this.context = context;
        this.callback = callback;
        this.onBack = onBack;
        this.mainState = mainState;
        this.dataState = dataState;
        this.extraState = extraState;
        this.input = input;
        this.option = option;
        this.target = target;
    }

    /**
     * Screen 1: callback is read as the login and target as the session. input and option are kt2
     * states.
     */
    public AccountContent(mn0 scope, String callback, Context context, String target, Navigator onBack, kt2 mainState, kt2 dataState, kt2 extraState, kt2 input, kt2 option) {
        this.screen = (byte) 1;
        this.scope = scope;
        this.callback = callback;
        this.context = context;
        this.target = target;
        this.onBack = onBack;
        this.mainState = mainState;
        this.dataState = dataState;
        this.extraState = extraState;
        this.input = input;
        this.option = option;
    }

    /**
     * Screen 2: option is the login, target the session, callback a Consumer2 and input a kt2
     * state.
     */
    public AccountContent(mn0 scope, Context context, String option, String target, Consumer2 callback, Navigator onBack, kt2 mainState, kt2 dataState, kt2 extraState, kt2 input) {
        this.screen = (byte) 2;
        this.scope = scope;
        this.context = context;
        this.option = option;
        this.target = target;
        this.callback = callback;
        this.onBack = onBack;
        this.mainState = mainState;
        this.dataState = dataState;
        this.extraState = extraState;
        this.input = input;
    }

    /**
     * Screen 4, declared before screen 3: input is the login, option the session, and callback and
     * target are Consumer2.
     */
    public AccountContent(mn0 scope, String input, Consumer2 callback, Context context, String option, Consumer2 target, Navigator onBack, kt2 mainState, kt2 dataState, kt2 extraState) {
        this.screen = (byte) 4;
        this.scope = scope;
        this.input = input;
        this.callback = callback;
        this.context = context;
        this.option = option;
        this.target = target;
        this.onBack = onBack;
        this.mainState = mainState;
        this.dataState = dataState;
        this.extraState = extraState;
    }

    /**
     * Screen 3: callback is the login, input the session, option a Navigator2 and target a
     * Navigator.
     */
    public AccountContent(mn0 scope, String callback, Context context, String input, Navigator2 option, Navigator onBack, Navigator target, kt2 mainState, kt2 dataState, kt2 extraState) {
        this.screen = (byte) 3;
        this.scope = scope;
        this.callback = callback;
        this.context = context;
        this.input = input;
        this.option = option;
        this.onBack = onBack;
        this.target = target;
        this.mainState = mainState;
        this.dataState = dataState;
        this.extraState = extraState;
    }

    /**
     * Screen 5 falls through to the default branch of h(). target is the session, callback a
     * Consumer2, and input and option are kt2 states.
     */
    public AccountContent(Navigator onBack, kt2 mainState, kt2 dataState, mn0 scope, String target, Consumer2 callback, Context context, kt2 extraState, kt2 input, kt2 option) {
        this.screen = (byte) 5;
        this.onBack = onBack;
        this.mainState = mainState;
        this.dataState = dataState;
        this.scope = scope;
        this.target = target;
        this.callback = callback;
        this.context = context;
        this.extraState = extraState;
        this.input = input;
        this.option = option;
    }

    @Override
    public final Object h(Object receiver, Object composerObject, Object flags) {
        byte screen = this.screen;
        // Each of the six branches returns this same value, whether it emitted content or took the
        // composer.U() path.
        gs4 unit = gs4.a;
        // Compared with == against each composer.O() result, so only this exact instance counts as
        // nothing stored.
        Marker empty = Defaults.a;
        // The default branch serves screen 5 and any other value.
        switch (screen) {
            case 0: {
                // These casts match the screen 0 constructor: callback is a Consumer2, and input,
                // option and target are kt2 holders. An instance built by another constructor
                // never reaches this case.
                Consumer2 onNext = (Consumer2) this.callback;
                kt2 repeatState = (kt2) this.input;
                kt2 consentState = (kt2) this.option;
                kt2 resultState = (kt2) this.target;
                ComposeScope layoutScope = (ComposeScope) receiver;
                ti1 composer = (ti1) composerObject;
                int changed = (Integer) flags;
                // A null receiver throws here before anything is emitted.
                layoutScope.getClass();
                // The second argument is false only when bit 4 of changed is set and bit 0 is
                // clear. For example, 16 gives false, while 17 or 0 give true. When R returns
                // false, only composer.U() runs.
                if (composer.R(changed & 1, (changed & 0x11) != 16)) {
                    // Email, password and busy come from the common fields, while repeat, consent
                    // and result come from the Object fields cast above.
                    kt2 emailState = this.mainState;
                    String email = (String) emailState.getValue();
                    Object emailSetter = composer.O();
                    // A stored value equal to Defaults.a means nothing was stored yet. The setter
                    // is created once, stored with i0, and reused on later passes.
                    if (emailSetter == empty) {
                        emailSetter = new StateUpdater(emailState, (byte) 28);
                        composer.i0(emailSetter);
                    }
                    Consumer2 onEmailChange = (Consumer2) emailSetter;
                    // Labels are fetched through the composer on every pass rather than cached, so
                    // a resource change is picked up on the next call.
                    String emailLabel = ResultUtils.getString(R.string.hb_cab_email, composer);
                    kt2 busyState = this.dataState;
                    // Every field is disabled while busyState is true.
                    AppHelpers.textField(email, onEmailChange, emailLabel, false, false, !(Boolean) busyState.getValue(), composer, 48, 24);
                    kt2 passwordState = this.extraState;
                    String password = (String) passwordState.getValue();
                    Object passwordSetter = composer.O();
                    if (passwordSetter == empty) {
                        passwordSetter = new StateUpdater(passwordState, (byte) 29);
                        composer.i0(passwordSetter);
                    }
                    AppHelpers.textField(password, (Consumer2) passwordSetter, ResultUtils.getString(R.string.hb_cab_password10, composer), true, false,
                            !(Boolean) busyState.getValue(), composer, 3120, 16);
                    // The repeat field reuses the password call's fourth argument true and mask
                    // values 3120 and 16, and differs only in its value, setter and label.
                    String repeat = (String) repeatState.getValue();
                    Object repeatSetter = composer.O();
                    if (repeatSetter == empty) {
                        // Here the repeat and consent setters are StateValueSetter, while email
                        // and password use StateUpdater. The byte tags are passed as given.
                        repeatSetter = new StateValueSetter(repeatState, (byte) 0);
                        composer.i0(repeatSetter);
                    }
                    AppHelpers.textField(repeat, (Consumer2) repeatSetter, ResultUtils.getString(R.string.hb_cab_password2, composer), true, false,
                            !(Boolean) busyState.getValue(), composer, 3120, 16);
                    boolean consent = (Boolean) consentState.getValue();
                    Object consentSetter = composer.O();
                    if (consentSetter == empty) {
                        consentSetter = new StateValueSetter(consentState, (byte) 1);
                        composer.i0(consentSetter);
                    }
                    // The checkbox gets no enabled argument, so unlike the text fields it does not
                    // take busyState into account.
                    AppHelpers.checkbox(consent, (Consumer2) consentSetter, ResultUtils.getString(R.string.hb_cab_consent, composer), composer, 48);
                    String getCodeLabel = ResultUtils.getString(R.string.hb_cab_get_code, composer);
                    // Read once for the button. Example: busy true gives enabled false, so the get
                    // code button is disabled while a request is in progress.
                    boolean enabled = !(Boolean) busyState.getValue();
                    mn0 scope = this.scope;
                    boolean scopeChanged = composer.h(scope);
                    Context context = this.context;
                    // Plain | makes every h and f call run on every pass. With ||, later calls
                    // would be skipped whenever an earlier one returned true.
                    boolean inputsChanged = scopeChanged | composer.h(context) | composer.f(onNext);
                    Object onGetCode = composer.O();
                    // Only scope, context and onNext are checked. A new kt2 instance alone does
                    // not rebuild the stored LoginAction, which keeps the states it captured.
                    if (inputsChanged || onGetCode == empty) {
                        // Captures all nine values, including consentState. The button's enabled
                        // flag never looks at consent, so any consent rule lives in LoginAction.
                        LoginAction action = new LoginAction(scope, context, onNext, busyState, emailState, passwordState, repeatState, consentState, resultState);
                        composer.i0(action);
                        onGetCode = action;
                    }
                    AppHelpers.button(getCodeLabel, null, enabled, false, false, (Navigator) onGetCode, composer, 0, 26);
                    // The back button uses this.onBack directly, with no stored copy, and is
                    // disabled under the same busy rule as the get code button.
                    AppHelpers.button(ResultUtils.getString(R.string.hb_cab_back_login, composer), null, !(Boolean) busyState.getValue(), false, true,
                            this.onBack, composer, 24576, 10);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 1: {
                // Screen 1 stores login in callback and session in target, and these two strings
                // are checked with composer.f before the save action is reused.
                String login = (String) this.callback;
                String session = (String) this.target;
                kt2 repeatState = (kt2) this.input;
                kt2 resultState = (kt2) this.option;
                ComposeScope layoutScope = (ComposeScope) receiver;
                ti1 composer = (ti1) composerObject;
                int changed = (Integer) flags;
                layoutScope.getClass();
                if (composer.R(changed & 1, (changed & 0x11) != 16)) {
                    kt2 codeState = this.mainState;
                    String code = (String) codeState.getValue();
                    Object codeSetter = composer.O();
                    if (codeSetter == empty) {
                        codeSetter = new StateUpdater(codeState, (byte) 17);
                        composer.i0(codeSetter);
                    }
                    Consumer2 onCodeChange = (Consumer2) codeSetter;
                    String codeLabel = ResultUtils.getString(R.string.hb_cab_code, composer);
                    kt2 busyState = this.dataState;
                    // The code field passes false and true as its fourth and fifth arguments,
                    // which is the reverse of the password fields below. It also uses different
                    // mask values, 24624 and 8.
                    AppHelpers.textField(code, onCodeChange, codeLabel, false, true, !(Boolean) busyState.getValue(), composer, 24624, 8);
                    kt2 passwordState = this.extraState;
                    String password = (String) passwordState.getValue();
                    Object passwordSetter = composer.O();
                    if (passwordSetter == empty) {
                        passwordSetter = new StateUpdater(passwordState, (byte) 18);
                        composer.i0(passwordSetter);
                    }
                    AppHelpers.textField(password, (Consumer2) passwordSetter, ResultUtils.getString(R.string.hb_cab_newpw, composer), true, false,
                            !(Boolean) busyState.getValue(), composer, 3120, 16);
                    String repeat = (String) repeatState.getValue();
                    Object repeatSetter = composer.O();
                    if (repeatSetter == empty) {
                        // Unlike screen 0, the repeat setter here is a StateUpdater, with tag 19,
                        // next to tags 17 and 18 for code and password.
                        repeatSetter = new StateUpdater(repeatState, (byte) 19);
                        composer.i0(repeatSetter);
                    }
                    AppHelpers.textField(repeat, (Consumer2) repeatSetter, ResultUtils.getString(R.string.hb_cab_password2, composer), true, false,
                            !(Boolean) busyState.getValue(), composer, 3120, 16);
                    String saveLabel = ResultUtils.getString(R.string.hb_cab_save_pw, composer);
                    boolean enabled = !(Boolean) busyState.getValue();
                    mn0 scope = this.scope;
                    // Unlike screen 0, login, session and onBack are also checked before the save
                    // action is reused.
                    boolean scopeChanged = composer.h(scope) | composer.f(login);
                    Context context = this.context;
                    boolean contextChanged = scopeChanged | composer.h(context) | composer.f(session);
                    Navigator onBack = this.onBack;
                    // Four f checks and two h checks feed one flag. Any single change, for example
                    // a new session string, rebuilds ListsBinder with all ten captured values.
                    boolean inputsChanged = composer.f(onBack) | contextChanged;
                    Object onSave = composer.O();
                    if (inputsChanged || onSave == empty) {
                        ListsBinder action = new ListsBinder(scope, login, context, session, onBack, busyState, codeState, passwordState, repeatState, resultState);
                        composer.i0(action);
                        onSave = action;
                    }
                    // Screen 1 emits no back button, so onBack takes effect only through
                    // ListsBinder.
                    AppHelpers.button(saveLabel, null, enabled, false, false, (Navigator) onSave, composer, 0, 26);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 2: {
                // Screen 2 stores login in option, session in target, the legacy callback in
                // callback, and a kt2 holder in input that is passed on as linkState.
                String login = (String) this.option;
                String session = (String) this.target;
                Consumer2 onLegacy = (Consumer2) this.callback;
                kt2 linkState = (kt2) this.input;
                ComposeScope layoutScope = (ComposeScope) receiver;
                ti1 composer = (ti1) composerObject;
                int changed = (Integer) flags;
                layoutScope.getClass();
                if (composer.R(changed & 1, (changed & 0x11) != 16)) {
                    // The steps section comes first and is emitted whether or not waiting is true,
                    // using the static CabinetContent.telegramSteps content.
                    AppHelpers.section(ResultUtils.getString(R.string.hb_cab_tg_how, composer), null, CabinetContent.telegramSteps, composer, 384, 2);
                    kt2 waitingState = this.mainState;
                    // Waiting adds a label and an indicator. The buttons below stay emitted but
                    // are disabled by the same flag.
                    if ((Boolean) waitingState.getValue()) {
                        // Each branch opens a group with its own key and closes it with p(false),
                        // the empty branch too. So Z runs exactly once whichever way the test
                        // goes.
                        composer.Z(908460735);
                        AppHelpers.LabelText(ResultUtils.getString(R.string.hb_cab_tg_wait, composer), 0, true, true, composer, 3456, 2);
                        AppHelpers.indicator(0, composer);
                        composer.p(false);
                    } else {
                        composer.Z(908591431);
                        composer.p(false);
                    }
                    String openLabel = ResultUtils.getString(R.string.hb_cab_tg_open, composer);
                    kt2 busyState = this.dataState;
                    // Opening is blocked while busy or while already waiting. The legacy and back
                    // buttons use the same condition.
                    boolean openEnabled = !(Boolean) busyState.getValue() && !(Boolean) waitingState.getValue();
                    mn0 scope = this.scope;
                    boolean scopeChanged = composer.h(scope);
                    Context context = this.context;
                    boolean inputsChanged = scopeChanged | composer.h(context) | composer.f(login) | composer.f(session);
                    Object onOpen = composer.O();
                    if (inputsChanged || onOpen == empty) {
                        // extraState, waitingState and linkState are captured but not checked for
                        // change.
                        onOpen = new TelegramLoginAction(scope, context, login, session, busyState, this.extraState, waitingState, linkState);
                        composer.i0(onOpen);
                    }
                    AppHelpers.button(openLabel, null, openEnabled, false, false, (Navigator) onOpen, composer, 0, 26);
                    String legacyLabel = ResultUtils.getString(R.string.hb_cab_legacy_btn, composer);
                    boolean legacyEnabled = !(Boolean) busyState.getValue() && !(Boolean) waitingState.getValue();
                    boolean legacyChanged = composer.f(onLegacy);
                    Object onLegacyClick = composer.O();
                    if (legacyChanged || onLegacyClick == empty) {
                        // The legacy click wraps onLegacy in ActionLambda2 with tag 2. It is
                        // rebuilt only when composer.f(onLegacy) returns true, and not when busy
                        // or waiting change.
                        onLegacyClick = new ActionLambda2(onLegacy, (byte) 2);
                        composer.i0(onLegacyClick);
                    }
                    AppHelpers.button(legacyLabel, null, legacyEnabled, false, true, (Navigator) onLegacyClick, composer, 24576, 10);
                    AppHelpers.button(ResultUtils.getString(R.string.hb_cab_back_login, composer), null,
                            !(Boolean) busyState.getValue() && !(Boolean) waitingState.getValue(), false, true, this.onBack, composer, 24576, 10);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 3: {
                // Screen 3 stores login in callback, session in input, a Navigator2 in option and
                // a Navigator in target.
                String login = (String) this.callback;
                String session = (String) this.input;
                Navigator2 onVerified = (Navigator2) this.option;
                Navigator onChangeData = (Navigator) this.target;
                ComposeScope layoutScope = (ComposeScope) receiver;
                ti1 composer = (ti1) composerObject;
                int changed = (Integer) flags;
                layoutScope.getClass();
                if (composer.R(changed & 1, (changed & 0x11) != 16)) {
                    kt2 codeState = this.mainState;
                    String code = (String) codeState.getValue();
                    Object codeSetter = composer.O();
                    if (codeSetter == empty) {
                        codeSetter = new StateUpdater(codeState, (byte) 14);
                        composer.i0(codeSetter);
                    }
                    Consumer2 onCodeChange = (Consumer2) codeSetter;
                    String codeLabel = ResultUtils.getString(R.string.hb_cab_code, composer);
                    kt2 busyState = this.dataState;
                    // Same code field arguments as screen 1, but its setter is created with tag 14
                    // instead of 17.
                    AppHelpers.textField(code, onCodeChange, codeLabel, false, true, !(Boolean) busyState.getValue(), composer, 24624, 8);
                    String verifyLabel = ResultUtils.getString(R.string.hb_cab_verify_btn, composer);
                    boolean enabled = !(Boolean) busyState.getValue();
                    mn0 scope = this.scope;
                    boolean scopeChanged = composer.h(scope) | composer.f(login);
                    Context context = this.context;
                    // onVerified is checked with h, while the strings and onBack use f.
                    boolean contextChanged = scopeChanged | composer.h(context) | composer.f(session) | composer.h(onVerified);
                    Navigator onBack = this.onBack;
                    boolean inputsChanged = contextChanged | composer.f(onBack);
                    Object onVerify = composer.O();
                    if (inputsChanged || onVerify == empty) {
                        // onBack goes only into VerifyCodeAction. extraState is captured without a
                        // change check, so a new extraState holder alone does not rebuild this
                        // action.
                        onVerify = new VerifyCodeAction(scope, login, context, session, onVerified, onBack, busyState, codeState, this.extraState);
                        composer.i0(onVerify);
                    }
                    AppHelpers.button(verifyLabel, null, enabled, false, false, (Navigator) onVerify, composer, 0, 26);
                    // The second button uses target, cast to Navigator as onChangeData, not
                    // this.onBack, and is disabled only by busy.
                    AppHelpers.button(ResultUtils.getString(R.string.hb_cab_change_data, composer), null, !(Boolean) busyState.getValue(), false, true,
                            onChangeData, composer, 24576, 10);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 4: {
                // Screen 4 stores login in input, session in option, and two Consumer2 callbacks
                // in callback and target.
                String login = (String) this.input;
                Consumer2 onPaid = (Consumer2) this.callback;
                String session = (String) this.option;
                Consumer2 onHistory = (Consumer2) this.target;
                ComposeScope layoutScope = (ComposeScope) receiver;
                ti1 composer = (ti1) composerObject;
                int changed = (Integer) flags;
                layoutScope.getClass();
                if (composer.R(changed & 1, (changed & 0x11) != 16)) {
                    // The cast throws ClassCastException if mainState holds anything other than a
                    // JSONObject or null.
                    JSONObject balance = (JSONObject) this.mainState.getValue();
                    // With a null balance, only the group and the back button below are emitted.
                    if (balance != null) {
                        composer.Z(-225884107);
                        AppHelpers.section(ResultUtils.getString(R.string.hb_cab_bal_current, composer), null,
                                Composables.lambda(-75456219, new CabinetInfoBlock(balance, (byte) 3), composer), composer, 384, 2);
                        String payLabel = ResultUtils.getString(R.string.hb_cab_pay_ym, composer);
                        mn0 scope = this.scope;
                        boolean scopeChanged = composer.h(scope) | composer.f(login) | composer.f(onPaid);
                        Context context = this.context;
                        boolean inputsChanged = scopeChanged | composer.h(context) | composer.f(session);
                        Object onPay = composer.O();
                        if (inputsChanged || onPay == empty) {
                            // dataState and extraState are captured without a change check. Only
                            // scope, login, onPaid, context and session cause a rebuild.
                            PaymentAction action = new PaymentAction(scope, login, onPaid, context, session, this.dataState, this.extraState);
                            composer.i0(action);
                            onPay = action;
                        }
                        // Mask 30 is used here while most other buttons in this class use 26, so
                        // arguments that those buttons pass explicitly may be treated differently.
                        AppHelpers.button(payLabel, null, false, false, false, (Navigator) onPay, composer, 0, 30);
                        String historyLabel = ResultUtils.getString(R.string.hb_cab_pay_history, composer);
                        boolean historyChanged = composer.f(onHistory);
                        Object onHistoryClick = composer.O();
                        if (historyChanged || onHistoryClick == empty) {
                            // Rebuilt only when composer.f(onHistory) returns true. The balance
                            // value is not captured.
                            onHistoryClick = new ActionLambda2(onHistory, (byte) 7);
                            composer.i0(onHistoryClick);
                        }
                        AppHelpers.button(historyLabel, null, false, false, true, (Navigator) onHistoryClick, composer, 24576, 14);
                        composer.p(false);
                    } else {
                        composer.Z(-224254251);
                        composer.p(false);
                    }
                    // Emitted after the group on both paths, so a null balance still leaves a
                    // working back button.
                    AppHelpers.button(ResultUtils.getString(R.string.hb_cab_back, composer), null, false, false, true, this.onBack, composer, 24576, 14);
                } else {
                    composer.U();
                }
                return unit;
            }
            default: {
                // The default branch reads the screen 5 layout: session in target, the open
                // callback in callback, and kt2 holders in input and option.
                String session = (String) this.target;
                Consumer2 onOpen = (Consumer2) this.callback;
                kt2 selectedState = (kt2) this.input;
                kt2 clearState = (kt2) this.option;
                ComposeScope layoutScope = (ComposeScope) receiver;
                ti1 composer = (ti1) composerObject;
                int changed = (Integer) flags;
                layoutScope.getClass();
                if (composer.R(changed & 1, (changed & 0x11) != 16)) {
                    kt2 loadedState = this.mainState;
                    // The Boolean cast fails if mainState holds another type. Screen 5 stores the
                    // loaded flag there.
                    boolean loaded = (Boolean) loadedState.getValue();
                    kt2 itemsState = this.dataState;
                    // The empty message appears only once loading is done. An empty list before
                    // that shows nothing.
                    if (loaded && ((List) itemsState.getValue()).isEmpty()) {
                        composer.Z(1503563519);
                        AppHelpers.LabelText(ResultUtils.getString(R.string.hb_cab_notifs_empty, composer), 16, false, false, composer, 48, 12);
                        composer.p(false);
                    } else {
                        composer.Z(1503660580);
                        composer.p(false);
                    }
                    // This group wraps the whole loop. The per-item group covers only the subject
                    // lookup, so the section call sits outside it.
                    composer.Z(-2029703082);
                    // itemsState is read again here and at the clear check. Each element is
                    // assigned to a JSONObject, so a foreign element throws ClassCastException
                    // during the loop.
                    for (JSONObject notification : (List<JSONObject>) itemsState.getValue()) {
                        composer.Z(-2029702028);
                        // Only the "subject" key is passed. Example: a notification without a
                        // usable subject ends up with the generic item label.
                        String subject = AppHelpers.optFirstNonBlank(notification, "subject");
                        // When StringUtils.r1 accepts the subject, the generic item label replaces
                        // it.
                        if (StringUtils.isBlank(subject)) {
                            subject = ResultUtils.getString(R.string.hb_cab_notif_item, composer);
                        }
                        composer.p(false);
                        // A new CabinetScreenLambda is built for each item on every pass, with no
                        // stored reuse.
                        AppHelpers.section(subject, null, Composables.lambda(-2107257643, new CabinetScreenLambda(this.scope, onOpen, this.extraState, selectedState,
                                itemsState, loadedState, this.context, session, notification), composer), composer, 384, 2);
                    }
                    // Closes the loop group. Example: an empty list opens and closes it with no
                    // item groups inside.
                    composer.p(false);
                    // Clear all is shown only when items exist.
                    if (!((List) itemsState.getValue()).isEmpty()) {
                        composer.Z(1504942926);
                        String clearLabel = ResultUtils.getString(R.string.hb_cab_clear_all, composer);
                        Object onClear = composer.O();
                        // The clear action is created once with no change check, so it keeps the
                        // first clearState it captured.
                        if (onClear == empty) {
                            onClear = new StateClickAction(clearState, (byte) 28);
                            composer.i0(onClear);
                        }
                        // This is the only button in the class that passes true as its fourth
                        // argument, with mask values 199680 and 22.
                        AppHelpers.button(clearLabel, null, false, true, false, (Navigator) onClear, composer, 199680, 22);
                        composer.p(false);
                    } else {
                        composer.Z(1505087076);
                        composer.p(false);
                    }
                    // Emitted last, after the clear group, whether or not items or the loaded flag
                    // are present.
                    AppHelpers.button(ResultUtils.getString(R.string.hb_cab_back, composer), null, false, false, true, this.onBack, composer, 24576, 14);
                } else {
                    composer.U();
                }
                return unit;
            }
        }
    }
}
