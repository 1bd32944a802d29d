/*
 * Renders one of three account screens, chosen by the kind byte that each of the three
 * constructors fixes. The screens are a registration form, a login form with two inputs, and an
 * overview built from a JSON object. The same reference fields carry different types per kind, and
 * invoke casts them back to match the constructor that set them. Inputs are bound to shared
 * StateCell objects through StateSetter consumers. Click handlers are cached in the composer's
 * remembered slots and rebuilt only when the values they capture change.
 */
package unnamed;

import android.content.Context;

import com.hardblockvpn.android.R;

import org.json.JSONArray;
import org.json.JSONObject;

// kind 0 = registration form, 1 = legacy login form, anything else = account overview
public final class AccountScreen implements TriFunction {
    /**
     * Set once by the constructor that was used and never changed afterwards; invoke switches on
     * it to decide how data, extra, extra2 and slot are cast.
     */
    public final byte kind;
    public final TaskScope scope;
    /**
     * Holds a Navigator2 for kinds 0 and 1 and the account JSONObject for kind 2; that object may
     * be null, in which case the overview shows at most a failure text.
     */
    public final Object data;
    public final Context context;
    public final ValueConsumer onSelect;
    public final Navigator onOpen;
    /**
     * Kinds 0 and 1 store a String here (the first text input); kind 2 reads it as a Boolean that
     * decides whether the failure text appears when no account is present.
     */
    public final StateCell emailState;
    /**
     * Holds a Boolean that locks the form when true: every text field and the get-code, later,
     * login and back buttons receive its negation as their enabled flag.
     */
    public final StateCell enabledState;
    /**
     * Kind 0 keeps the password string here and kind 1 the second login input; kind 2 only passes
     * this cell on to each news item action.
     */
    public final StateCell passwordState;
    /**
     * Repeat-password StateCell for kind 0, a StateCell handed to the login action for kind 1, and
     * a String passed to every news item for kind 2.
     */
    public final Object extra2;
    /**
     * Consent StateCell for kind 0, a String captured by the login action for kind 1, and the
     * TriFunction given to news item actions for kind 2.
     */
    public final Object extra;
    /**
     * StateCell handed to the get-code action for kind 0, the back Navigator for kind 1, and the
     * logout Navigator for kind 2.
     */
    public final Object slot;

    /**
     * Builds the registration variant (kind 0); the Navigator2 goes into data and the three
     * trailing StateCells fill extra2, extra and slot in that order.
     */
    public AccountScreen(TaskScope scope, Navigator2 navigator2, Context context, ValueConsumer onSelect, Navigator onOpen, StateCell emailState, StateCell enabledState, StateCell passwordState, StateCell extra2, StateCell extra, StateCell slot) {
        this.kind = (byte) 0;
        this.scope = scope;
        this.data = navigator2;
        this.context = context;
        this.onSelect = onSelect;
        this.onOpen = onOpen;
        this.emailState = emailState;
        this.enabledState = enabledState;
        this.passwordState = passwordState;
        this.extra2 = extra2;
        this.extra = extra;
        this.slot = slot;
    }

    /**
     * Called with a scope, the composer and its change bitmask; the scope is only null-checked,
     * and the branch picked by kind emits its controls in a fixed order.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        byte b = this.kind;
        Navigator navigator = this.onOpen;
        // Sentinel that rememberedValue returns for a slot never filled; comparing against it
        // decides whether a callback is created for the first time.
        Marker marker = Defaults.EMPTY;
        UnitValue unit = UnitValue.INSTANCE;
        Object slotValue = this.slot;
        Object extraValue = this.extra;
        Object extra2Value = this.extra2;
        Object dataValue = this.data;
        switch (b) {
            case 0:
                Navigator2 navigator2 = (Navigator2) dataValue;
                // The three extra fields are cast to StateCells here, matching what the kind 0
                // constructor stored in them.
                StateCell repeatPasswordState = (StateCell) extra2Value;
                StateCell consentState = (StateCell) extraValue;
                StateCell extraState = (StateCell) slotValue;
                ComposeScope composeScope = (ComposeScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int changed = (Integer) changedArg;
                // getClass is called only for its effect: a null scope throws NullPointerException
                // here before anything is emitted.
                composeScope.getClass();
                // When shouldExecute reports nothing to redo, the else branch calls skipToGroupEnd
                // so the previously emitted content is kept.
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    String email = (String) this.emailState.getValue();
                    // rememberedValue takes no key, so cached objects are matched by call order;
                    // adding or removing a remembered call earlier in a branch would hand later
                    // casts an object of the wrong type. StateSetters are only created while their
                    // slot is still empty, so later passes reuse the first one.
                    Object onEmailChange = composer.rememberedValue();
                    if (onEmailChange == marker) {
                        onEmailChange = new StateSetter(this.emailState, (byte) 20);
                        composer.updateRememberedValue(onEmailChange);
                    }
                    ValueConsumer emailConsumer = (ValueConsumer) onEmailChange;
                    String emailLabel = ResultUtils.getString(R.string.hb_cab_email, composer);
                    // The enabled argument is the negation of enabledState, so the field is
                    // editable only while that cell holds false.
                    AppHelpers.textField(email, emailConsumer, emailLabel, false, false, !((Boolean) this.enabledState.getValue()).booleanValue(), composer, 48, 24);
                    String password = (String) this.passwordState.getValue();
                    Object onPasswordChange = composer.rememberedValue();
                    if (onPasswordChange == marker) {
                        onPasswordChange = new StateSetter(this.passwordState, (byte) 21);
                        composer.updateRememberedValue(onPasswordChange);
                    }
                    AppHelpers.textField(password, (ValueConsumer) onPasswordChange, ResultUtils.getString(R.string.hb_cab_password10, composer), true, false, !((Boolean) this.enabledState.getValue()).booleanValue(), composer, 3120, 16);
                    String repeatPassword = (String) repeatPasswordState.getValue();
                    Object onRepeatPasswordChange = composer.rememberedValue();
                    if (onRepeatPasswordChange == marker) {
                        onRepeatPasswordChange = new StateSetter(repeatPasswordState, (byte) 22);
                        composer.updateRememberedValue(onRepeatPasswordChange);
                    }
                    AppHelpers.textField(repeatPassword, (ValueConsumer) onRepeatPasswordChange, ResultUtils.getString(R.string.hb_cab_password2, composer), true, false, !((Boolean) this.enabledState.getValue()).booleanValue(), composer, 3120, 16);
                    boolean consent = ((Boolean) consentState.getValue()).booleanValue();
                    Object onConsentChange = composer.rememberedValue();
                    if (onConsentChange == marker) {
                        onConsentChange = new StateSetter(consentState, (byte) 23);
                        composer.updateRememberedValue(onConsentChange);
                    }
                    AppHelpers.checkbox(consent, (ValueConsumer) onConsentChange, ResultUtils.getString(R.string.hb_cab_consent, composer), composer, 48);
                    String getCodeLabel = ResultUtils.getString(R.string.hb_cab_get_code, composer);
                    boolean getCodeEnabled = !((Boolean) this.enabledState.getValue()).booleanValue();
                    TaskScope scope = this.scope;
                    // The get-code action captures scope, navigator2, context and onSelect, so
                    // each is compared on every pass; the non-short-circuit | makes every
                    // comparison run even when an earlier one already differs.
                    boolean inputsChanged = composer.changedInstance(scope) | composer.changedInstance(navigator2) | composer.changedInstance(this.context);
                    boolean selectChanged = composer.changed(this.onSelect);
                    Object onGetCode = composer.rememberedValue();
                    // Rebuilt on the first pass or when any compared reference changed; the
                    // StateCells it also captures are not part of this check.
                    if ((inputsChanged | selectChanged) || onGetCode == marker) {
                        // Besides scope, context and onSelect, this ListsBinder receives
                        // navigator2 and six StateCells; the login branch builds the same class
                        // with a different argument list.
                        Object getCodeAction = new ListsBinder(scope, navigator2, this.context, this.onSelect, this.enabledState, this.emailState, this.passwordState, repeatPasswordState, consentState, extraState);
                        composer.updateRememberedValue(getCodeAction);
                        onGetCode = getCodeAction;
                    }
                    // The remembered ListsBinder is cast to Navigator, so it must implement that
                    // type or this cast throws ClassCastException.
                    AppHelpers.button(getCodeLabel, null, getCodeEnabled, false, false, (Navigator) onGetCode, composer, 0, 26);
                    String laterLabel = ResultUtils.getString(R.string.hb_cab_later, composer);
                    boolean laterEnabled = !((Boolean) this.enabledState.getValue()).booleanValue();
                    boolean openChanged = composer.changed(navigator);
                    Object onLater = composer.rememberedValue();
                    // Recreated only when the onOpen navigator changed; DelegatingProducer wraps
                    // it with selector byte 1.
                    if (openChanged || onLater == marker) {
                        onLater = new DelegatingProducer(navigator, (byte) 1);
                        composer.updateRememberedValue(onLater);
                    }
                    AppHelpers.button(laterLabel, null, laterEnabled, false, true, (Navigator) onLater, composer, 24576, 10);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                // Kind 1 reads extra as a String, data as a Navigator2, slot as the back navigator
                // and extra2 as a StateCell, matching the second constructor.
                String textArg = (String) extraValue;
                Navigator2 loginNavigator = (Navigator2) dataValue;
                Navigator onBack = (Navigator) slotValue;
                StateCell loginExtraState = (StateCell) extra2Value;
                ComposeScope composeScope2 = (ComposeScope) scopeArg;
                UiComposer composer2 = (UiComposer) composerArg;
                int changed2 = (Integer) changedArg;
                composeScope2.getClass();
                if (!composer2.shouldExecute(changed2 & 1, (changed2 & 17) != 16)) {
                    composer2.skipToGroupEnd();
                } else {
                    // Two read-only sections filled from prebuilt ScopeBuilders content come
                    // before the two inputs bound to emailState and passwordState.
                    AppHelpers.section(ResultUtils.getString(R.string.hb_cab_leg_guide, composer2), null, ScopeBuilders.legGuideContent, composer2, 384, 2);
                    AppHelpers.section(ResultUtils.getString(R.string.hb_cab_leg_what, composer2), null, ScopeBuilders.legWhatContent, composer2, 384, 2);
                    String legacyId = (String) this.emailState.getValue();
                    Object onIdChange = composer2.rememberedValue();
                    if (onIdChange == marker) {
                        onIdChange = new StateSetter(this.emailState, (byte) 15);
                        composer2.updateRememberedValue(onIdChange);
                    }
                    ValueConsumer idConsumer = (ValueConsumer) onIdChange;
                    String idLabel = ResultUtils.getString(R.string.hb_cab_leg_id, composer2);
                    AppHelpers.textField(legacyId, idConsumer, idLabel, false, false, !((Boolean) this.enabledState.getValue()).booleanValue(), composer2, 48, 24);
                    String legacyUsi = (String) this.passwordState.getValue();
                    Object onUsiChange = composer2.rememberedValue();
                    if (onUsiChange == marker) {
                        onUsiChange = new StateSetter(this.passwordState, (byte) 16);
                        composer2.updateRememberedValue(onUsiChange);
                    }
                    AppHelpers.textField(legacyUsi, (ValueConsumer) onUsiChange, ResultUtils.getString(R.string.hb_cab_leg_usi, composer2), false, true, !((Boolean) this.enabledState.getValue()).booleanValue(), composer2, 24624, 8);
                    String loginLabel = ResultUtils.getString(R.string.hb_cab_login_btn, composer2);
                    boolean loginEnabled = !((Boolean) this.enabledState.getValue()).booleanValue();
                    TaskScope scope2 = this.scope;
                    // Unlike registration, the login action also depends on textArg and onOpen, so
                    // both join the change check.
                    boolean inputsChanged2 = composer2.changedInstance(scope2) | composer2.changedInstance(this.context) | composer2.changed(textArg) | composer2.changedInstance(loginNavigator);
                    boolean callbacksChanged = composer2.changed(this.onSelect) | composer2.changed(this.onOpen);
                    Object onLogin = composer2.rememberedValue();
                    if ((inputsChanged2 | callbacksChanged) || onLogin == marker) {
                        Object loginAction = new ListsBinder(scope2, this.context, textArg, loginNavigator, this.onSelect, this.onOpen, this.enabledState, this.emailState, this.passwordState, loginExtraState);
                        composer2.updateRememberedValue(loginAction);
                        onLogin = loginAction;
                    }
                    AppHelpers.button(loginLabel, null, loginEnabled, false, false, (Navigator) onLogin, composer2, 0, 26);
                    // The back handler is the slot navigator passed straight through with no
                    // remembered wrapper, so it needs no change check.
                    AppHelpers.button(ResultUtils.getString(R.string.hb_cab_back_login, composer2), null, !((Boolean) this.enabledState.getValue()).booleanValue(), false, true, onBack, composer2, 24576, 10);
                }
                return unit;
            default:
                // Kind 2 reads data as the account JSONObject, extra2 as a String, extra as the
                // news content function and slot as the logout navigator.
                JSONObject account = (JSONObject) dataValue;
                String textArg2 = (String) extra2Value;
                TriFunction newsContent = (TriFunction) extraValue;
                Navigator onLogout = (Navigator) slotValue;
                ComposeScope composeScope3 = (ComposeScope) scopeArg;
                UiComposer composer3 = (UiComposer) composerArg;
                int changed3 = (Integer) changedArg;
                composeScope3.getClass();
                if (!composer3.shouldExecute(changed3 & 1, (changed3 & 17) != 16)) {
                    composer3.skipToGroupEnd();
                } else {
                    // A null account shows no cards: the failure text appears only while
                    // emailState holds false, and the nested groups keep the two outcomes in
                    // separate composition slots.
                    if (account == null) {
                        composer3.startGroup(918321828);
                        if (!((Boolean) this.emailState.getValue()).booleanValue()) {
                            composer3.startGroup(1415097340);
                            AppHelpers.LabelText(ResultUtils.getString(R.string.hb_cab_request_failed, composer3), 0, false, false, composer3, 0, 14);
                        } else {
                            composer3.startGroup(918406086);
                        }
                        // Both inner branches open one group, so two endGroup calls are needed to
                        // close the inner and the outer group.
                        composer3.endGroup(false);
                        composer3.endGroup(false);
                    } else {
                        composer3.startGroup(918446758);
                        composer3.endGroup(false);
                        // Fields are read with JSONObject.opt, so an absent key yields null
                        // instead of throwing JSONException; the balance object then becomes the
                        // body of the balance section through CabinetInfoBlock.
                        JSONObject balance = AppHelpers.asJsonObject(account.opt("balance"));
                        AppHelpers.section(ResultUtils.getString(R.string.hb_cab_balance, composer3), null, ComposableLambdaInstance.create(677753375, new CabinetInfoBlock(balance, (byte) 4), composer3), composer3, 384, 2);
                        String balanceTitle = ResultUtils.getString(R.string.hb_cab_balance, composer3);
                        String balanceSubtitle = ResultUtils.getString(R.string.hb_cab_balance_sub, composer3);
                        // Each card below follows one pattern: an ActionLambda2 wraps onSelect
                        // with its own selector byte and is rebuilt only when onSelect changes, so
                        // all cards share one consumer and differ only in that byte.
                        boolean balanceChanged = composer3.changed(this.onSelect);
                        Object onBalance = composer3.rememberedValue();
                        if (balanceChanged || onBalance == marker) {
                            onBalance = new ActionLambda2(this.onSelect, (byte) 10);
                            composer3.updateRememberedValue(onBalance);
                        }
                        AppHelpers.ActionCard(R.drawable.hb_cab_wallet, balanceTitle, balanceSubtitle, null, (Navigator) onBalance, composer3, 0, 8);
                        String subsTitle = ResultUtils.getString(R.string.hb_cab_mysubs, composer3);
                        String subsSubtitle = ResultUtils.getString(R.string.hb_cab_subs_sub, composer3);
                        boolean subsChanged = composer3.changed(this.onSelect);
                        Object onSubs = composer3.rememberedValue();
                        if (subsChanged || onSubs == marker) {
                            onSubs = new ActionLambda2(this.onSelect, (byte) 11);
                            composer3.updateRememberedValue(onSubs);
                        }
                        AppHelpers.ActionCard(R.drawable.hb_cab_key, subsTitle, subsSubtitle, null, (Navigator) onSubs, composer3, 0, 8);
                        String buyTitle = ResultUtils.getString(R.string.hb_cab_buyplan, composer3);
                        String buySubtitle = ResultUtils.getString(R.string.hb_cab_buy_sub, composer3);
                        boolean buyChanged = composer3.changed(this.onSelect);
                        Object onBuy = composer3.rememberedValue();
                        if (buyChanged || onBuy == marker) {
                            onBuy = new ActionLambda2(this.onSelect, (byte) 12);
                            composer3.updateRememberedValue(onBuy);
                        }
                        AppHelpers.ActionCard(R.drawable.hb_cab_add_circle, buyTitle, buySubtitle, null, (Navigator) onBuy, composer3, 0, 8);
                        String openVpnTitle = ResultUtils.getString(R.string.hb_cab_openvpn, composer3);
                        String openVpnSubtitle = ResultUtils.getString(R.string.hb_cab_openvpn_sub, composer3);
                        // This card wraps onOpen rather than onSelect, using DelegatingProducer
                        // selector 4, so its change check looks at that navigator.
                        boolean openVpnChanged = composer3.changed(navigator);
                        Object onOpenVpn = composer3.rememberedValue();
                        if (openVpnChanged || onOpenVpn == marker) {
                            onOpenVpn = new DelegatingProducer(navigator, (byte) 4);
                            composer3.updateRememberedValue(onOpenVpn);
                        }
                        AppHelpers.ActionCard(R.drawable.ic_play_24dp, openVpnTitle, openVpnSubtitle, null, (Navigator) onOpenVpn, composer3, 0, 8);
                        Integer notificationCount = IntParser.toIntOrNull(AppHelpers.optFirstNonBlank(account, "notification_count"));
                        // When toIntOrNull returns null the count falls back to 0, so the card
                        // then shows the empty subtitle and no badge.
                        int count = notificationCount != null ? notificationCount.intValue() : 0;
                        String notifTitle = ResultUtils.getString(R.string.hb_cab_notif, composer3);
                        String notifSubtitle;
                        // The subtitle only separates positive counts from zero or less; the badge
                        // below splits the positive case further.
                        if (count > 0) {
                            composer3.startGroup(1415161925);
                            notifSubtitle = ResultUtils.getString(R.string.hb_cab_notif_new, composer3);
                        } else {
                            composer3.startGroup(1415163431);
                            notifSubtitle = ResultUtils.getString(R.string.hb_cab_notif_empty, composer3);
                        }
                        composer3.endGroup(false);
                        String notifBadge;
                        // Badge cases: a count of 0 or below gives null (no badge), 1 uses the
                        // singular string, and 5 formats the plural string with the number 5. Each
                        // case opens and closes its own group.
                        if (count <= 0) {
                            composer3.startGroup(920488417);
                            notifBadge = null;
                            composer3.endGroup(false);
                        } else if (count == 1) {
                            composer3.startGroup(1415168133);
                            notifBadge = ResultUtils.getString(R.string.hb_cab_notif_one, composer3);
                            composer3.endGroup(false);
                        } else {
                            composer3.startGroup(1415170041);
                            String manyBadge = ResultUtils.getFormattedString(R.string.hb_cab_notif_many, new Object[]{Integer.valueOf(count)}, composer3);
                            composer3.endGroup(false);
                            notifBadge = manyBadge;
                        }
                        boolean notifChanged = composer3.changed(this.onSelect);
                        Object onNotif = composer3.rememberedValue();
                        if (notifChanged || onNotif == marker) {
                            onNotif = new ActionLambda2(this.onSelect, (byte) 13);
                            composer3.updateRememberedValue(onNotif);
                        }
                        AppHelpers.ActionCard(R.drawable.hb_cab_notifications, notifTitle, notifSubtitle, notifBadge, (Navigator) onNotif, composer3, 0, 0);
                        String historyTitle = ResultUtils.getString(R.string.hb_cab_history, composer3);
                        String historySubtitle = ResultUtils.getString(R.string.hb_cab_history_sub, composer3);
                        boolean historyChanged = composer3.changed(this.onSelect);
                        Object onHistory = composer3.rememberedValue();
                        if (historyChanged || onHistory == marker) {
                            onHistory = new ActionLambda2(this.onSelect, (byte) 14);
                            composer3.updateRememberedValue(onHistory);
                        }
                        AppHelpers.ActionCard(R.drawable.hb_cab_history, historyTitle, historySubtitle, null, (Navigator) onHistory, composer3, 0, 8);
                        String refTitle = ResultUtils.getString(R.string.hb_cab_ref, composer3);
                        String refSubtitle = ResultUtils.getString(R.string.hb_cab_ref_sub, composer3);
                        boolean refChanged = composer3.changed(this.onSelect);
                        Object onRef = composer3.rememberedValue();
                        if (refChanged || onRef == marker) {
                            onRef = new ActionLambda2(this.onSelect, (byte) 15);
                            composer3.updateRememberedValue(onRef);
                        }
                        AppHelpers.ActionCard(R.drawable.hb_cab_people, refTitle, refSubtitle, null, (Navigator) onRef, composer3, 0, 8);
                        String helpTitle = ResultUtils.getString(R.string.hb_cab_help, composer3);
                        String helpSubtitle = ResultUtils.getString(R.string.hb_cab_help_sub, composer3);
                        boolean helpChanged = composer3.changed(this.onSelect);
                        Object onHelp = composer3.rememberedValue();
                        if (helpChanged || onHelp == marker) {
                            onHelp = new ActionLambda2(this.onSelect, (byte) 16);
                            composer3.updateRememberedValue(onHelp);
                        }
                        AppHelpers.ActionCard(R.drawable.hb_cab_help, helpTitle, helpSubtitle, null, (Navigator) onHelp, composer3, 0, 8);
                        // The nodes section is emitted only for a non-empty array; the empty
                        // branch still opens and closes a group so both outcomes stay balanced.
                        JSONArray nodesArray = AppHelpers.asJsonArray(account.opt("nodes"));
                        if (nodesArray.length() > 0) {
                            composer3.startGroup(921444737);
                            AppHelpers.section(ResultUtils.getString(R.string.hb_cab_nodes, composer3), null, ComposableLambdaInstance.create(234507149, new NodesListBlock(nodesArray, (byte) 7), composer3), composer3, 384, 2);
                            composer3.endGroup(false);
                        } else {
                            composer3.startGroup(921757062);
                            composer3.endGroup(false);
                        }
                        JSONArray newsArray = AppHelpers.asJsonArray(account.opt("news"));
                        // News layout: a heading, then at most the first three items, then a
                        // show-more button only when more entries exist.
                        if (newsArray.length() > 0) {
                            composer3.startGroup(921857874);
                            // The heading colour depends on the dark-theme local: the palette's
                            // primary text colour when dark, a fixed ARGB value otherwise.
                            TextComposables.text(ResultUtils.getString(R.string.hb_cab_news, composer3), null, ((Boolean) composer3.consume(ThemeLocals.darkTheme)).booleanValue() ? Palette.primaryText : ColorFactory.fromArgb(4279243800L), LifecycleHelper.textSize(21), FontWeights.title, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 1597440, 0, 262058);
                            composer3.startGroup(1415219017);
                            // at most three news items are shown inline
                            int min = Math.min(newsArray.length(), 3);
                            // The loop runs inside its own group and each iteration reads the next
                            // remembered slot, so the item count (0 to 3) decides how many cached
                            // actions that group holds.
                            for (int i = 0; i < min; i++) {
                                JSONObject newsItem = AppHelpers.asJsonObject(newsArray.opt(i));
                                TaskScope scope3 = this.scope;
                                // Each item's action depends on scope, context, textArg2,
                                // newsContent and the item object, so a changed item replaces only
                                // its own cached action.
                                boolean itemChanged = composer3.changedInstance(scope3) | composer3.changedInstance(this.context) | composer3.changed(textArg2) | composer3.changed(newsContent) | composer3.changedInstance(newsItem);
                                Object onNewsClick = composer3.rememberedValue();
                                if (itemChanged || onNewsClick == marker) {
                                    onNewsClick = new NewsItemAction(newsItem, scope3, this.context, textArg2, newsContent, this.enabledState, this.passwordState, (byte) 0);
                                    composer3.updateRememberedValue(onNewsClick);
                                }
                                AccessibilityUtils.DrawNewsItem(newsItem, textArg2, (Navigator) onNewsClick, composer3, 0);
                            }
                            composer3.endGroup(false);
                            // Example: 5 news entries show 3 items and a button labelled with 5 -
                            // 3 = 2; with exactly 3 entries the empty group is taken instead.
                            if (newsArray.length() > 3) {
                                composer3.startGroup(922355362);
                                String showMoreLabel = ResultUtils.getFormattedString(R.string.hb_cab_show_more, new Object[]{Integer.valueOf(newsArray.length() - 3)}, composer3);
                                boolean showMoreChanged = composer3.changed(this.onSelect);
                                Object onShowMore = composer3.rememberedValue();
                                if (showMoreChanged || onShowMore == marker) {
                                    onShowMore = new ActionLambda2(this.onSelect, (byte) 9);
                                    composer3.updateRememberedValue(onShowMore);
                                }
                                AppHelpers.button(showMoreLabel, null, false, false, true, (Navigator) onShowMore, composer3, 24576, 14);
                                composer3.endGroup(false);
                            } else {
                                composer3.startGroup(922543718);
                                composer3.endGroup(false);
                            }
                            composer3.endGroup(false);
                        } else {
                            composer3.startGroup(922553638);
                            composer3.endGroup(false);
                        }
                        String logoutLabel = ResultUtils.getString(R.string.hb_cab_logout, composer3);
                        // The logout click wraps the slot navigator in a DelegatingProducer with
                        // selector 3, recreated only when that navigator changes.
                        boolean logoutChanged = composer3.changed(onLogout);
                        Object onLogoutClick = composer3.rememberedValue();
                        if (logoutChanged || onLogoutClick == marker) {
                            onLogoutClick = new DelegatingProducer(onLogout, (byte) 3);
                            composer3.updateRememberedValue(onLogoutClick);
                        }
                        AppHelpers.button(logoutLabel, null, false, false, true, (Navigator) onLogoutClick, composer3, 24576, 14);
                    }
                }
                return unit;
        }
    }

    /**
     * Builds the login variant (kind 1): the String goes into extra, the back navigator into slot
     * and the trailing StateCell into extra2.
     */
    public AccountScreen(TaskScope scope, Context context, String extra, Navigator2 navigator2, ValueConsumer onSelect, Navigator onOpen, Navigator slot, StateCell emailState, StateCell enabledState, StateCell passwordState, StateCell extra2) {
        this.kind = (byte) 1;
        this.scope = scope;
        this.context = context;
        this.extra = extra;
        this.data = navigator2;
        this.onSelect = onSelect;
        this.onOpen = onOpen;
        this.slot = slot;
        this.emailState = emailState;
        this.enabledState = enabledState;
        this.passwordState = passwordState;
        this.extra2 = extra2;
    }

    /**
     * Builds the overview variant (kind 2); account may be null, in which case emailState must
     * hold a Boolean because the null branch casts it.
     */
    public AccountScreen(JSONObject account, ValueConsumer onSelect, Navigator onOpen, String extra2, TaskScope scope, Context context, TriFunction extra, Navigator slot, StateCell emailState, StateCell enabledState, StateCell passwordState) {
        this.kind = (byte) 2;
        this.data = account;
        this.onSelect = onSelect;
        this.onOpen = onOpen;
        this.extra2 = extra2;
        this.scope = scope;
        this.context = context;
        this.extra = extra;
        this.slot = slot;
        this.emailState = emailState;
        this.enabledState = enabledState;
        this.passwordState = passwordState;
    }
}
