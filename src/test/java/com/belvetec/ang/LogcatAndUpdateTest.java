/*
 * Drives the logcat screen and the update check screen in Robolectric and reads what is shown
 * through ScreenReader. Before each test, start starts the app's providers, paces frames, and runs
 * a loopback HttpServer on a free port whose single path returns the current latest body, then
 * stores that path's URL as the update check URL. Update tests set latest before opening
 * CheckUpdateActivity, and open records each controller so that stop can tear the screens down in
 * reverse order before stopping the server.
 */
package com.belvetec.ang;

import static com.belvetec.ang.ScreenReader.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.ui.checkupdate.CheckUpdateActivity;
import com.belvetec.ang.ui.logcat.LogcatActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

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

import unnamed.RootManagerLogger;

/** J17 and J18: the logcat screen and the update check against a loopback server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class LogcatAndUpdateTest {
    /**
     * Controllers in the order they were opened; stop walks the list backwards, so the last screen
     * opened is destroyed first.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private HttpServer server;
    /**
     * Body served for the update check; it is volatile because the server's handler thread reads
     * it while the test thread sets it, and it is empty until a test sets it.
     */
    private volatile String latest = "";

    @Before
    public void start() throws Exception {
        StartApp.startProviders();
        ScreenReader.paceFrames();
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort(); backlog 0 uses the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app-latest.json", exchange -> {
            byte[] bytes = latest.getBytes(StandardCharsets.UTF_8);
            // The exact length is sent before the body; with an empty latest, length 0 means a
            // chunked body under this server's API, which is then ended when the stream closes.
            exchange.sendResponseHeaders(200, bytes.length);
            // Closing the response body in try-with-resources ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        MmkvManager.settingsStorage().encode("hb_update_check_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/app-latest.json");
    }

    @After
    public void stop() {
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = started.get(i);
            // Skips screens that are already destroyed and tears down only live ones.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Lets posted work and frames run out before the next test starts.
        ScreenReader.settle();
        // A delay of 0 closes the server at once without waiting for open exchanges.
        server.stop(0);
    }

    private <T extends Activity> T open(Class<T> type) {
        // setup() takes the activity through create, start and resume, so its first frame can be
        // read.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        // Runs pending work so that the screen's first load is on screen before the test reads it.
        ScreenReader.settle();
        return controller.get();
    }


    private static boolean shows(String part) {
        // Substring match over every shown text, so a log line matches even with its level and tag
        // in front.
        return ScreenReader.texts().stream().anyMatch(t -> t.contains(part));
    }

    @Test
    public void logcatShowsTheLaunchersLineFiltersCopiesAndClears() {
        // The launcher with no server selected: it logs why it does not start
        RootManagerLogger.startCoreService(RuntimeEnvironment.getApplication());
        // Level 4 is Log.INFO's value; this line goes under the app's tag and is the one the
        // filter must hide later.
        RootManagerLogger.logger.logMessage(4, "com.hardblockvpn.android", "another line", null);
        LogcatActivity activity = open(LogcatActivity.class);
        // The log is read asynchronously, so the test polls until the launcher's error line
        // appears in level/tag: message form.
        waitFor(() -> shows("E/com.hardblockvpn.android: LauncherManager: No server selected"));
        assertTrue(shows("another line"));

        // Lowercase "no server" still keeps "No server selected", so the filter ignores case, and
        // it drops the other line.
        ScreenReader.type("Filter", "no server");
        assertTrue(shows("LauncherManager: No server selected"));
        assertFalse(shows("another line"));

        ScreenReader.click("Copy");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Copy takes only the lines that pass the filter, so the hidden line is not on the
        // clipboard.
        assertTrue(copied, copied.contains("LauncherManager: No server selected"));
        assertFalse(copied, copied.contains("another line"));

        ScreenReader.click("Clear");
        waitFor(() -> shows("No log lines"));
        assertFalse(shows("LauncherManager"));

        ScreenReader.click("Back");
        // Back finishes the activity rather than just leaving it in the background.
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds a release body with eight assets, the prefixed and the unprefixed flavour for each of
     * four ABIs, with the prefixed one listed first for each ABI.
     */
    private static String release(String tag) {
        StringBuilder assets = new StringBuilder();
        for (String abi : List.of("arm64-v8a", "armeabi-v7a", "x86", "x86_64")) {
            for (String flavour : List.of("fdroid-", "")) {
                // A comma comes before every asset except the first.
                if (assets.length() > 0) assets.append(',');
                String name = "app-" + flavour + abi + "-release.apk";
                assets.append("{\"name\":\"").append(name).append("\",\"browser_download_url\":\"https://downloads.example/")
                        .append(name).append("\"}");
            }
        }
        // The tag keeps its leading v, and prerelease is false even for the beta tag, so the
        // version comparison alone decides the result.
        return "{\"tag_name\":\"" + tag + "\",\"body\":\"Fixes and more\",\"prerelease\":false,\"assets\":[" + assets + "]}";
    }

    @Test
    public void aHigherVersionShowsTheNewerVersionWithTheApkOfThisDevice() {
        latest = release("v2.0.8");
        CheckUpdateActivity activity = open(CheckUpdateActivity.class);
        // The shown version drops the leading v: the tag v2.0.8 is shown as 2.0.8.
        waitFor(() -> shows("A newer version is available: 2.0.8"));
        assertTrue(shows("Fixes and more"));
        ScreenReader.click("Download");
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Build.SUPPORTED_ABIS[0] is the device's preferred ABI; the expected name has no flavour
        // prefix, so the unprefixed asset wins even though the prefixed one comes first in the
        // list.
        assertEquals("https://downloads.example/app-" + Build.SUPPORTED_ABIS[0] + "-release.apk", download.getDataString());
    }

    @Test
    public void aPreReleaseTagComparesByItsNumbers() {
        latest = release("v2.0.8-beta1");
        open(CheckUpdateActivity.class);
        // The suffix is still shown, and 2.0.8 counts as newer on its numbers alone.
        waitFor(() -> shows("A newer version is available: 2.0.8-beta1"));
    }

    @Test
    public void anEqualVersionIsUpToDate() {
        // The same numbers as the installed version, once the v is dropped, read as up to date and
        // not as newer.
        latest = release("v2.0.7");
        open(CheckUpdateActivity.class);
        waitFor(() -> shows("The app is up to date"));
        assertFalse(shows("A newer version"));
    }

    @Test
    public void aServerThatIsDownShowsTheFailure() {
        // Stopping the server before the screen opens makes the fetch fail to connect.
        server.stop(0);
        open(CheckUpdateActivity.class);
        waitFor(() -> shows("Failed"));
        // The failure is shown both on the screen and as a toast.
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(shows("up to date"));
    }
}
