/*
 * Exercises the traffic statistics screen on a proxy-only connection. start sets Proxy only mode
 * and builds the main screen. connect imports a server from the clipboard and runs by hand the
 * service that Connect started. Tests then feed byte counts to Libv2ray and let time pass with
 * seconds before reading the screen. The stats screen is opened through the bottom bar's status
 * pill, and its values are read by position in the screen's text list with valueAfter. stop tears
 * down the stats screen, the service, the core and the main screen, in that order.
 */
package com.belvetec.ang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belvetec.ang.core.CoreServiceManager;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.service.CoreProxyOnlyService;
import com.belvetec.ang.ui.main.MainActivity;
import com.belvetec.ang.ui.stats.HbStatsActivity;

import java.time.Duration;
import java.util.List;

import libv2ray.Libv2ray;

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

/** J07: the traffic statistics screen, opened from the main screen's bottom bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class StatsTest {
    private ActivityController<MainActivity> main;
    private ActivityController<HbStatsActivity> stats;
    /**
     * Set only by connect. stop destroys it when it is set.
     */
    private ServiceController<CoreProxyOnlyService> service;

    @Before
    public void start() {
        ScreenReader.paceFrames();
        // The mode is stored before the main screen is built; connect then builds the started
        // service as a CoreProxyOnlyService.
        MmkvManager.INSTANCE.settingsStorage().encode("pref_mode", "Proxy only");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ScreenReader.settle();
    }

    @After
    public void stop() {
        if (stats != null) {
            stats.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        // The core is stopped and the service control cleared after the service is destroyed, so
        // no session or reference carries into the next test.
        CoreServiceManager.stopCore();
        CoreServiceManager.setServiceControl(null);
        main.pause().stop().destroy();
        ScreenReader.settle();
    }

    /** Imports a server, connects with the power button and runs the service the app started. */
    private void connect() {
        ClipboardManager clipboard = (ClipboardManager) main.get().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("links", "trojan://pw@tr.example:443#My Trojan"));
        ScreenReader.click("More");
        ScreenReader.click("Import from clipboard");
        ScreenReader.click("Connect");
        // The power button's start request is taken from the application's queue and run by hand.
        // Robolectric records started services but does not run them.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        service = Robolectric.buildService(CoreProxyOnlyService.class, started).create().startCommand(0, 1);
        ScreenReader.settle();
        assertTrue(CoreServiceManager.isRunning());
    }

    /** Lets the sampler (once a second, on its own thread) and the screen (once a second of the clock) run. */
    private static void seconds(int n) {
        for (int i = 0; i < n; i++) {
            try {
                // 1100 ms of real time, a little over a second, lets the sampler's own thread
                // complete a tick before the main looper's clock moves.
                Thread.sleep(1100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // idleFor moves the paused main looper's clock one second, which runs the screen's
            // once-a-second updates.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        ScreenReader.settle();
    }

    /** Taps the status pill on the bottom bar's stats strip and shows the screen it opens. */
    private void openStatsFromBottomBar() {
        // The pill text starts with Connected and a bullet. orElseThrow fails the test if no pill
        // is showing.
        String pill = ScreenReader.texts().stream().filter(t -> t.startsWith("Connected \u2022")).findFirst().orElseThrow();
        ScreenReader.click(pill);
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(HbStatsActivity.class.getName(), opened.getComponent().getClassName());
        stats = Robolectric.buildActivity(HbStatsActivity.class, opened).setup();
        ScreenReader.settle();
    }

    /** The text shown right after the first label after the group's title (e.g. Proxy, Total: its value). */
    private static String valueAfter(List<String> texts, String group, String label) {
        int at = texts.indexOf(group);
        assertTrue(texts.toString(), at >= 0);
        // The search starts at the group title, so the same label under an earlier group is not
        // matched. For example, texts [Proxy, Total, v1, Direct, Total, v2] with group Direct find
        // the label at index 4 and return v2.
        int labelAt = texts.subList(at, texts.size()).indexOf(label) + at;
        return texts.get(labelAt + 1);
    }

    @Test
    public void showsProxyAndDirectTotalsOfTheSession() {
        connect();
        // 3000 bytes of proxy uplink show as 2.9 KB (3000 / 1024 ≈ 2.93). 1000 bytes stay in B
        // because the count is under 1024.
        Libv2ray.addTraffic("proxy", "uplink", 3000);
        Libv2ray.addTraffic("direct", "uplink", 1000);
        // Two seconds let the sampler pick up the counts before the screen opens.
        seconds(2);
        openStatsFromBottomBar();
        seconds(1);

        List<String> texts = ScreenReader.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Statistics", "My Trojan", "tr.example:443", "Connected")));
        assertEquals("\u2191 2.9 KB  \u2193 0 B", valueAfter(texts, "Proxy", "Total"));
        assertEquals("\u2191 1000 B  \u2193 0 B", valueAfter(texts, "Direct", "Total"));
    }

    @Test
    public void splitsDirectFromProxyAndLeavesBlockOut() {
        connect();
        Libv2ray.addTraffic("proxy", "uplink", 2048);
        Libv2ray.addTraffic("proxy", "downlink", 500);
        Libv2ray.addTraffic("direct", "downlink", 700);
        // 9000 bytes of block traffic each way must appear in neither total.
        Libv2ray.addTraffic("block", "uplink", 9000);
        Libv2ray.addTraffic("block", "downlink", 9000);
        seconds(2);
        openStatsFromBottomBar();
        // More traffic while the screen is open adds up
        Libv2ray.addTraffic("direct", "uplink", 300);
        seconds(2);

        List<String> texts = ScreenReader.texts();
        // 2048 bytes are exactly 2.0 KB, and 500 bytes stay in B.
        assertEquals("\u2191 2.0 KB  \u2193 500 B", valueAfter(texts, "Proxy", "Total"));
        // The 300 bytes of direct uplink were added after the screen opened, so the shown totals
        // keep growing. The 700 bytes of downlink stay under 1024 and show in B.
        assertEquals("\u2191 300 B  \u2193 700 B", valueAfter(texts, "Direct", "Total"));
    }

    @Test
    public void sessionTimerCounts() {
        connect();
        seconds(1);
        openStatsFromBottomBar();
        String before = valueAfter(ScreenReader.texts(), "Connected", "Session");
        seconds(3);
        String after = valueAfter(ScreenReader.texts(), "Connected", "Session");
        // After about four seconds the session shows 00:00:0 and one digit, so it is under ten
        // seconds. The format has a fixed width, so a later time compares greater as text.
        assertTrue(after, after.matches("00:00:0\\d"));
        assertNotEquals(before, after);
        assertTrue(after + " after " + before, after.compareTo(before) > 0);
    }

    @Test
    public void stoppedShowsTheIdleState() {
        // Whatever session ran before has been seen ending
        seconds(2);
        // Built without an intent and without connect, so there is no running session and no
        // selected server.
        stats = Robolectric.buildActivity(HbStatsActivity.class).setup();
        ScreenReader.settle();
        List<String> texts = ScreenReader.texts();
        assertTrue(texts.toString(), texts.contains("Not connected"));
        // contains checks whole texts, so Not connected does not count as Connected.
        assertFalse(texts.toString(), texts.contains("Connected"));
        assertTrue(texts.toString(), texts.contains("No server selected"));
    }
}
