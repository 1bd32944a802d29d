/*
 * Runs the account cabinet as one Compose screen whose visible page is picked from a remembered
 * back stack of HbCabRoute values and a remembered session token. onCreate reads the route and
 * notification flags from the launching intent and opens the HbCabinetSession. renderContent
 * passes these to renderCabinet, which builds the first stack on first composition and then draws
 * only its last entry. The static helpers change those two shared states: pushItem and trimStack
 * move within the stack, and onLoginSuccess, performLogout and handleSessionExpired change the
 * token and reset the stack to one root. Sign-in also schedules notification work through
 * WorkManager, and logout cancels it.
 */
package com.belvetec.ang.ui.cabinet;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.hardblockvpn.android.R;
import com.belvetec.ang.ui.main.MainActivity;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import androidx.compose.runtime.MutableState;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.NetworkRequestCompat;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

import unnamed.ActionCallbacks;
import unnamed.AppHelpers;
import unnamed.AppPrefs;
import unnamed.BuildersKt;
import unnamed.CabinetCallbacks;
import unnamed.Checks;
import unnamed.Defaults;
import unnamed.ListCallbacks;
import unnamed.ListUtils;
import unnamed.LoginCallbacks;
import unnamed.LogoutAction;
import unnamed.Navigator;
import unnamed.RenderCabinetAction;
import unnamed.ReplaceCallbacks;
import unnamed.RestartCallback;
import unnamed.RetryCallback;
import unnamed.ScopeUpdate;
import unnamed.ScopedCallbacks;
import unnamed.SetterCallbacks;
import unnamed.StateEffectTask;
import unnamed.StateFactory;
import unnamed.StateUpdater;
import unnamed.StringUtils;
import unnamed.UiComposer;
import unnamed.VpnBaseActivity;

/**
 * Account cabinet screen. Navigation is a list of CabinetItem held in an MutableState, and only
 * the last entry is rendered. The presence of a non-blank token chooses between cabinet screens
 * and sign-in screens.
 */
public final class HbCabinetActivity extends VpnBaseActivity {

    public static final int $stable = 0;

    /**
     * True when the intent asked for notifications by its flag or by the route "notifications". It
     * is set once in onCreate and, when true, makes renderContent drop cabinetRoute.
     */
    public boolean openNotifications;
    /**
     * Created in onCreate from the application context and null before that, which is why every
     * read in this class checks it and throws through Checks.throwUninitialized.
     */
    public HbCabinetSession sessionStore;
    /**
     * Value of the hb_cab_route extra, or null when absent. onCreate tests it for "notifications"
     * and renderCabinet tests it for "news" when building the first stack.
     */
    public String cabinetRoute;
    /**
     * From the hb_from_bootstrap extra, false when missing. It is forwarded to the login screens
     * and captured by every LoginCallbacks.
     */
    public boolean fromBootstrap;

    /** Pushes a screen onto the navigation stack. */
    public static final void pushItem(MutableState items, HbCabRoute item) {
        // The appended entry becomes the last one, which is the only entry renderCabinet draws;
        // the earlier entries remain for trimStack to return to.
        items.setValue(ListUtils.plus((List) items.getValue(), item));
    }

    /** Reloads the token; on success schedules the immediate notification fetch and opens the home screen. */
    public static final void onLoginSuccess(MutableState token, MutableState items, HbCabinetActivity activity, boolean setupVpn) {
        // The token is read again from the session rather than passed in, so the sign-in screen
        // has to store it there first; a missing or blank value drops to the sign-in stack at the
        // end.
        HbCabinetSession session = activity.sessionStore;
        if (session == null) {
            Checks.throwUninitialized("session");
            throw null;
        }
        // Setting token first switches renderCabinet to the cabinet family on its next pass; items
        // is replaced further down.
        token.setValue(session.token());
        String tokenValue = (String) token.getValue();
        if (tokenValue != null && !StringUtils.isBlank(tokenValue)) {
            // Records in app-wide preferences that a login has completed, before any work is
            // scheduled.
            AppPrefs.prefs().putBoolean("hardblockvpn_login_done", true);
            HbCabinetWorker.schedulePeriodic(activity);
            // Only a connected network is required: the four false flags and the -1L delays leave
            // the other constraints off, and the set built from this empty LinkedHashSet holds no
            // content triggers.
            LinkedHashSet tags = new LinkedHashSet<>();
            NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
            Set tagSet = ListUtils.toSet(tags);
            NetworkType connected = NetworkType.CONNECTED;
            Constraints constraints = new Constraints(networkRequest, connected, false, false, false, false, -1L, -1L, tagSet);
            WorkRequest.Builder wr = new OneTimeWorkRequest.Builder(HbCabinetWorker.class);
            wr.setConstraints(constraints);
            OneTimeWorkRequest workRequest = (OneTimeWorkRequest) wr.build();
            WorkManagerImpl workScope = WorkManagerImpl.getInstance(activity);
            List requests = AppHelpers.singletonList(workRequest);
            ExistingWorkPolicy policy = ExistingWorkPolicy.REPLACE;
            // Enqueued as unique work named hardblock_notification_immediate with REPLACE, so a
            // repeated login replaces a still-pending fetch instead of queuing a second one;
            // performLogout cancels work under this same name.
            new WorkContinuationImpl(workScope, "hardblock_notification_immediate", policy, requests, null).enqueue();
            // With setupVpn the cabinet is left entirely, so items is not touched because the
            // activity finishes.
            if (setupVpn) {
                Intent mainIntent = new Intent(activity, MainActivity.class);
                // MainActivity starts as the root of a fresh task.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(mainIntent);
                activity.finish();
                return;
            }
            // Reset to a single home entry, which drops the sign-in screens that led here, so
            // trimStack has nothing below the home screen to return to.
            items.setValue(AppHelpers.singletonList(HbCabRoute.Dashboard.INSTANCE));
            return;
        }
        // Token missing or blank after sign-in, so the stack restarts at the login screen.
        items.setValue(AppHelpers.singletonList(HbCabRoute.Login.INSTANCE));
    }

    /**
     * Signs out locally and then on the server. The old token is captured before it is cleared
     * because the remote logout launched in scope still needs it. Session preferences are wiped,
     * both notification work names are cancelled and the posted notification is removed before the
     * stack resets to Login.
     */
    public static final void performLogout(HbCabinetActivity activity, CoroutineScope scope, MutableState token, MutableState items) {
        String oldToken = (String) token.getValue();
        token.setValue(null);
        HbCabinetSession session = activity.sessionStore;
        if (session == null) {
            Checks.throwUninitialized("session");
            throw null;
        }
        // clear() removes every key in the session's preferences, not just the token; apply()
        // updates memory at once and writes to disk in the background.
        SharedPreferences.Editor editor = session.prefs.edit();
        editor.clear();
        editor.apply();
        // The immediate name matches the unique work that onLoginSuccess enqueues, so a fetch
        // still pending at logout does not run afterwards.
        WorkManagerImpl.getInstance(activity).cancelUniqueWork("hardblock_notification_periodic");
        WorkManagerImpl.getInstance(activity).cancelUniqueWork("hardblock_notification_immediate");
        // Removes the notification posted with no tag under this id.
        NotificationManagerCompat.from(activity).cancel(null, 4101);
        // The server logout starts only when there was a token to send; with a null or blank old
        // token it is skipped, while the local clearing above still happens.
        if (oldToken != null && !StringUtils.isBlank(oldToken)) {
            BuildersKt.launch(scope, null, null, new LogoutAction(oldToken, null, (byte) 29), 3);
        }
        items.setValue(AppHelpers.singletonList(HbCabRoute.Login.INSTANCE));
    }

    /**
     * A narrower version of performLogout's local part: it clears the token and the session
     * preferences and returns to Login, but leaves scheduled work, the notification and the server
     * untouched. showToast lets callers reset without a message.
     */
    public static final void handleSessionExpired(MutableState token, MutableState items, HbCabinetActivity activity, boolean showToast) {
        token.setValue(null);
        HbCabinetSession session = activity.sessionStore;
        if (session == null) {
            Checks.throwUninitialized("session");
            throw null;
        }
        SharedPreferences.Editor editor = session.prefs.edit();
        editor.clear();
        editor.apply();
        if (showToast) {
            Toast.makeText(activity, activity.getString(R.string.hb_cab_session_expired), Toast.LENGTH_LONG).show();
        }
        items.setValue(AppHelpers.singletonList(HbCabRoute.Login.INSTANCE));
    }

    /** Pops the top screen, keeping at least one. */
    public static final void trimStack(MutableState items) {
        // Example: [Dashboard, News] becomes [Dashboard]; a one-entry stack is set back to itself,
        // so popping on the root screen never empties the list whose last item renderCabinet
        // draws.
        items.setValue(((List) items.getValue()).size() > 1 ? ListUtils.dropLast((List) items.getValue()) : (List) items.getValue());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The session and the three intent fields are all assigned before super.onCreate, so they
        // are already set when the base class's onCreate runs. requireNonNull makes a null
        // application context fail here, not later.
        sessionStore = new HbCabinetSession(Objects.requireNonNull(getApplicationContext()));
        Intent intent = getIntent();
        // getIntent may return null, so each read is guarded; a missing intent or extra gives a
        // null route and false flags.
        cabinetRoute = intent != null ? intent.getStringExtra("hb_cab_route") : null;
        Intent intent1 = getIntent();
        fromBootstrap = intent1 != null && intent1.getBooleanExtra("hb_from_bootstrap", false);
        Intent intent2 = getIntent();
        // Example: launched with route "notifications" and no flag, openNotifications is still
        // true.
        openNotifications = intent2 != null && intent2.getBooleanExtra("hb_cab_open_notifications", false)
                || Checks.same(cabinetRoute, "notifications");
        super.onCreate(savedInstanceState);
    }

    /**
     * The composable's only changing input is this, so its change slot is 4 when the composer sees
     * a different instance and 2 when it sees the same one, merged with the caller's bits in i.
     */
    @Override
    public final void renderContent(int i, UiComposer composer) {
        composer.startRestartGroup(-1313081650);
        int dirty = (composer.changedInstance(this) ? 4 : 2) | i;
        // The body runs unless the low two bits equal exactly 2, meaning unchanged; otherwise
        // skipToGroupEnd keeps the earlier output.
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            boolean fb = fromBootstrap;
            boolean on = openNotifications;
            // A notifications request wins over any route. The route is dropped, so a launch with
            // both the flag and route "news" still builds [Dashboard, Notifications].
            String route = on ? null : cabinetRoute;
            boolean changed = composer.changedInstance(this);
            Object orNull = composer.rememberedValue();
            // The back callback is remembered and rebuilt only when the activity instance changes.
            if (changed || orNull == Defaults.EMPTY) {
                orNull = new CabinetCallbacks(this, (byte) 0);
                composer.updateRememberedValue(orNull);
            }
            // dirty << 12 & 0xe000 moves this slot's three bits from bits 1-3 to bits 13-15, the
            // slot renderCabinet reads for its receiver through (i & 0x6000).
            renderCabinet(fb, route, on, (Navigator) orNull, composer, dirty << 12 & 0xe000);
        } else {
            composer.skipToGroupEnd();
        }
        // When the composer returns a scope, it gets a block that calls back with the same i, so
        // this function can be recomposed alone.
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new RestartCallback(this, i, (byte) 17);
        }
    }

    /**
     * Picks and draws the visible cabinet screen. i holds a three-bit change slot per argument:
     * bits 1-3 fromBootstrap, 4-6 cabinetRoute, 7-9 openNotifications, 10-12 onBack and 13-15 the
     * receiver. In each pair of values below, the smaller means unchanged and the larger means
     * changed.
     */
    public final void renderCabinet(boolean fromBootstrap, String cabinetRoute, boolean openNotifications, Navigator onBack, UiComposer composer, int i) {
        composer.startRestartGroup(-141048197);
        // Compose change flags for each parameter
        int changedFlags;
        // A non-zero slot from the caller is taken as given, and only zero slots are asked of the
        // composer. Example: renderContent passes only bits 13-15, so the first four slots are
        // computed here.
        if ((i & 6) == 0) {
            changedFlags = (composer.changed(fromBootstrap) ? 4 : 2) | i;
        } else {
            changedFlags = i;
        }
        if ((i & 0x30) == 0) {
            changedFlags |= composer.changed(cabinetRoute) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            changedFlags |= composer.changed(openNotifications) ? 256 : 128;
        }
        if ((i & 0xc00) == 0) {
            changedFlags |= composer.changedInstance(onBack) ? 2048 : 1024;
        }
        int dirty = (i & 0x6000) == 0 ? changedFlags | (composer.changedInstance(this) ? 16384 : 8192) : changedFlags;
        // Mask 0x2493 keeps bit 0 and the low bit of each slot. With every argument unchanged the
        // masked value is 2|16|128|1024|8192 = 9362 and the second argument is false; any changed
        // slot makes it true.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            // Remembered values are read back in call order within the current group, with
            // Defaults.EMPTY marking a slot never filled. The scope, token and stack below are
            // each created on the first pass only, so their order must stay the same.
            Object orNull = composer.rememberedValue();
            Object marker = Defaults.EMPTY;
            if (orNull == marker) {
                orNull = AppHelpers.rememberScope(composer);
                composer.updateRememberedValue(orNull);
            }
            CoroutineScope coroutineScope = (CoroutineScope) orNull;
            Object orNull2 = composer.rememberedValue();
            if (orNull2 == marker) {
                HbCabinetSession session = this.sessionStore;
                if (session == null) {
                    Checks.throwUninitialized("session");
                    throw null;
                }
                // Only the first value comes from the session; later passes reuse this state
                // without reading the session again.
                orNull2 = StateFactory.mutableStateOf(session.token());
                composer.updateRememberedValue(orNull2);
            }
            MutableState token = (MutableState) orNull2;
            Object orNull3 = composer.rememberedValue();
            // The first stack depends on the token and launch flags at first composition only, and
            // later changes to cabinetRoute or openNotifications do not rebuild it.
            if (orNull3 == marker) {
                String storedToken = (String) token.getValue();
                List list;
                // With a token: notifications gives [Dashboard, Notifications], route "news" gives
                // [Dashboard, News], anything else [Dashboard]. Without one the stack is [Login].
                // Dashboard sits underneath the deep-linked page, so trimStack returns to it.
                if (storedToken != null && !StringUtils.isBlank(storedToken)) {
                    HbCabRoute.Dashboard home = HbCabRoute.Dashboard.INSTANCE;
                    list = openNotifications ? AppHelpers.listOf(new HbCabRoute[]{home, HbCabRoute.Notifications.INSTANCE}) : Checks.same(cabinetRoute, "news") ? AppHelpers.listOf(new HbCabRoute[]{home, HbCabRoute.News.INSTANCE}) : AppHelpers.singletonList(home);
                } else {
                    list = AppHelpers.singletonList(HbCabRoute.Login.INSTANCE);
                }
                orNull3 = StateFactory.mutableStateOf(list);
                composer.updateRememberedValue(orNull3);
            }
            MutableState items = (MutableState) orNull3;
            String currentToken = (String) token.getValue();
            Object orNull4 = composer.rememberedValue();
            if (orNull4 == marker) {
                // The effect task holds token and items and is built once; the current token is
                // passed as the effect's key, so between passes the key can change but the task
                // cannot.
                orNull4 = new StateEffectTask(token, items, null, (byte) 7);
                composer.updateRememberedValue(orNull4);
            }
            AppHelpers.launchedEffect((Function2) orNull4, composer, currentToken);
            // Only the last stack entry is drawn; the entries below it are kept for popping.
            HbCabRoute item = (HbCabRoute) ListUtils.last((List) items.getValue());
            String tokenValue = (String) token.getValue();
            // The token alone decides which family of screens is shown, not the stack item. With a
            // token, an unrecognised item falls back to the home screen. Without one, any item,
            // including HbCabRoute.Dashboard, falls back to sign-in.
            if (tokenValue != null && !StringUtils.isBlank(tokenValue)) {
                // Each branch opens its own replace group with a distinct key, so one screen's
                // remembered callbacks never take another screen's slots when the top item
                // changes.
                composer.startReplaceGroup(-1481647224);
                if (item instanceof HbCabRoute.Dashboard) {
                    composer.startReplaceGroup(1891866256);
                    Object orNull5 = composer.rememberedValue();
                    if (orNull5 == marker) {
                        // Callbacks that capture only items are remembered with no key and never
                        // rebuilt, since items is itself remembered; those that capture this are
                        // rebuilt when changedInstance(this) reports a new activity.
                        orNull5 = new StateUpdater(items, (byte) 5);
                        composer.updateRememberedValue(orNull5);
                    }
                    Function1 onNavigate = (Function1) orNull5;
                    boolean changed1 = composer.changedInstance(this);
                    Object orNull6 = composer.rememberedValue();
                    if (changed1 || orNull6 == marker) {
                        orNull6 = new ActionCallbacks(this, token, items, (byte) 0);
                        composer.updateRememberedValue(orNull6);
                    }
                    Function1 onSessionExpired = (Function1) orNull6;
                    boolean changed2 = composer.changedInstance(this);
                    Object orNull7 = composer.rememberedValue();
                    if (changed2 || orNull7 == marker) {
                        orNull7 = new CabinetCallbacks(this, (byte) 2);
                        composer.updateRememberedValue(orNull7);
                    }
                    Navigator activityCallback = (Navigator) orNull7;
                    // ScopedCallbacks also holds the coroutine scope, so either a new activity or
                    // a new scope rebuilds it.
                    boolean changed3 = composer.changedInstance(this) | composer.changedInstance(coroutineScope);
                    Object orNull8 = composer.rememberedValue();
                    if (changed3 || orNull8 == marker) {
                        orNull8 = new ScopedCallbacks(this, coroutineScope, token, items, (byte) 0);
                        composer.updateRememberedValue(orNull8);
                    }
                    Navigator onLogout = (Navigator) orNull8;
                    Object orNull9 = composer.rememberedValue();
                    if (orNull9 == marker) {
                        orNull9 = new ReplaceCallbacks(items, (byte) 0);
                        composer.updateRememberedValue(orNull9);
                    }
                    // dirty << 6 & 0x70000 lifts onBack's slot from bits 10-12 to bits 16-18, its
                    // slot as the sixth argument of the dashboard screen. Only the dashboard calls
                    // receive onBack.
                    HbCabinetMainKt.HbCabDashboardScreen(tokenValue, onNavigate, onSessionExpired, activityCallback, onLogout, onBack, (Function3) orNull9, composer, dirty << 6 & 0x70000 | 0x180030);
                    composer.endGroup(false);
                } else if (item instanceof HbCabRoute.Services) {
                    composer.startReplaceGroup(1891882394);
                    Object orNull5 = composer.rememberedValue();
                    if (orNull5 == marker) {
                        orNull5 = new StateUpdater(items, (byte) 6);
                        composer.updateRememberedValue(orNull5);
                    }
                    Function1 onNavigate = (Function1) orNull5;
                    boolean changed1 = composer.changedInstance(this);
                    Object orNull6 = composer.rememberedValue();
                    if (changed1 || orNull6 == marker) {
                        orNull6 = new ActionCallbacks(this, token, items, (byte) 1);
                        composer.updateRememberedValue(orNull6);
                    }
                    Function1 onSessionExpired = (Function1) orNull6;
                    Object orNull7 = composer.rememberedValue();
                    if (orNull7 == marker) {
                        orNull7 = new ListCallbacks(items, (byte) 27);
                        composer.updateRememberedValue(orNull7);
                    }
                    HbCabinetMainKt.HbCabServicesScreen(tokenValue, onNavigate, onSessionExpired, (Navigator) orNull7, composer, 3120);
                    composer.endGroup(false);
                } else if (item instanceof HbCabRoute.ServiceDetail) {
                    composer.startReplaceGroup(1891891128);
                    // From the item only its getUsi value is passed; the token comes from state,
                    // as for the other cabinet screens.
                    String text = ((HbCabRoute.ServiceDetail) item).getUsi();
                    boolean changed1 = composer.changedInstance(this);
                    Object orNull5 = composer.rememberedValue();
                    if (changed1 || orNull5 == marker) {
                        orNull5 = new ActionCallbacks(this, token, items, (byte) 2);
                        composer.updateRememberedValue(orNull5);
                    }
                    Function1 onSessionExpired = (Function1) orNull5;
                    Object orNull6 = composer.rememberedValue();
                    if (orNull6 == marker) {
                        orNull6 = new ListCallbacks(items, (byte) 28);
                        composer.updateRememberedValue(orNull6);
                    }
                    Navigator onPop = (Navigator) orNull6;
                    boolean changed2 = composer.changedInstance(this) | composer.changedInstance(coroutineScope);
                    Object orNull7 = composer.rememberedValue();
                    if (changed2 || orNull7 == marker) {
                        // RetryCallback captures the activity and the remembered scope, so it is
                        // rebuilt when either changes.
                        orNull7 = new RetryCallback(this, coroutineScope, (byte) 22);
                        composer.updateRememberedValue(orNull7);
                    }
                    HbCabinetMainKt.HbCabServiceDetailScreen(text, tokenValue, onSessionExpired, onPop, (Function1) orNull7, composer, 3072);
                    composer.endGroup(false);
                } else if (item instanceof HbCabRoute.Plans) {
                    composer.startReplaceGroup(1891901463);
                    Object orNull5 = composer.rememberedValue();
                    if (orNull5 == marker) {
                        orNull5 = new StateUpdater(items, (byte) 7);
                        composer.updateRememberedValue(orNull5);
                    }
                    Function1 onNavigate = (Function1) orNull5;
                    boolean changed1 = composer.changedInstance(this);
                    Object orNull6 = composer.rememberedValue();
                    if (changed1 || orNull6 == marker) {
                        orNull6 = new ActionCallbacks(this, token, items, (byte) 3);
                        composer.updateRememberedValue(orNull6);
                    }
                    Function1 onSessionExpired = (Function1) orNull6;
                    Object orNull7 = composer.rememberedValue();
                    if (orNull7 == marker) {
                        orNull7 = new ListCallbacks(items, (byte) 29);
                        composer.updateRememberedValue(orNull7);
                    }
                    HbCabinetBillingKt.HbCabPlansScreen(tokenValue, onNavigate, onSessionExpired, (Navigator) orNull7, composer, 3120);
                    composer.endGroup(false);
                } else if (item instanceof HbCabRoute.Balance) {
                    composer.startReplaceGroup(1891909849);
                    Object orNull5 = composer.rememberedValue();
                    if (orNull5 == marker) {
                        orNull5 = new StateUpdater(items, (byte) 8);
                        composer.updateRememberedValue(orNull5);
                    }
                    Function1 onNavigate = (Function1) orNull5;
                    boolean changed1 = composer.changedInstance(this);
                    Object orNull6 = composer.rememberedValue();
                    if (changed1 || orNull6 == marker) {
                        orNull6 = new ActionCallbacks(this, token, items, (byte) 4);
                        composer.updateRememberedValue(orNull6);
                    }
                    Function1 onSessionExpired = (Function1) orNull6;
                    Object orNull7 = composer.rememberedValue();
                    if (orNull7 == marker) {
                        orNull7 = new SetterCallbacks(items, (byte) 0);
                        composer.updateRememberedValue(orNull7);
                    }
                    HbCabinetBillingKt.HbCabBalanceScreen(tokenValue, onNavigate, onSessionExpired, (Navigator) orNull7, composer, 3120);
                    composer.endGroup(false);
                } else if (item instanceof HbCabRoute.Payments) {
                    composer.startReplaceGroup(1891918286);
                    boolean changed1 = composer.changedInstance(this);
                    Object orNull5 = composer.rememberedValue();
                    if (changed1 || orNull5 == marker) {
                        orNull5 = new ActionCallbacks(this, token, items, (byte) 5);
                        composer.updateRememberedValue(orNull5);
                    }
                    Function1 onSessionExpired = (Function1) orNull5;
                    Object orNull6 = composer.rememberedValue();
                    if (orNull6 == marker) {
                        orNull6 = new SetterCallbacks(items, (byte) 1);
                        composer.updateRememberedValue(orNull6);
                    }
                    HbCabinetBillingKt.HbCabPaymentsScreen(tokenValue, onSessionExpired, (Navigator) orNull6, composer, 384);
                    composer.endGroup(false);
                } else if (item instanceof HbCabRoute.Notifications) {
                    composer.startReplaceGroup(1891925594);
                    // Notifications is the only cabinet screen that also receives the session
                    // object, so the null check appears here too.
                    HbCabinetSession session = this.sessionStore;
                    if (session == null) {
                        Checks.throwUninitialized("session");
                        throw null;
                    }
                    boolean changed1 = composer.changedInstance(this);
                    Object orNull5 = composer.rememberedValue();
                    if (changed1 || orNull5 == marker) {
                        orNull5 = new ActionCallbacks(this, token, items, (byte) 6);
                        composer.updateRememberedValue(orNull5);
                    }
                    Function1 onSessionExpired = (Function1) orNull5;
                    Object orNull6 = composer.rememberedValue();
                    if (orNull6 == marker) {
                        orNull6 = new SetterCallbacks(items, (byte) 3);
                        composer.updateRememberedValue(orNull6);
                    }
                    HbCabinetBillingKt.HbCabNotificationsScreen(session, tokenValue, onSessionExpired, (Navigator) orNull6, composer, 3080);
                    composer.endGroup(false);
                } else if (item instanceof HbCabRoute.Referrals) {
                    composer.startReplaceGroup(1891934095);
                    boolean changed1 = composer.changedInstance(this);
                    Object orNull5 = composer.rememberedValue();
                    if (changed1 || orNull5 == marker) {
                        orNull5 = new ActionCallbacks(this, token, items, (byte) 7);
                        composer.updateRememberedValue(orNull5);
                    }
                    Function1 onSessionExpired = (Function1) orNull5;
                    Object orNull6 = composer.rememberedValue();
                    if (orNull6 == marker) {
                        orNull6 = new SetterCallbacks(items, (byte) 4);
                        composer.updateRememberedValue(orNull6);
                    }
                    HbCabinetBillingKt.HbCabReferralsScreen(tokenValue, onSessionExpired, (Navigator) orNull6, composer, 384);
                    composer.endGroup(false);
                } else if (item instanceof HbCabRoute.Help) {
                    composer.startReplaceGroup(1891941098);
                    boolean changed1 = composer.changedInstance(this);
                    Object orNull5 = composer.rememberedValue();
                    if (changed1 || orNull5 == marker) {
                        orNull5 = new ActionCallbacks(this, token, items, (byte) 8);
                        composer.updateRememberedValue(orNull5);
                    }
                    Function1 onSessionExpired = (Function1) orNull5;
                    Object orNull6 = composer.rememberedValue();
                    if (orNull6 == marker) {
                        orNull6 = new SetterCallbacks(items, (byte) 5);
                        composer.updateRememberedValue(orNull6);
                    }
                    HbCabinetBillingKt.HbCabHelpScreen(tokenValue, onSessionExpired, (Navigator) orNull6, composer, 384);
                    composer.endGroup(false);
                } else if (item instanceof HbCabRoute.News) {
                    composer.startReplaceGroup(1891948096);
                    Object orNull5 = composer.rememberedValue();
                    if (orNull5 == marker) {
                        orNull5 = new SetterCallbacks(items, (byte) 6);
                        composer.updateRememberedValue(orNull5);
                    }
                    Navigator onPop = (Navigator) orNull5;
                    boolean changed1 = composer.changedInstance(this);
                    Object orNull6 = composer.rememberedValue();
                    if (changed1 || orNull6 == marker) {
                        orNull6 = new ActionCallbacks(this, token, items, (byte) 9);
                        composer.updateRememberedValue(orNull6);
                    }
                    Function1 onSessionExpired = (Function1) orNull6;
                    Object orNull7 = composer.rememberedValue();
                    if (orNull7 == marker) {
                        orNull7 = new ReplaceCallbacks(items, (byte) 1);
                        composer.updateRememberedValue(orNull7);
                    }
                    HbCabinetMainKt.HbCabNewsScreen(tokenValue, onPop, onSessionExpired, (Function3) orNull7, composer, 3120);
                    composer.endGroup(false);
                } else if (item instanceof HbCabRoute.NewsViewer) {
                    composer.startReplaceGroup(1891959822);
                    HbCabRoute.NewsViewer image = (HbCabRoute.NewsViewer) item;
                    // The viewer gets the item's bytes, title and news id, in that order, and only
                    // a back callback, with no token or session-expiry handler.
                    byte[] bytes = image.getBytes();
                    String mimeType = image.getTitle();
                    String label = image.getNewsId();
                    Object orNull5 = composer.rememberedValue();
                    if (orNull5 == marker) {
                        orNull5 = new SetterCallbacks(items, (byte) 8);
                        composer.updateRememberedValue(orNull5);
                    }
                    HbCabinetMainKt.HbCabNewsViewerScreen(bytes, mimeType, label, (Navigator) orNull5, composer, 3072);
                    composer.endGroup(false);
                } else {
                    // Fallback for any other item while a token exists, such as a Login entry left
                    // on the stack. It draws the dashboard under its own group key with its own
                    // remembered callbacks, separate from the Dashboard branch.
                    composer.startReplaceGroup(1891967632);
                    Object orNull5 = composer.rememberedValue();
                    if (orNull5 == marker) {
                        orNull5 = new StateUpdater(items, (byte) 10);
                        composer.updateRememberedValue(orNull5);
                    }
                    Function1 onNavigate = (Function1) orNull5;
                    boolean changed1 = composer.changedInstance(this);
                    Object orNull6 = composer.rememberedValue();
                    if (changed1 || orNull6 == marker) {
                        orNull6 = new ActionCallbacks(this, token, items, (byte) 10);
                        composer.updateRememberedValue(orNull6);
                    }
                    Function1 onSessionExpired = (Function1) orNull6;
                    boolean changed2 = composer.changedInstance(this);
                    Object orNull7 = composer.rememberedValue();
                    if (changed2 || orNull7 == marker) {
                        orNull7 = new CabinetCallbacks(this, (byte) 4);
                        composer.updateRememberedValue(orNull7);
                    }
                    Navigator activityCallback = (Navigator) orNull7;
                    boolean changed3 = composer.changedInstance(this) | composer.changedInstance(coroutineScope);
                    Object orNull8 = composer.rememberedValue();
                    if (changed3 || orNull8 == marker) {
                        orNull8 = new ScopedCallbacks(this, coroutineScope, token, items, (byte) 1);
                        composer.updateRememberedValue(orNull8);
                    }
                    Navigator onLogout = (Navigator) orNull8;
                    Object orNull9 = composer.rememberedValue();
                    if (orNull9 == marker) {
                        orNull9 = new ReplaceCallbacks(items, (byte) 2);
                        composer.updateRememberedValue(orNull9);
                    }
                    HbCabinetMainKt.HbCabDashboardScreen(tokenValue, onNavigate, onSessionExpired, activityCallback, onLogout, onBack, (Function3) orNull9, composer, dirty << 6 & 0x70000 | 0x180030);
                    composer.endGroup(false);
                }
                composer.endGroup(false);
            } else {
                // The sign-in family uses a different group key from the cabinet family, so a
                // change of token swaps out every slot of the other family.
                composer.startReplaceGroup(-1484141670);
                if (item instanceof HbCabRoute.Login) {
                    composer.startReplaceGroup(1891786722);
                    HbCabinetSession session = this.sessionStore;
                    if (session == null) {
                        Checks.throwUninitialized("session");
                        throw null;
                    }
                    // (dirty & 0xe) == 4 is true when the fromBootstrap slot says changed.
                    // LoginCallbacks captures fromBootstrap, so it is rebuilt then, as well as for
                    // a new activity.
                    boolean changed1 = composer.changedInstance(this) | (dirty & 0xe) == 4;
                    Object orNull5 = composer.rememberedValue();
                    if (changed1 || orNull5 == marker) {
                        orNull5 = new LoginCallbacks(this, fromBootstrap, token, items, (byte) 3);
                        composer.updateRememberedValue(orNull5);
                    }
                    Navigator onLogin = (Navigator) orNull5;
                    Object orNull6 = composer.rememberedValue();
                    if (orNull6 == marker) {
                        orNull6 = new StateUpdater(items, (byte) 3);
                        composer.updateRememberedValue(orNull6);
                    }
                    Function1 onNavigate = (Function1) orNull6;
                    boolean changed2 = composer.changedInstance(this);
                    Object orNull7 = composer.rememberedValue();
                    if (changed2 || orNull7 == marker) {
                        orNull7 = new CabinetCallbacks(this, (byte) 3);
                        composer.updateRememberedValue(orNull7);
                    }
                    // dirty << 3 & 0x70 moves fromBootstrap's slot from bits 1-3 to bits 4-6,
                    // matching its place as the login screen's second argument.
                    HbCabinetAuthKt.HbCabLoginScreen(session, fromBootstrap, onLogin, onNavigate, (Navigator) orNull7, composer, 0xc08 | dirty << 3 & 0x70);
                    composer.endGroup(false);
                } else if (item instanceof HbCabRoute.Register) {
                    composer.startReplaceGroup(1891796373);
                    Object orNull5 = composer.rememberedValue();
                    if (orNull5 == marker) {
                        orNull5 = new StateUpdater(items, (byte) 9);
                        composer.updateRememberedValue(orNull5);
                    }
                    Function1 onNavigate = (Function1) orNull5;
                    Object orNull6 = composer.rememberedValue();
                    if (orNull6 == marker) {
                        orNull6 = new SetterCallbacks(items, (byte) 7);
                        composer.updateRememberedValue(orNull6);
                    }
                    // Register and ResetStart take neither session nor token, so only stack
                    // callbacks are passed and nothing here is rebuilt after the first pass.
                    HbCabinetAuthKt.HbCabRegisterScreen(onNavigate, (Navigator) orNull6, composer, 54);
                    composer.endGroup(false);
                } else if (item instanceof HbCabRoute.RegisterVerify) {
                    composer.startReplaceGroup(1891801940);
                    // The email carried in the route is passed with the session and a
                    // LoginCallbacks, as for the other sign-in entry points.
                    String email = ((HbCabRoute.RegisterVerify) item).getEmail();
                    HbCabinetSession session = this.sessionStore;
                    if (session == null) {
                        Checks.throwUninitialized("session");
                        throw null;
                    }
                    boolean changed1 = composer.changedInstance(this) | (dirty & 0xe) == 4;
                    Object orNull5 = composer.rememberedValue();
                    if (changed1 || orNull5 == marker) {
                        orNull5 = new LoginCallbacks(this, fromBootstrap, token, items, (byte) 5);
                        composer.updateRememberedValue(orNull5);
                    }
                    Navigator onLogin = (Navigator) orNull5;
                    Object orNull6 = composer.rememberedValue();
                    if (orNull6 == marker) {
                        orNull6 = new SetterCallbacks(items, (byte) 9);
                        composer.updateRememberedValue(orNull6);
                    }
                    HbCabinetAuthKt.HbCabRegisterVerifyScreen(email, session, onLogin, (Navigator) orNull6, composer, 3136);
                    composer.endGroup(false);
                } else if (item instanceof HbCabRoute.ResetStart) {
                    composer.startReplaceGroup(1891810231);
                    Object orNull5 = composer.rememberedValue();
                    if (orNull5 == marker) {
                        orNull5 = new StateUpdater(items, (byte) 11);
                        composer.updateRememberedValue(orNull5);
                    }
                    Function1 onNavigate = (Function1) orNull5;
                    Object orNull6 = composer.rememberedValue();
                    if (orNull6 == marker) {
                        orNull6 = new SetterCallbacks(items, (byte) 10);
                        composer.updateRememberedValue(orNull6);
                    }
                    HbCabinetAuthKt.HbCabResetStartScreen(onNavigate, (Navigator) orNull6, composer, 54);
                    composer.endGroup(false);
                } else if (item instanceof HbCabRoute.ResetFinish) {
                    composer.startReplaceGroup(1891815739);
                    // ResetFinish gets the route's email and two stack callbacks, both remembered
                    // once, and no session.
                    String email = ((HbCabRoute.ResetFinish) item).getEmail();
                    Object orNull5 = composer.rememberedValue();
                    if (orNull5 == marker) {
                        orNull5 = new SetterCallbacks(items, (byte) 11);
                        composer.updateRememberedValue(orNull5);
                    }
                    Navigator onPop = (Navigator) orNull5;
                    Object orNull6 = composer.rememberedValue();
                    if (orNull6 == marker) {
                        orNull6 = new SetterCallbacks(items, (byte) 2);
                        composer.updateRememberedValue(orNull6);
                    }
                    HbCabinetAuthKt.HbCabResetFinishScreen(email, onPop, (Navigator) orNull6, composer, 432);
                    composer.endGroup(false);
                } else if (item instanceof HbCabRoute.Telegram) {
                    composer.startReplaceGroup(1891823279);
                    // Telegram and Legacy follow the login pattern: the session, a LoginCallbacks
                    // rebuilt on a new activity or fromBootstrap change, a navigate function and a
                    // back callback.
                    HbCabinetSession session = this.sessionStore;
                    if (session == null) {
                        Checks.throwUninitialized("session");
                        throw null;
                    }
                    boolean changed1 = composer.changedInstance(this) | (dirty & 0xe) == 4;
                    Object orNull5 = composer.rememberedValue();
                    if (changed1 || orNull5 == marker) {
                        orNull5 = new LoginCallbacks(this, fromBootstrap, token, items, (byte) 4);
                        composer.updateRememberedValue(orNull5);
                    }
                    Navigator onLogin = (Navigator) orNull5;
                    Object orNull6 = composer.rememberedValue();
                    if (orNull6 == marker) {
                        orNull6 = new StateUpdater(items, (byte) 12);
                        composer.updateRememberedValue(orNull6);
                    }
                    Function1 onNavigate = (Function1) orNull6;
                    Object orNull7 = composer.rememberedValue();
                    if (orNull7 == marker) {
                        orNull7 = new SetterCallbacks(items, (byte) 12);
                        composer.updateRememberedValue(orNull7);
                    }
                    HbCabinetAuthKt.HbCabTelegramScreen(session, onLogin, onNavigate, (Navigator) orNull7, composer, 3464);
                    composer.endGroup(false);
                } else if (item instanceof HbCabRoute.Legacy) {
                    composer.startReplaceGroup(1891831373);
                    HbCabinetSession session = this.sessionStore;
                    if (session == null) {
                        Checks.throwUninitialized("session");
                        throw null;
                    }
                    boolean changed1 = composer.changedInstance(this) | (dirty & 0xe) == 4;
                    Object orNull5 = composer.rememberedValue();
                    if (changed1 || orNull5 == marker) {
                        orNull5 = new LoginCallbacks(this, fromBootstrap, token, items, (byte) 6);
                        composer.updateRememberedValue(orNull5);
                    }
                    Navigator onLogin = (Navigator) orNull5;
                    Object orNull6 = composer.rememberedValue();
                    if (orNull6 == marker) {
                        orNull6 = new StateUpdater(items, (byte) 13);
                        composer.updateRememberedValue(orNull6);
                    }
                    Function1 onNavigate = (Function1) orNull6;
                    Object orNull7 = composer.rememberedValue();
                    if (orNull7 == marker) {
                        orNull7 = new SetterCallbacks(items, (byte) 13);
                        composer.updateRememberedValue(orNull7);
                    }
                    HbCabinetAuthKt.HbCabLegacyScreen(session, onLogin, onNavigate, (Navigator) orNull7, composer, 3464);
                    composer.endGroup(false);
                } else if (item instanceof HbCabRoute.BindEmailFresh) {
                    composer.startReplaceGroup(1891839624);
                    HbCabinetSession session = this.sessionStore;
                    if (session == null) {
                        Checks.throwUninitialized("session");
                        throw null;
                    }
                    boolean changed1 = composer.changedInstance(this) | (dirty & 0xe) == 4;
                    Object orNull5 = composer.rememberedValue();
                    if (changed1 || orNull5 == marker) {
                        orNull5 = new LoginCallbacks(this, fromBootstrap, token, items, (byte) 0);
                        composer.updateRememberedValue(orNull5);
                    }
                    Navigator onLogin = (Navigator) orNull5;
                    Object orNull6 = composer.rememberedValue();
                    if (orNull6 == marker) {
                        orNull6 = new StateUpdater(items, (byte) 2);
                        composer.updateRememberedValue(orNull6);
                    }
                    // BindEmailFresh gets no Navigator for going back, only a StateUpdater over
                    // items.
                    HbCabinetAuthKt.HbCabBindEmailScreen(session, onLogin, (Function1) orNull6, composer, 392);
                    composer.endGroup(false);
                } else if (item instanceof HbCabRoute.BindVerify) {
                    composer.startReplaceGroup(1891846640);
                    String email = ((HbCabRoute.BindVerify) item).getEmail();
                    HbCabinetSession session = this.sessionStore;
                    if (session == null) {
                        Checks.throwUninitialized("session");
                        throw null;
                    }
                    boolean changed1 = composer.changedInstance(this) | (dirty & 0xe) == 4;
                    Object orNull5 = composer.rememberedValue();
                    if (changed1 || orNull5 == marker) {
                        orNull5 = new LoginCallbacks(this, fromBootstrap, token, items, (byte) 1);
                        composer.updateRememberedValue(orNull5);
                    }
                    Navigator onLogin = (Navigator) orNull5;
                    Object orNull6 = composer.rememberedValue();
                    if (orNull6 == marker) {
                        orNull6 = new ListCallbacks(items, (byte) 26);
                        composer.updateRememberedValue(orNull6);
                    }
                    // BindVerify gets a ListCallbacks over items as its only stack callback, next
                    // to the email and LoginCallbacks.
                    HbCabinetAuthKt.HbCabBindVerifyScreen(email, session, onLogin, (Navigator) orNull6, composer, 3136);
                    composer.endGroup(false);
                } else {
                    // Fallback for any other item without a token. It draws the login screen under
                    // its own group key and callbacks, distinct from the Login branch.
                    composer.startReplaceGroup(1891854306);
                    HbCabinetSession session = this.sessionStore;
                    if (session == null) {
                        Checks.throwUninitialized("session");
                        throw null;
                    }
                    boolean changed1 = composer.changedInstance(this) | (dirty & 0xe) == 4;
                    Object orNull5 = composer.rememberedValue();
                    if (changed1 || orNull5 == marker) {
                        orNull5 = new LoginCallbacks(this, fromBootstrap, token, items, (byte) 2);
                        composer.updateRememberedValue(orNull5);
                    }
                    Navigator onLogin = (Navigator) orNull5;
                    Object orNull6 = composer.rememberedValue();
                    if (orNull6 == marker) {
                        orNull6 = new StateUpdater(items, (byte) 4);
                        composer.updateRememberedValue(orNull6);
                    }
                    Function1 onNavigate = (Function1) orNull6;
                    boolean changed2 = composer.changedInstance(this);
                    Object orNull7 = composer.rememberedValue();
                    if (changed2 || orNull7 == marker) {
                        orNull7 = new CabinetCallbacks(this, (byte) 1);
                        composer.updateRememberedValue(orNull7);
                    }
                    HbCabinetAuthKt.HbCabLoginScreen(session, fromBootstrap, onLogin, onNavigate, (Navigator) orNull7, composer, 0xc08 | dirty << 3 & 0x70);
                    composer.endGroup(false);
                }
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        // The restart block captures all four arguments and the original i, so a scoped
        // recomposition redraws with the same inputs.
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new RenderCabinetAction(this, fromBootstrap, cabinetRoute, openNotifications, onBack, i);
        }
    }
}
