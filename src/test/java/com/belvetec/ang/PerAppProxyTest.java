/*
 * Tests the per-app proxy screen and the app picker against three installed example packages, and
 * checks how the stored settings reach a VPN builder. start installs Mail, Maps and Chat into
 * Robolectric's package manager and resets the three settings, so each test begins with per-app
 * proxy off, bypass mode off and an empty set. Screen tests act through ScreenReader and then read
 * the stored set. builderApps runs CoreVpnService.applyPerAppProxy on a fresh VpnService.Builder
 * and reads back its allowed and disallowed lists. List downloads come from a loopback HttpServer
 * whose URL is stored in settings; stop destroys every opened screen and stops that server if one
 * was started.
 */
package com.belvetec.ang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.VpnService;

import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.service.CoreVpnService;
import com.belvetec.ang.ui.apppicker.AppPickerActivity;
import com.belvetec.ang.ui.main.MainActivity;
import com.belvetec.ang.ui.perappproxy.PerAppProxyActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J13: the per-app proxy screen, its stored set, and the set in the VPN interface. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi", shadows = DeviceVpnInterface.class)
public class PerAppProxyTest {
    /**
     * The app's own package, passed to applyPerAppProxy; in bypass mode and with per-app proxy off
     * it ends up in the disallowed list.
     */
    private static final String OWN = "com.hardblockvpn.android";
    /**
     * Every controller opened in a test, so stop can destroy each one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Null unless serveList ran; stop checks for that.
     */
    private HttpServer server;

    @Before
    public void start() {
        ScreenReader.paceFrames();
        install("com.example.mail", "Mail");
        install("com.example.maps", "Maps");
        install("com.example.chat", "Chat");
        MmkvManager.settingsStorage().encode("pref_per_app_proxy", false);
        MmkvManager.settingsStorage().encode("pref_bypass_apps", false);
        // An empty set is stored rather than the key being removed, so no set from an earlier test
        // remains.
        MmkvManager.settingsStorage().encode("pref_per_app_proxy_set", Set.of());
    }

    @After
    public void stop() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        ScreenReader.settle();
        if (server != null) {
            server.stop(0);
        }
    }

    private static void install(String packageName, String label) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        // Only the package name and a label are set; nonLocalizedLabel is the label the package
        // manager reports when there are no resources to load it from.
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        // Registered with the shadow package manager, so the screen's app list and the builder's
        // verifyApp both find the package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private PerAppProxyActivity open(Intent intent) {
        // The given intent is passed on, so the screen starts exactly as the main screen launched
        // it.
        ActivityController<PerAppProxyActivity> controller = Robolectric.buildActivity(PerAppProxyActivity.class, intent).setup();
        controllers.add(controller);
        ScreenReader.settle();
        return controller.get();
    }

    private PerAppProxyActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), PerAppProxyActivity.class));
    }

    private static Set<String> storedSet() {
        // A null default means a missing key reads as null, which an empty expected set would not
        // match.
        return MmkvManager.settingsStorage().decodeStringSet("pref_per_app_proxy_set", null);
    }

    /** What the VPN interface gets: [allowed, disallowed] apps of a builder given the stored settings. */
    private static List<List<String>> builderApps() {
        // Builder is an inner class, so it needs an enclosing VpnService; with the
        // DeviceVpnInterface shadow, each added app is checked against the installed packages.
        VpnService.Builder builder = new VpnService().new Builder();
        CoreVpnService.applyPerAppProxy(builder, OWN);
        Object config = ReflectionHelpers.getField(builder, "mConfig");
        List<String> allowed = ReflectionHelpers.getField(config, "allowedApplications");
        List<String> disallowed = ReflectionHelpers.getField(config, "disallowedApplications");
        // The framework leaves a list null when nothing was added to it, so null is turned into an
        // empty list to keep assertions uniform.
        return List.of(allowed == null ? List.of() : allowed, disallowed == null ? List.of() : disallowed);
    }

    @Test
    public void navigationCardOpensTheScreenThatListsAppsAndSavesTwo() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(main);
        ScreenReader.settle();
        ScreenReader.click("Per-app proxy");
        // The card only requests the screen, so the test takes the recorded intent and opens the
        // screen itself below.
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PerAppProxyActivity.class.getName(), opened.getComponent().getClassName());

        PerAppProxyActivity activity = open(opened);
        List<String> texts = ScreenReader.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Per-app proxy", "Chat", "com.example.chat", "Mail", "Maps")));

        // Turns per-app proxy on first, then ticks two of the three apps.
        ScreenReader.click("Use per-app proxy");
        ScreenReader.click("Mail");
        ScreenReader.click("Chat");
        ScreenReader.click("Save");
        assertEquals(Set.of("com.example.mail", "com.example.chat"), storedSet());
        assertTrue(MmkvManager.settingsStorage().decodeBool("pref_per_app_proxy", false));
        // The default here is true, so reading false proves the stored value stayed false and the
        // screen saved allow mode.
        assertFalse(MmkvManager.settingsStorage().decodeBool("pref_bypass_apps", true));
        assertTrue(activity.isFinishing());

        // Only the two apps use the VPN
        List<List<String>> apps = builderApps();
        // Set.copyOf makes the check ignore the order in which the builder got the apps.
        assertEquals(Set.of("com.example.mail", "com.example.chat"), Set.copyOf(apps.get(0)));
        assertTrue(apps.get(1).isEmpty());
    }

    @Test
    public void bypassModeFlipsWhatTheVpnGets() {
        MmkvManager.settingsStorage().encode("pref_per_app_proxy", true);
        // Maps is installed and the second package never is.
        MmkvManager.settingsStorage().encode("pref_per_app_proxy_set", Set.of("com.example.maps", "com.example.gone"));
        List<List<String>> apps = builderApps();
        // An app that is not installed is left out
        assertEquals(List.of("com.example.maps"), apps.get(0));
        assertTrue(apps.get(1).isEmpty());

        open();
        // The mode text follows the bypass switch, and clicking the switch changes it at once.
        assertTrue(ScreenReader.texts().contains("Only the selected apps use the proxy"));
        ScreenReader.click("Bypass mode");
        assertTrue(ScreenReader.texts().contains("The selected apps go direct; all others use the proxy"));
        ScreenReader.click("Save");
        assertTrue(MmkvManager.settingsStorage().decodeBool("pref_bypass_apps", false));

        apps = builderApps();
        assertTrue(apps.get(0).isEmpty());
        // In bypass mode the selected app and the app's own package both become disallowed, and
        // nothing is allowed.
        assertEquals(Set.of("com.example.maps", OWN), Set.copyOf(apps.get(1)));

        // Per-app proxy off: every app but this one uses the VPN
        MmkvManager.settingsStorage().encode("pref_per_app_proxy", false);
        apps = builderApps();
        assertTrue(apps.get(0).isEmpty());
        assertEquals(List.of(OWN), apps.get(1));
    }

    @Test
    public void selectNoneEmptiesTheSet() {
        MmkvManager.settingsStorage().encode("pref_per_app_proxy_set", Set.of("com.example.mail", "com.example.maps"));
        open();
        // Select all then Select none must clear even the two apps stored before the screen
        // opened.
        ScreenReader.click("Select all");
        ScreenReader.click("Select none");
        ScreenReader.click("Save");
        // An empty set, not null, so Save writes the key even when nothing is selected.
        assertEquals(Set.of(), storedSet());
    }

    private void serveList(String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every request to the path gets the same body, so the screen can fetch it more than once.
        server.createContext("/proxy.txt", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            // The exact length goes out before the body, and close ends the exchange so that the
            // client sees the end of the body.
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        MmkvManager.settingsStorage().encode("pref_per_app_proxy_list_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/proxy.txt");
    }

    private static void waitForToast() {
        // Settles up to 50 rounds until the first toast appears, because the download finishes off
        // the main thread; if none appears it returns without failing, and the next assertion
        // reports the problem.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            ScreenReader.settle();
        }
    }

    @Test
    public void importSelectsTheListedAppsThatAreInstalled() throws Exception {
        // "com.example.chatx" is listed, "com.example.chat" (installed) is not
        serveList("com.example.mail\ncom.example.notinstalled\ncom.example.chatx\n");
        open();
        ScreenReader.click("Import list");
        waitForToast();
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        ScreenReader.click("Save");
        assertEquals(Set.of("com.example.mail"), storedSet());
    }

    @Test
    public void automaticSelectionInBypassModeKeepsTheListedAndGoogleAppsOut() throws Exception {
        // A package under com.google.android is installed for this test only, alongside the three
        // from start.
        install("com.google.android.youtube", "YouTube");
        serveList("com.example.mail\n");
        // Bypass mode is set before the screen opens, so the screen starts in that mode.
        MmkvManager.settingsStorage().encode("pref_bypass_apps", true);
        open();
        ScreenReader.click("Automatic selection");
        waitForToast();
        ScreenReader.click("Save");
        Set<String> stored = storedSet();
        // In bypass mode the automatic selection takes the installed apps but leaves out the
        // listed mail package and the com.google.android one.
        assertTrue(stored.toString(), stored.containsAll(List.of("com.example.maps", "com.example.chat")));
        assertFalse(stored.contains("com.example.mail"));
        assertFalse(stored.contains("com.google.android.youtube"));
    }

    @Test
    public void failedDownloadKeepsTheSelection() {
        MmkvManager.settingsStorage().encode("pref_per_app_proxy_set", Set.of("com.example.maps"));
        // A port where the test started no server, so the download fails.
        MmkvManager.settingsStorage().encode("pref_per_app_proxy_list_url", "http://127.0.0.1:1/proxy.txt");
        open();
        ScreenReader.click("Import list");
        waitForToast();
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        ScreenReader.click("Save");
        // The failed import leaves Maps, which was stored beforehand, as the selection that Save
        // writes back.
        assertEquals(Set.of("com.example.maps"), storedSet());
    }

    @Test
    public void appPickerReturnsTheSortedSelection() {
        // The picker starts from the preselected packages given in the extra and shows the given
        // title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppPickerActivity.class)
                .putStringArrayListExtra("selected_packages", new ArrayList<>(List.of("com.example.maps")))
                .putExtra("picker_title", "Apps for the rule");
        ActivityController<AppPickerActivity> controller = Robolectric.buildActivity(AppPickerActivity.class, intent).setup();
        controllers.add(controller);
        ScreenReader.settle();
        List<String> texts = ScreenReader.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Apps for the rule", "Maps", "Mail", "Chat", "Unknown app")));
        // The picked app is listed first
        assertTrue(texts.toString(), texts.indexOf("Maps") < texts.indexOf("Chat"));

        // Mail and Maps both contain "ma" in their label or package name and Chat does not, so the
        // search hides only Chat.
        ScreenReader.type("Search apps", "ma");
        assertFalse(ScreenReader.texts().contains("Chat"));
        ScreenReader.click("Mail");
        // Back returns the selection as RESULT_OK rather than cancelling.
        ScreenReader.click("Back");
        AppPickerActivity activity = controller.get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Maps was picked before Mail, yet the result lists mail first, so it is sorted by package
        // name and not by pick order.
        assertEquals(List.of("com.example.mail", "com.example.maps"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("selected_packages"));
    }
}
