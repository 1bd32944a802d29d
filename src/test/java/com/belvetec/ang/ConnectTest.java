/*
 * Drives connecting and disconnecting from MainActivity under Robolectric, in proxy-only, VPN and
 * root modes and through the start, stop and switch shortcut activities. Robolectric only records
 * the services the app asks to start. After a click, runStartedService takes the recorded intent,
 * builds and starts that service, and keeps its controller. endStoppedService then checks that the
 * service stopped itself and destroys it. Libv2ray records the config and tun descriptor the core
 * was started with, and DeviceVpnInterface, installed as a shadow, records what the VPN interface
 * was built with. Teardown stops the core and resets these static fields so no state carries over
 * into the next test.
 */
package com.belvetec.ang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.belvetec.ang.core.CoreServiceManager;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.service.CoreProxyOnlyService;
import com.belvetec.ang.service.CoreRootService;
import com.belvetec.ang.service.CoreVpnService;
import com.belvetec.ang.ui.main.MainActivity;
import com.belvetec.ang.ui.shortcut.ScStartActivity;
import com.belvetec.ang.ui.shortcut.ScStopActivity;
import com.belvetec.ang.ui.shortcut.ScSwitchActivity;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import unnamed.ComposeUtils;

/** J03, J04, J05: connect and disconnect from the power button, root mode, the shortcuts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi", shadows = DeviceVpnInterface.class)
public class ConnectTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The service run for the current connection, or null once it has been ended. Teardown
     * destroys it if a test left it running.
     */
    private ServiceController<? extends Service> service;

    @Before
    public void start() {
        ScreenReader.paceFrames();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ScreenReader.settle();
    }

    @After
    public void stop() {
        if (service != null) {
            service.destroy();
        }
        // The core, the service control and the recorded config and root flag are static, so they
        // are reset before the next test.
        CoreServiceManager.stopCore();
        CoreServiceManager.setServiceControl(null);
        Libv2ray.lastConfig = null;
        ComposeUtils.rootAvailable = null;
        controller.pause().stop().destroy();
        ScreenReader.settle();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Imports two servers from the clipboard and selects the second. */
    private void importTwoServers() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Two links, one per line. The import adds both servers, and clicking the second one's
        // name selects it, so connections go to ss.example port 8389.
        clipboard.setPrimaryClip(ClipData.newPlainText("links",
                "trojan://pw@tr.example:443#My Trojan\nss://chacha20-ietf-poly1305:pw@ss.example:8389#My SS"));
        ScreenReader.click("More");
        ScreenReader.click("Import from clipboard");
        ScreenReader.click("My SS");
    }

    /** Runs the service the app asked the system for, as the system would; asserts its class. */
    private <T extends Service> T runStartedService(Class<T> type) {
        // The intent the app passed to startService. Checking its class first makes a wrong mode
        // fail here instead of later.
        Intent started = shadowOf(app()).getNextStartedService();
        assertNotNull("no service was started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        ServiceController<T> built = Robolectric.buildService(type, started).create().startCommand(0, 1);
        // Kept so that endStoppedService or teardown can destroy it.
        service = built;
        ScreenReader.settle();
        return built.get();
    }

    /** The system ends a service that stopped itself. */
    private void endStoppedService() {
        // isStoppedBySelf holds once the service has called stopSelf. The system would then
        // destroy it, and that step is done by hand here.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        service = null;
        ScreenReader.settle();
    }

    @Test
    public void proxyOnlyConnectsShowsNotificationAndDisconnects() throws Exception {
        // Proxy-only mode needs no VPN permission. Turning the speed setting on makes the
        // notification show traffic rates.
        MmkvManager.INSTANCE.settingsStorage().encode("pref_mode", "Proxy only");
        MmkvManager.INSTANCE.settingsStorage().encode("pref_speed_enabled", true);
        importTwoServers();

        ScreenReader.click("Connect");
        CoreProxyOnlyService running = runStartedService(CoreProxyOnlyService.class);
        assertTrue(CoreServiceManager.isRunning());
        // The core's config must point at the selected SS server, which confirms that the second
        // import was the one chosen.
        assertTrue(Libv2ray.lastConfig, Libv2ray.lastConfig.contains("\"address\":\"ss.example\""));
        assertTrue(Libv2ray.lastConfig, Libv2ray.lastConfig.contains("\"port\":8389"));
        assertTrue(ScreenReader.texts().contains("Connected"));
        assertTrue(ScreenReader.texts().contains("Disconnect"));

        // The foreground notification: the server's name, stop and restart
        Notification notification = shadowOf(running).getLastForegroundNotification();
        assertEquals("My SS", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Stop", notification.actions[0].title.toString());
        assertEquals("Restart", notification.actions[1].title.toString());

        // The live speed: the traffic the core reports, per second, every 3 s
        Libv2ray.addTraffic("proxy", "uplink", 3 * 2048);
        Thread.sleep(3500);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The speed line is read from the notification posted with id 1.
        CharSequence speed = shadowOf(manager).getNotification(1).extras.getCharSequence(NotificationCompat.EXTRA_TEXT);
        assertTrue(String.valueOf(speed), String.valueOf(speed).startsWith("proxy\t\u2022  2.0 KB/s\u2191  0 B/s\u2193"));

        // Disconnect stops the core at once, while the service stops itself and is ended by hand.
        ScreenReader.click("Disconnect");
        assertFalse(CoreServiceManager.isRunning());
        endStoppedService();
        assertTrue(ScreenReader.texts().contains("Not connected"));
        assertTrue(ScreenReader.texts().contains("Connect"));
    }

    @Test
    public void vpnModeAsksForThePermissionThenConnectsOnTheInterface() {
        MmkvManager.INSTANCE.settingsStorage().encode("pref_mode", "VPN");
        // MTU 1400 and two DNS entries, one an address and one a host name, so the test can check
        // which of them reach the interface.
        MmkvManager.INSTANCE.settingsStorage().encode("pref_vpn_mtu", "1400");
        MmkvManager.INSTANCE.settingsStorage().encode("pref_vpn_dns", "9.9.9.9, dns.example");
        MmkvManager.INSTANCE.settingsStorage().encode("pref_per_app_proxy", true);
        MmkvManager.INSTANCE.settingsStorage().encode("pref_per_app_proxy_set", java.util.Set.of("com.example.maps"));
        // The package named in the per-app set is installed so that the package manager knows it.
        android.content.pm.PackageInfo maps = new android.content.pm.PackageInfo();
        maps.packageName = "com.example.maps";
        maps.applicationInfo = new android.content.pm.ApplicationInfo();
        maps.applicationInfo.packageName = "com.example.maps";
        shadowOf(app().getPackageManager()).installPackage(maps);
        importTwoServers();
        Intent permission = new Intent("com.android.vpndialogs.ConfirmDialog");
        // A non-null prepare result means permission is still needed. The click must then start
        // the confirm dialog for a result and no service yet.
        ShadowVpnService.setPrepareResult(permission);

        ScreenReader.click("Connect");
        assertNull(shadowOf(app()).getNextStartedService());
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.vpndialogs.ConfirmDialog", asked.getAction());

        // Answering RESULT_OK is what makes the app go on and start CoreVpnService.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        ScreenReader.settle();
        CoreVpnService running = runStartedService(CoreVpnService.class);
        // The core runs on the interface's descriptor, which has the settings' MTU and DNS and the per-app apps
        DeviceVpnInterface tun = DeviceVpnInterface.current;
        assertTrue(CoreServiceManager.isRunning());
        // The core must run on the app end of the interface, matched by its file descriptor.
        assertEquals(tun.appEnd.getFd(), Libv2ray.lastTunFd);
        assertTrue(Libv2ray.lastConfig, Libv2ray.lastConfig.contains("\"address\":\"ss.example\""));
        assertEquals(1400, tun.mtu);
        // Only the IP address reaches the interface as a DNS server, and "dns.example" does not.
        assertEquals(List.of("9.9.9.9"), tun.dnsServers);
        // (bypass mode, the first-run default: the selected apps and this one go direct)
        assertEquals(List.of("com.example.maps", app().getPackageName()), tun.disallowedApps);
        assertTrue(ScreenReader.texts().contains("Connected"));
        assertEquals("My SS", shadowOf(running).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));

        ScreenReader.click("Disconnect");
        assertFalse(CoreServiceManager.isRunning());
        endStoppedService();
        // Ending the service also closes the interface it built.
        assertTrue(tun.isClosed());
        assertTrue(ScreenReader.texts().contains("Not connected"));
    }

    @Test
    public void withoutServersNothingStarts() {
        MmkvManager.INSTANCE.settingsStorage().encode("pref_mode", "Proxy only");
        ScreenReader.click("Connect");
        // With no servers imported, Connect shows this toast and starts nothing.
        assertEquals("Choose a file to import servers from", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void rootModeNeedsRoot() {
        MmkvManager.INSTANCE.settingsStorage().encode("pref_mode", "Proxy only");
        MmkvManager.INSTANCE.settingsStorage().encode("pref_root_mode_enabled", true);
        importTwoServers();

        // rootAvailable is static. With it false, Connect is refused with a toast. With it true,
        // the same click starts CoreRootService.
        ComposeUtils.rootAvailable = false;
        ScreenReader.click("Connect");
        assertEquals("Root mode needs root access, which this device does not give", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedService());

        ComposeUtils.rootAvailable = true;
        ScreenReader.click("Connect");
        runStartedService(CoreRootService.class);
        assertTrue(CoreServiceManager.isRunning());
        assertTrue(ScreenReader.texts().contains("Connected"));
    }

    @Test
    public void shortcutsStartStopAndSwitch() {
        MmkvManager.INSTANCE.settingsStorage().encode("pref_mode", "Proxy only");
        importTwoServers();

        // Each shortcut finishes itself at once. The start shortcut asks for the proxy-only
        // service, which is then run by hand.
        ActivityController<ScStartActivity> startShortcut = Robolectric.buildActivity(ScStartActivity.class).setup();
        ScreenReader.settle();
        assertTrue(startShortcut.get().isFinishing());
        runStartedService(CoreProxyOnlyService.class);
        assertTrue(CoreServiceManager.isRunning());

        ActivityController<ScStopActivity> stopShortcut = Robolectric.buildActivity(ScStopActivity.class).setup();
        ScreenReader.settle();
        assertTrue(stopShortcut.get().isFinishing());
        assertFalse(CoreServiceManager.isRunning());
        endStoppedService();

        // The switch shortcut toggles. The first one starts the service, and the second one,
        // opened while connected, stops it.
        ActivityController<ScSwitchActivity> switchOn = Robolectric.buildActivity(ScSwitchActivity.class).setup();
        ScreenReader.settle();
        runStartedService(CoreProxyOnlyService.class);
        assertTrue(CoreServiceManager.isRunning());
        ActivityController<ScSwitchActivity> switchOff = Robolectric.buildActivity(ScSwitchActivity.class).setup();
        ScreenReader.settle();
        assertFalse(CoreServiceManager.isRunning());
        endStoppedService();
        // Teardown does not track the shortcut controllers, so they are destroyed here.
        for (ActivityController<?> c : java.util.List.of(startShortcut, stopShortcut, switchOn, switchOff)) {
            c.pause().stop().destroy();
        }
    }
}
