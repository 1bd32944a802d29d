/*
 * Drives the signed-in cabinet screens under Robolectric against a local AccountServer, and runs
 * the cabinet notification worker against the same server. Every test starts from a session made
 * in setup. The settings point the cabinet API base at the server, an account is registered over
 * plain HTTP, and the returned token is stored through HbCabinetSession before any screen opens.
 * Screens opened here are recorded in started, so teardown can destroy each one still alive and
 * settle pending frames before it stops the server. All clicking, typing and waiting on visible
 * text goes through ScreenReader.
 */
package com.belvetec.ang;

import static com.belvetec.ang.ScreenReader.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import accountserver.AccountServer;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.belvetec.ang.dto.entities.SubscriptionCache;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.ui.cabinet.HbCabinetActivity;
import com.belvetec.ang.ui.cabinet.HbCabinetSession;
import com.belvetec.ang.ui.cabinet.HbCabinetWorker;
import com.belvetec.ang.ui.main.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** J21, J22, J23: the signed-in cabinet against the account server's stand-in, and its notification poll. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class CabinetAccountTest {
    /**
     * The account that setup registers and that each test seeds with a balance, services, news or
     * notifications.
     */
    private static final String EMAIL = "me@mail.example";
    private AccountServer server;
    /**
     * Controllers of every activity a test builds, in build order. Teardown walks this list, and a
     * test may index it: started.get(1) is the second activity built.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /**
     * The most recently opened cabinet activity, used to read the activities it starts and its
     * content resolver.
     */
    private Activity activity;

    @Before
    public void start() throws Exception {
        ScreenReader.paceFrames();
        StartApp.startProviders();
        server = AccountServer.start();
        // The cabinet reads its API base from the settings storage, so this has to be written
        // before any cabinet screen or worker runs.
        MmkvManager.settingsStorage().encode("hb_cabinet_api_base", server.baseUrl());
        // Registration takes two requests. The first makes the server issue a code for EMAIL,
        // which lastCode reads back so the second request can verify it and get the session token.
        post("auth/register/code", new JSONObject().put("email", EMAIL).put("password", "secret-pass-1")
                .put("password_confirm", "secret-pass-1").put("consent", true));
        String token = post("auth/register/verify", new JSONObject().put("email", EMAIL).put("code", server.lastCode(EMAIL)))
                .getString("token");
        // With the token stored, each test opens the cabinet already signed in instead of on the
        // log-in form.
        new HbCabinetSession(RuntimeEnvironment.getApplication()).setToken(token);
    }

    /** Every screen ends with its test, so no frame stays scheduled for the next one. */
    @After
    public void stop() {
        for (ActivityController<? extends Activity> controller : started) {
            // A test may have destroyed a screen itself (the cabinet in
            // servicesShowRenameDeleteAndAddToTheVpn), so only controllers still alive are torn
            // down.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Settling after the destroys lets their pending frames run out before the server closes.
        ScreenReader.settle();
        server.stop();
    }

    /**
     * Sends body as UTF-8 JSON in a POST to a path under the server's base URL and parses the
     * reply as JSON. getInputStream throws on an error status, so a refused setup call fails the
     * test.
     */
    private JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private void openCabinet() {
        // setup() takes the activity through create, start and resume, and the new controller is
        // appended so that the last entry of started is the one just opened.
        started.add(Robolectric.buildActivity(HbCabinetActivity.class).setup());
        activity = started.get(started.size() - 1).get();
        ScreenReader.settle();
    }


    @Test
    public void servicesShowRenameDeleteAndAddToTheVpn() {
        server.setBalance(EMAIL, "250");
        // Two services are seeded. "Home router" is renamed and then deleted, which leaves "Phone"
        // as the one the later Open click reaches.
        String usi = server.addService(EMAIL, "Home router", "https://sub.example/s/abc");
        server.addService(EMAIL, "Phone", "https://sub.example/s/phone");
        // The main screen's account button opens the cabinet over it
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(main);
        // Pausing and stopping main leaves it in the background, so it can be brought back at the
        // end to show the group added in the meantime.
        main.pause().stop();
        openCabinet();
        // The balance stored as "250" is shown with the ruble sign.
        waitFor("250 ₽");

        ScreenReader.click("My subscriptions");
        waitFor("Home router");
        ScreenReader.click("Open");
        // The service number awaited here is the one addService returned for Home router, which
        // confirms that Open reached that service.
        waitFor("Service number: " + usi);
        ScreenReader.click("Show QR code");
        assertTrue(ScreenReader.texts().contains("Subscription QR code"));
        ScreenReader.click("Close");
        ScreenReader.click("Rename");
        ScreenReader.type("Your name for this service", "Living room");
        ScreenReader.click("Save");
        waitFor("Living room");

        // Delete service asks for confirmation. The second click confirms it, and the list returns
        // without the renamed service.
        ScreenReader.click("Delete service");
        ScreenReader.click("Delete");
        waitFor("Your VPN services");
        assertFalse(ScreenReader.texts().contains("Living room"));

        // Only Phone is left, so this opens it and offers to add it to the VPN.
        ScreenReader.click("Open");
        waitFor("Add to VPN");
        ScreenReader.click("Add to VPN");
        // Adding to the VPN appends a subscription group. The last group in storage must carry
        // Phone's URL, and the cabinet must start MainActivity.
        List<SubscriptionCache> subscriptions = MmkvManager.INSTANCE.getSubscriptions();
        assertEquals("https://sub.example/s/phone", subscriptions.get(subscriptions.size() - 1).getSubscription().getUrl());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The main screen shows again with the new group
        started.get(1).pause().stop().destroy();
        main.restart().start().resume();
        waitFor("sub.example (0)");
    }

    @Test
    public void orderingAPlanAnswersUnpaidAndAnExpiredSessionEndsIt() {
        openCabinet();
        waitFor("Buy a plan");
        ScreenReader.click("Buy a plan");
        waitFor("Month");
        ScreenReader.click("Buy");
        ScreenReader.click("Order");
        // The server refuses an order for the unpaid plan, and the app shows that refusal in a
        // dialog that names the plan and its price.
        waitFor("The plan \"Month\" is not paid: pay 199 RUB to order it.");
        ScreenReader.click("OK");

        // Once sessions expire, the cabinet's next trip through Back ends on the log-in form with
        // a session-ended toast.
        server.expireSessions();
        ScreenReader.click("Back");
        waitFor("Log in to manage your subscription");
        assertEquals("Your session has ended. Log in again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewsImageOpensInTheViewerAndSaves() {
        // An 8x8 PNG serves as the news image. Its bytes are kept so they can be compared with
        // what the download writes.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.addNews("Servers moved", png.toByteArray());
        openCabinet();
        waitFor("Servers moved");
        ScreenReader.click("News");
        waitFor("Download");
        // The device's MediaStore: the first download it takes is item 1
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        ShadowContentResolver mediaStore = shadowOf(activity.getContentResolver());
        mediaStore.setNextDatabaseIdForInserts(0);
        // registerOutputStream routes writes to that URI into saved. With the next insert id set
        // to 0, the download's insert gets exactly that URI.
        mediaStore.registerOutputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), saved);
        ScreenReader.click("Download");
        waitFor("Image saved to Downloads");
        assertArrayEquals(png.toByteArray(), saved.toByteArray());
        // The row inserted into MediaStore must carry a display name starting with the app's news
        // prefix.
        assertTrue(mediaStore.getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("hardblockvpn-news-"));
    }

    @Test
    public void notificationsArePolledPostedAndDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The server has no notifications yet, so the first poll should record 0 as the last id
        // seen. The preference reads -1 until the worker writes it, and the loop settles up to 40
        // times waiting for that.
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(HbCabinetWorker.class));
        HbCabinetSession session = new HbCabinetSession(context);
        for (int i = 0; i < 40 && session.prefs.getInt("last_system_notification_id", -1) < 0; i++) {
            ScreenReader.settle();
        }
        assertEquals(0, session.prefs.getInt("last_system_notification_id", -1));

        // The body contains a line break. In the posted text the title and body are joined by a
        // dash, and the break becomes a space.
        server.addNotification(EMAIL, "Maintenance", "Servers restart\ntonight");
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(HbCabinetWorker.class));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits, again for at most 40 settles, until the second poll has posted something.
        for (int i = 0; i < 40 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            ScreenReader.settle();
        }
        // The notification is posted with no tag and id 4101. The pending count of 1 is what the
        // cabinet reads for its new-notifications banner.
        Notification posted = shadowOf(manager).getNotification(null, 4101);
        assertEquals("Maintenance \u2014 Servers restart tonight", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, session.prefs.getInt("pending_system_notification_count", 0));

        openCabinet();
        waitFor("You have new notifications");
        ScreenReader.click("Notifications");
        waitFor("Maintenance");
        // Deleting the only notification inside the cabinet must also cancel the posted system
        // notification.
        ScreenReader.click("Delete");
        waitFor("No notifications");
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // A poll the server refuses (401) ends the session
        server.expireSessions();
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(HbCabinetWorker.class));
        // A refused poll clears the stored token, and the loop waits for that to happen.
        for (int i = 0; i < 40 && session.token() != null; i++) {
            ScreenReader.settle();
        }
        assertEquals(null, session.token());
    }
}
