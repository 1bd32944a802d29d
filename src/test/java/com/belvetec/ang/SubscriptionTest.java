/*
 * Drives the subscription screens under Robolectric against a loopback HTTP server, whose status,
 * body and userinfo header each test sets before clicking. The helpers rebuild Android's activity
 * stack by hand: open records every controller for teardown, follow opens whatever a screen
 * started and pauses the one below, and back returns after a screen finishes. mainScreenTexts
 * swaps the list for the main screen and then reopens the list, replacing the list field each
 * time. Updates go through runStartedService, which builds the service a screen asked for and
 * waits until it stops itself. Results are checked in the stored groups and servers as well as on
 * screen.
 */
package com.belvetec.ang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvetec.ang.dto.entities.SubscriptionItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.service.SubscriptionUpdateService;
import com.belvetec.ang.ui.main.MainActivity;
import com.belvetec.ang.ui.subscription.SubEditActivity;
import com.belvetec.ang.ui.subscription.SubSettingActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ResultUtils;

/** J11: the subscription list and editor, the update service, and the main screen's groups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class SubscriptionTest {
    /**
     * Created fresh for each test on a free loopback port; url() reads the port it got.
     */
    private HttpServer server;
    /**
     * The handler runs on the server's own thread while tests change status, body and userInfo on
     * the test thread, so these fields are volatile and the writes are seen there.
     */
    private volatile int status = 200;
    private volatile String body = "";
    private volatile String userInfo;
    /**
     * Every activity opened in a test, in opening order, so stop() can close them newest first.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void start() throws Exception {
        StartApp.startProviders();
        ScreenReader.paceFrames();
        // Port 0 lets the system pick a free port, and a backlog of 0 leaves the queue length to
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sub", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The header goes out only when a test set it; otherwise the response carries no
            // traffic or expiry data.
            if (userInfo != null) {
                exchange.getResponseHeaders().add("subscription-userinfo", userInfo);
            }
            // A length of -1 means no body, so a non-200 answer such as 404 is sent empty; for 200
            // the exact byte count is declared before writing.
            exchange.sendResponseHeaders(status, status == 200 ? bytes.length : -1);
            // Closing the body stream ends the exchange, even when nothing was written.
            try (OutputStream out = exchange.getResponseBody()) {
                if (status == 200) {
                    out.write(bytes);
                }
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // Newest first, so an activity closes before the one it was opened over.
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = started.get(i);
            // Controllers that back() or mainScreenTexts() already destroyed are skipped rather
            // than destroyed twice.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        ScreenReader.settle();
        server.stop(0);
    }

    private String url() {
        // Uses the numeric loopback address and the port picked at start; the list screen is
        // expected to show this exact string for the group.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sub";
    }

    /** The subscription body: the links, one a line, in base64 as subscriptions serve them. */
    private void serve(String... links) {
        // Example: links "a" and "b" become the base64 of "a\nb"; the server sends this body on
        // every request until a test replaces it.
        body = Base64.getEncoder().encodeToString(String.join("\n", links).getBytes(StandardCharsets.UTF_8));
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() takes the activity to its resumed, visible state before the test reads its
        // screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded before settling, so teardown still reaches the activity if a later step fails.
        started.add(controller);
        ScreenReader.settle();
        return controller;
    }

    /** Opens the activity the screen started, as Android would, pausing the one below. */
    private ActivityController<? extends Activity> follow(ActivityController<? extends Activity> below) {
        // Takes the most recent start request off the shadow's queue, so each call consumes one
        // started intent.
        Intent next = shadowOf(below.get()).getNextStartedActivity();
        // The screen below is paused and stopped first, as Android does when another activity
        // covers it; back() restarts it later.
        below.pause().stop();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return open(type, next);
        } catch (ClassNotFoundException e) {
            // A missing class becomes a test failure rather than a checked exception every test
            // would have to declare.
            throw new AssertionError(e);
        }
    }

    /** Back to the activity below a finished one. */
    private void back(ActivityController<? extends Activity> finished, ActivityController<? extends Activity> below) {
        // Fails early if the screen did not finish itself, for example when Save refused the
        // input.
        assertTrue(finished.get().isFinishing());
        finished.pause().stop().destroy();
        // The screen below goes through restart, start and resume, where it can show what the
        // finished screen changed.
        below.restart().start().resume();
        ScreenReader.settle();
    }

    /** Runs the update service the screen started, until it has stopped itself. */
    private void runStartedService() throws Exception {
        // Starting the service only records this intent; nothing runs it until this helper builds
        // it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SubscriptionUpdateService.class.getName(), intent.getComponent().getClassName());
        // startCommand(0, 1) delivers the intent with no flags and start id 1.
        ServiceController<SubscriptionUpdateService> service = Robolectric.buildService(SubscriptionUpdateService.class, intent).create().startCommand(0, 1);
        // Up to 100 rounds of settling; the loop ends as soon as the service has called stopSelf.
        for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            ScreenReader.settle();
        }
        // Fails if the service was still running after the 100 rounds.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        ScreenReader.settle();
    }

    /** The main screen, opened first, and the list over it. */
    private ActivityController<MainActivity> main;
    /**
     * Reassigned by mainScreenTexts, so after each call tests must read this field rather than
     * keep an earlier controller.
     */
    private ActivityController<SubSettingActivity> list;

    /** Back from the list to the main screen, which shows again (its resume): its texts; then the list again. */
    private List<String> mainScreenTexts() {
        // The list is destroyed, as pressing back would do, and a new one is opened afterwards.
        list.pause().stop().destroy();
        main.restart().start().resume();
        ScreenReader.settle();
        // Read while the main screen is resumed, after its resume has run.
        List<String> texts = ScreenReader.texts();
        main.pause().stop();
        // A fresh list, so the next step of the test starts from the list screen.
        list = open(SubSettingActivity.class, new Intent());
        return texts;
    }

    private String onlySubscriptionId() {
        for (String id : MmkvManager.getSubscriptionIds()) {
            // The built-in default group is always among the ids and is skipped; with several
            // added groups, whichever comes first in the stored order is returned.
            if (!id.equals("__default_subscription__")) {
                return id;
            }
        }
        throw new AssertionError("no subscription stored");
    }

    private List<String> remarksOf(String subId) {
        List<String> out = new ArrayList<>();
        // Remarks come in the order of the group's stored server list, so comparing them to a list
        // also checks that order.
        for (String guid : MmkvManager.getServerGuidList(subId)) {
            out.add(MmkvManager.decodeServerConfig(guid).getRemarks());
        }
        return out;
    }

    @Test
    public void addUpdateRenameAndDeleteASubscription() throws Exception {
        // Three links of different schemes; the remarks after # are what the group's servers are
        // later checked against.
        serve("trojan://pw@tr.example:443#Sub One", "ss://chacha20-ietf-poly1305:pw@ss.example:8389#Sub Two",
                "vless://uuid@vl.example:443?security=tls#Sub Three");
        // Worked numbers: used is upload plus download, 1024 + 2048 = 3072 bytes out of 10240,
        // which the main screen shows as 3.0 KB of 10.0 KB, 30%.
        userInfo = "upload=1024; download=2048; total=10240; expire=4102444800";
        // Deleting asks first (the setting is off by default)
        MmkvManager.settingsStorage().putBoolean("pref_confirm_remove", true);
        main = open(MainActivity.class, new Intent());
        // Before any group exists, the main screen shows only the default group, with zero
        // servers.
        assertTrue(ScreenReader.texts().contains("Default (0)"));
        // Stopped, not destroyed, because mainScreenTexts later resumes this same controller.
        main.pause().stop();
        list = open(SubSettingActivity.class, new Intent());
        assertTrue(ScreenReader.texts().contains("Subscription groups"));

        // Add: the editor without an id
        ScreenReader.click("Add subscription");
        // The click only records a start request; follow opens the editor from it.
        ActivityController<? extends Activity> edit = follow(list);
        assertTrue(edit.get() instanceof SubEditActivity);
        ScreenReader.type("Remarks", "My provider");
        ScreenReader.type("URL", url());
        ScreenReader.click("Save");
        back(edit, list);
        assertTrue(ScreenReader.texts().containsAll(List.of("My provider", url())));
        // Read after saving, so the later checks can look up the stored group directly.
        String subId = onlySubscriptionId();

        // Update: three servers, traffic and expiry from the header
        ScreenReader.click("Update subscriptions");
        // The click starts the update service, and the helper runs it to the end before the stored
        // servers are read.
        runStartedService();
        assertEquals(List.of("Sub One", "Sub Two", "Sub Three"), remarksOf(subId));
        SubscriptionItem stored = MmkvManager.getSubscription(subId);
        assertEquals(3072L, stored.getTrafficUsed());
        assertEquals(10240L, stored.getTrafficTotal());
        assertEquals(4102444800L, stored.getExpireAt());
        // Only requires that an update time was set, not any particular value.
        assertTrue(stored.getLastUpdated() > 0);

        // The main screen shows the group as a tab with its servers and its card
        List<String> texts = mainScreenTexts();
        // The counts in brackets follow the stored servers: three after the first update.
        assertTrue(texts.toString(), texts.containsAll(List.of("My provider (3)", "Configurations (3)", "Sub One", "Sub Two", "Sub Three",
                "3.0 KB of 10.0 KB used (30%)")));

        // Serving two the next time leaves two
        serve("trojan://pw@tr.example:443#Sub One", "trojan://pw@tr2.example:443#Sub Four");
        ScreenReader.click("Update subscriptions");
        runStartedService();
        assertEquals(List.of("Sub One", "Sub Four"), remarksOf(subId));
        texts = mainScreenTexts();
        assertTrue(texts.toString(), texts.containsAll(List.of("My provider (2)", "Configurations (2)", "Sub Four")));
        // Sub Two is gone from the main screen as well as from storage.
        assertFalse(texts.contains("Sub Two"));

        // Renaming renames the tab
        ScreenReader.click("Edit My provider");
        // Editing an existing group uses the same editor, opened from the list.
        edit = follow(list);
        ScreenReader.type("Remarks", "Renamed provider");
        ScreenReader.click("Save");
        back(edit, list);
        assertTrue(ScreenReader.texts().contains("Renamed provider"));
        texts = mainScreenTexts();
        assertTrue(texts.toString(), texts.contains("Renamed provider (2)"));
        // The old tab title must be gone, so renaming leaves no second tab.
        assertFalse(texts.contains("My provider (2)"));

        // Copy the id
        ScreenReader.click("Copy the id of Renamed provider");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) list.get().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The clipboard holds exactly the group's stored id.
        assertEquals(subId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Delete, with the confirmation the setting asks for
        List<String> servers = MmkvManager.getServerGuidList(subId);
        ScreenReader.click("Delete Renamed provider");
        // The question appears only because pref_confirm_remove was set at the start.
        assertTrue(ScreenReader.texts().contains("Delete this subscription group and its servers?"));
        ScreenReader.click("OK");
        assertFalse(ScreenReader.texts().contains("Renamed provider"));
        assertFalse(MmkvManager.getSubscriptionIds().contains(subId));
        for (String guid : servers) {
            // Deleting the group deletes each of its server configs too, so decoding one yields
            // null.
            assertEquals(null, MmkvManager.decodeServerConfig(guid));
        }
        texts = mainScreenTexts();
        assertFalse(texts.toString(), texts.contains("Renamed provider (2)") || texts.contains("Sub One"));
    }

    @Test
    public void aFailingUrlLeavesTheGroupAsItWas() throws Exception {
        serve("trojan://pw@tr.example:443#Kept");
        // A group stored directly, without the editor, so this test needs only the list screen.
        SubscriptionItem item = new SubscriptionItem("Failing");
        item.setUrl(url());
        MmkvManager.encodeSubscription("failingsub", item);
        ActivityController<SubSettingActivity> list = open(SubSettingActivity.class, new Intent());
        ScreenReader.click("Update subscriptions");
        runStartedService();
        // The first update succeeds and leaves one server, the state the failing updates must
        // keep.
        assertEquals(List.of("Kept"), remarksOf("failingsub"));

        // From here the server answers 404 with an empty body.
        status = 404;
        // Clears earlier toasts, so the check below sees the one from this update.
        ShadowToast.reset();
        ScreenReader.click("Update subscriptions");
        runStartedService();
        assertEquals(List.of("Kept"), remarksOf("failingsub"));
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());

        // A body with no share link in it counts as a failure too
        status = 200;
        // A 200 answer whose text is plain words with no link in it.
        body = "nothing here";
        ShadowToast.reset();
        ScreenReader.click("Update subscriptions");
        runStartedService();
        assertEquals(List.of("Kept"), remarksOf("failingsub"));
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEditorChecksItsFieldsAndDeletes() {
        SubscriptionItem item = new SubscriptionItem("To delete");
        item.setUrl(url());
        MmkvManager.encodeSubscription("editsub", item);
        // Gives the group a stored server list of its own, empty, before the editor opens.
        MmkvManager.encodeServerList("editsub", List.of());
        ActivityController<SubEditActivity> edit = open(SubEditActivity.class, new Intent().putExtra("subId", "editsub"));
        // A blank remark and an ftp URL: Save must refuse this input.
        ScreenReader.type("Remarks", " ");
        ScreenReader.type("URL", "ftp://host/sub");
        ScreenReader.click("Save");
        // On refused input the editor stays open.
        assertFalse(edit.get().isFinishing());
        // The stored group keeps its old remarks, so nothing was written.
        assertEquals("To delete", MmkvManager.getSubscription("editsub").getRemarks());
        ScreenReader.click("Delete");
        assertTrue(edit.get().isFinishing());
        // Delete finishes the editor and removes the group's id from storage.
        assertFalse(MmkvManager.getSubscriptionIds().contains("editsub"));
    }

    @Test
    public void decodesPlainAndBase64Bodies() {
        String links = "trojan://pw@tr.example:443#A\nss://x@y:1#B";
        // Text that is already links comes back unchanged.
        assertEquals(links, ResultUtils.decodeSubscriptionBody(links));
        // Standard base64 with padding decodes to the same links.
        assertEquals(links, ResultUtils.decodeSubscriptionBody(Base64.getEncoder().encodeToString(links.getBytes(StandardCharsets.UTF_8))));
        // URL-safe base64 without padding, wrapped over lines
        String urlSafe = Base64.getUrlEncoder().withoutPadding().encodeToString(links.getBytes(StandardCharsets.UTF_8));
        // The URL-safe alphabet, missing padding and a newline after the tenth character must all
        // be tolerated together.
        assertEquals(links, ResultUtils.decodeSubscriptionBody(urlSafe.substring(0, 10) + "\n" + urlSafe.substring(10)));
    }

    @Test
    public void updateTestsRemovesInvalidServersAndSorts() throws Exception {
        // One server answers on the loopback HTTP server's port, one port is closed
        int open = server.getAddress().getPort();
        // Binding to port 0 picks a free loopback port; closing the socket again leaves that port
        // with no listener for the Dead server.
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        int closedPort = closed.getLocalPort();
        closed.close();
        // Alive points at the loopback HTTP server's port, which accepts connections.
        serve("trojan://pw@127.0.0.1:" + closedPort + "#Dead", "trojan://pw@127.0.0.1:" + open + "#Alive");
        // These three settings make an update test its new servers, remove the ones that fail and
        // sort the rest.
        MmkvManager.settingsStorage().encode("pref_auto_test_after_update_subscription", true);
        MmkvManager.settingsStorage().encode("pref_auto_remove_invalid_after_test", true);
        MmkvManager.settingsStorage().encode("pref_auto_sort_after_test", true);
        SubscriptionItem item = new SubscriptionItem("Tested");
        item.setUrl(url());
        MmkvManager.encodeSubscription("testedsub", item);
        ActivityController<SubSettingActivity> list = open(SubSettingActivity.class, new Intent());
        ScreenReader.click("Update subscriptions");
        runStartedService();
        // Only the server on the listening port survives the update.
        assertEquals(List.of("Alive"), remarksOf("testedsub"));
    }
}
