/*
 * Drives the cabinet's sign-in flows under Robolectric against a local AccountServer. It covers
 * the launcher gate that chooses between the cabinet and the main screen, registration, log-in and
 * log-out, Telegram and old-account log-ins, password reset, and session expiry. Tests start
 * signed out, and setup only points the cabinet API base at the server. Each screen is opened
 * through open, which builds the activity from the given intent, keeps its controller for teardown
 * and returns the next activity it started. register and logIn fill the forms by their field
 * labels through ScreenReader, and server.lastCode supplies the e-mailed codes the forms ask for.
 */
package com.belvetec.ang;

import static com.belvetec.ang.ScreenReader.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import accountserver.AccountServer;

import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.ui.cabinet.HbCabinetActivity;
import com.belvetec.ang.ui.cabinet.HbCabinetBootstrapActivity;
import com.belvetec.ang.ui.cabinet.HbCabinetSession;
import com.belvetec.ang.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPrefs;

/** J01, J20, J24: the launcher gate, sign-in against the account server's stand-in, logout and expiry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class CabinetSignInTest {
    private AccountServer server;
    /**
     * Controllers of every screen a test opened. Teardown destroys all of them, including gate
     * activities that have already finished.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private Activity activity;

    @Before
    public void start() {
        ScreenReader.paceFrames();
        StartApp.startProviders();
        server = AccountServer.start();
        // The cabinet takes its API base from this setting, so it is written before any screen
        // opens.
        MmkvManager.settingsStorage().encode("hb_cabinet_api_base", server.baseUrl());
    }

    /** Every screen ends with its test, so no frame stays scheduled for the next one. */
    @After
    public void stop() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        ScreenReader.settle();
        server.stop();
    }

    private Intent open(Class<? extends Activity> type, Intent intent) {
        // setClass puts the component on the caller's intent, so the extras the caller added are
        // what the activity receives. setup() runs it to resume.
        started.add(Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup());
        activity = started.get(started.size() - 1).get();
        ScreenReader.settle();
        // Returns the first activity the new screen started, such as where the gate forwarded to,
        // or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }


    private String token() {
        // Reads the stored token through a fresh HbCabinetSession. A non-empty value means signed
        // in, and null means signed out.
        return new HbCabinetSession(activity).token();
    }

    /**
     * Starts from the log-in form and switches to registration. It fills in the e-mail, the
     * password twice and consent, asks for a code, then confirms with the code the server last
     * issued for that address.
     */
    private void register(String email, String password) {
        ScreenReader.click("Register");
        ScreenReader.type("E-mail", email);
        ScreenReader.type("Password (at least 10 characters)", password);
        ScreenReader.type("Repeat the password", password);
        ScreenReader.click("I accept the terms of use and the privacy policy");
        ScreenReader.click("Get code");
        waitFor("Enter the code we sent to " + email);
        ScreenReader.type("Code from the e-mail", server.lastCode(email));
        ScreenReader.click("Confirm");
    }

    /**
     * Expects the log-in form to be showing. An empty e-mail is typed as is, which lets a test
     * reach the form's own check.
     */
    private void logIn(String email, String password) {
        ScreenReader.type("E-mail", email);
        ScreenReader.type("Password", password);
        ScreenReader.click("Log in");
    }

    @Test
    public void gateOpensTheCabinetUntilLoggedInOrForced() {
        // With the login flag unset, the gate forwards to the cabinet marked as coming from the
        // gate. It passes the route extra on unchanged and finishes itself.
        Intent next = open(HbCabinetBootstrapActivity.class, new Intent().putExtra("hb_cab_route", "news"));
        assertEquals(HbCabinetActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("hb_from_bootstrap", false));
        assertEquals("news", next.getStringExtra("hb_cab_route"));
        assertTrue(activity.isFinishing());

        // hb_force_main sends the user to the main screen even though login has not been done.
        next = open(HbCabinetBootstrapActivity.class, new Intent().putExtra("hb_force_main", true));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Once the login flag is set, the gate goes to the main screen without being forced.
        AppPrefs.prefs().putBoolean("hardblockvpn_login_done", true);
        next = open(HbCabinetBootstrapActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void registeringFromTheGateStoresTheSessionAndOpensTheMainScreen() {
        open(HbCabinetActivity.class, new Intent().putExtra("hb_from_bootstrap", true));
        // A cabinet opened from the gate offers Skip. A cabinet opened directly does not, as the
        // next test checks.
        assertTrue(ScreenReader.texts().contains("Skip"));
        ScreenReader.click("Register");
        ScreenReader.type("E-mail", "new@user.example");
        // "short" has 5 characters, fewer than the 10 the label asks for, so Get code is answered
        // with this dialog instead of the code step.
        ScreenReader.type("Password (at least 10 characters)", "short");
        ScreenReader.click("Get code");
        waitFor("The password must be at least 10 characters");
        ScreenReader.click("OK");
        ScreenReader.click("Back to log in");

        register("new@user.example", "secret-pass-1");
        // Registering from the gate starts the main screen with CLEAR_TASK, sets the login flag
        // and stores a non-empty token.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(AppPrefs.prefs().decodeBool("hardblockvpn_login_done", false));
        assertFalse(token().isEmpty());
    }

    @Test
    public void logsOutAndInAgainAndAnExpiredSessionEndsIt() {
        open(HbCabinetActivity.class, new Intent());
        assertFalse(ScreenReader.texts().contains("Skip"));
        register("user@mail.example", "secret-pass-1");
        waitFor("Log out");

        ScreenReader.click("Log out");
        waitFor("Log in to manage your subscription");
        assertNull(token());

        // Three attempts follow. The empty e-mail meets a validation dialog, the wrong password a
        // refusal dialog, and the right pair signs in.
        logIn("", "secret-pass-1");
        waitFor("Enter your e-mail");
        ScreenReader.click("OK");
        logIn("user@mail.example", "wrong-password");
        waitFor("Wrong e-mail or password");
        ScreenReader.click("OK");
        logIn("user@mail.example", "secret-pass-1");
        waitFor("Log out");

        server.expireSessions();
        // A freshly opened cabinet whose stored session the server no longer accepts falls back to
        // log-in, shows the toast and clears the token.
        open(HbCabinetActivity.class, new Intent());
        waitFor("Log in to manage your subscription");
        assertEquals("Your session has ended. Log in again.", ShadowToast.getTextOfLatestToast());
        assertNull(token());
    }

    @Test
    public void telegramAndOldAccountLogInsAskToBindAnEmail() {
        open(HbCabinetActivity.class, new Intent());
        ScreenReader.click("Log in with Telegram");
        ScreenReader.click("Open Telegram");
        waitFor("Waiting for the confirmation in Telegram…");
        // The link the app opened for Telegram carries a state parameter. Confirming that state on
        // the server lets the waiting screen move on to the add-e-mail form.
        Uri link = shadowOf(activity).getNextStartedActivity().getData();
        server.confirmTelegram(link.getQueryParameter("state"));
        waitFor("Add an e-mail");
        ScreenReader.type("E-mail", "tg@mail.example");
        ScreenReader.type("Password (at least 10 characters)", "secret-pass-2");
        ScreenReader.type("Repeat the password", "secret-pass-2");
        ScreenReader.click("I accept the terms of use and the privacy policy");
        ScreenReader.click("Get code");
        // This form takes the same fields as registration, but the code step confirms with
        // "Confirm e-mail", and success leaves the user signed in with a toast.
        waitFor("Enter the code we sent to tg@mail.example to add it to your account");
        ScreenReader.type("Code from the e-mail", server.lastCode("tg@mail.example"));
        ScreenReader.click("Confirm e-mail");
        waitFor("Log out");
        assertEquals("E-mail added", ShadowToast.getTextOfLatestToast());
        ScreenReader.click("Log out");

        waitFor("Log in with an old account");
        // An old account signs in with a login and a service number. It is then offered the same
        // add-e-mail step, and Later skips it while keeping the session.
        server.addLegacyAccount("old-login", "12345");
        ScreenReader.click("Log in with an old account");
        ScreenReader.type("Login (e-mail or username)", "old-login");
        ScreenReader.type("Service number", "12345");
        ScreenReader.click("Log in");
        waitFor("Add an e-mail");
        ScreenReader.click("Later");
        waitFor("Log out");
    }

    @Test
    public void passwordResetLetsTheUserLogInWithTheNewPassword() {
        open(HbCabinetActivity.class, new Intent());
        register("forgot@mail.example", "secret-pass-1");
        waitFor("Log out");
        ScreenReader.click("Log out");

        waitFor("Forgot password");
        ScreenReader.click("Forgot password");
        ScreenReader.type("E-mail", "forgot@mail.example");
        ScreenReader.click("Send code");
        waitFor("Enter the code from the e-mail and a new password");
        // lastCode returns the newest code for the address, which is now the reset code rather
        // than the one used at registration.
        ScreenReader.type("Code from the e-mail", server.lastCode("forgot@mail.example"));
        ScreenReader.type("New password (at least 10 characters)", "brand-new-pass");
        ScreenReader.type("Repeat the password", "brand-new-pass");
        ScreenReader.click("Save password");
        waitFor("Log in to manage your subscription");
        // Saving the new password returns to the log-in form instead of signing in, so the old
        // session is not reused.
        assertEquals("Password changed. Log in with the new one.", ShadowToast.getTextOfLatestToast());

        logIn("forgot@mail.example", "brand-new-pass");
        waitFor("Log out");
    }
}
