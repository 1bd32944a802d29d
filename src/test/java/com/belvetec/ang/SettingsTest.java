/*
 * Checks that changes made on the settings screen reach the rest of the app: the stored preference
 * values, the service the main screen's Connect button starts, the core config built for a server,
 * and the screens its entries open. Activities are kept in started as a stack. next pauses the top
 * activity and pushes the screen the activity below it asked for, back destroys the top and
 * resumes the one under it, and stop unwinds the whole stack after stopping the core.
 * mainWithServer imports and selects one server from the clipboard, so connecting and config
 * building have a server to work on.
 */
package com.belvetec.ang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.belvetec.ang.core.CoreServiceManager;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.service.CoreProxyOnlyService;
import com.belvetec.ang.ui.AboutActivity;
import com.belvetec.ang.ui.main.MainActivity;
import com.belvetec.ang.ui.routing.RoutingSettingActivity;
import com.belvetec.ang.ui.settings.SettingsActivity;
import com.belvetec.ang.ui.subscription.SubSettingActivity;
import com.belvetec.ang.ui.userasset.UserAssetActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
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

import unnamed.CoreConfigBuilder;

/** J14: the settings screen, opened from the main screen's menu; what its changes do elsewhere. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class SettingsTest {
    /**
     * Used as a stack with the newest last; next, back and stop all rely on that order.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void pace() {
        ScreenReader.paceFrames();
    }

    @After
    public void stop() {
        // Stops any core a test started and clears the service control before the screens are
        // destroyed.
        CoreServiceManager.stopCore();
        CoreServiceManager.setServiceControl(null);
        // Destroys newest first, the reverse of the order in which the screens were stacked.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        ScreenReader.settle();
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        ScreenReader.settle();
        return controller;
    }

    /** The main screen with one server imported from the clipboard and selected. */
    private ActivityController<MainActivity> mainWithServer() {
        ActivityController<MainActivity> main = start(MainActivity.class, null);
        ClipboardManager clipboard = (ClipboardManager) main.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // A single ss link with the remarks My SS; clicking that row after the import selects it.
        clipboard.setPrimaryClip(ClipData.newPlainText("links", "ss://chacha20-ietf-poly1305:pw@ss.example:8389#My SS"));
        ScreenReader.click("More");
        ScreenReader.click("Import from clipboard");
        ScreenReader.click("My SS");
        return main;
    }

    /** Opens the screen the activity asked for, with the intent it started, over it. */
    private <T extends Activity> ActivityController<T> next(Activity below, Class<T> type) {
        Intent intent = shadowOf(below).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Pauses the screen on top, as happens when another activity covers it.
        started.get(started.size() - 1).pause();
        return start(type, intent);
    }

    /** The main screen's menu opens the settings. */
    private ActivityController<SettingsActivity> openSettings(ActivityController<MainActivity> main) {
        ScreenReader.click("More");
        ScreenReader.click("Settings");
        return next(main.get(), SettingsActivity.class);
    }

    /** The top screen closes and the one below comes to the front again. */
    private void back() {
        // remove returns the top controller, which is destroyed before the one below is resumed.
        started.remove(started.size() - 1).pause().stop().destroy();
        started.get(started.size() - 1).resume();
        ScreenReader.settle();
    }

    @Test
    public void proxyOnlyModeMakesThePowerButtonStartTheProxyOnlyService() {
        ActivityController<MainActivity> main = mainWithServer();
        // The stored mode is expected to be VPN before anything is changed.
        assertEquals("VPN", MmkvManager.INSTANCE.settingsStorage().decodeString("pref_mode"));

        ActivityController<SettingsActivity> settings = openSettings(main);
        ScreenReader.click("Mode");
        // Mode is a list; the text of the chosen entry is what gets stored under pref_mode.
        ScreenReader.click("Proxy only");
        assertTrue(ScreenReader.texts().contains("Proxy only"));
        assertEquals("Proxy only", MmkvManager.INSTANCE.settingsStorage().decodeString("pref_mode"));
        // Back finishes the settings activity; back() then destroys it and resumes the main
        // screen, which must be in front to take the Connect click.
        ScreenReader.click("Back");
        assertTrue(settings.get().isFinishing());
        back();

        ScreenReader.click("Connect");
        // getNextStartedService returns the service the application was asked to start by the
        // Connect click.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("no service was started", service);
        assertEquals(CoreProxyOnlyService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void theSocksPortReachesTheNextCoreConfigAndABadPortIsRefused() throws Exception {
        ActivityController<MainActivity> main = mainWithServer();
        String guid = MmkvManager.INSTANCE.getSelectServer();
        openSettings(main);

        ScreenReader.click("SOCKS port");
        // The first click opens the dialog, type fills its field, and OK commits the value.
        ScreenReader.type("SOCKS port", "10999");
        ScreenReader.click("OK");
        assertTrue(ScreenReader.texts().contains("10999"));
        // Builds the config the core would start with for the selected server; its first inbound
        // carries the SOCKS port.
        JSONObject config = new JSONObject(CoreConfigBuilder.buildCoreConfig(RuntimeEnvironment.getApplication(), guid).toV2rayJson());
        assertEquals(10999, config.getJSONArray("inbounds").getJSONObject(0).getInt("port"));

        ScreenReader.click("SOCKS port");
        // 70000 is above the largest TCP port, 65535, so it is refused with a toast and the stored
        // value stays 10999.
        ScreenReader.type("SOCKS port", "70000");
        ScreenReader.click("OK");
        assertEquals("Invalid value", ShadowToast.getTextOfLatestToast());
        assertEquals("10999", MmkvManager.INSTANCE.settingsStorage().decodeString("pref_socks_port"));
    }

    @Test
    public void switchesStoreWhereTheirReadersLook() {
        start(SettingsActivity.class, null);
        ScreenReader.click("Ask before deleting");
        // The switch writes a boolean; because the default given is false, the assertion passes
        // only once the click has stored true.
        assertTrue(MmkvManager.INSTANCE.settingsStorage().getBoolean("pref_confirm_remove", false));
        ScreenReader.click("VPN MTU");
        ScreenReader.type("VPN MTU", "1400");
        ScreenReader.click("OK");
        // The MTU is stored as a string, so it is read with decodeString rather than as an int.
        assertEquals("1400", MmkvManager.INSTANCE.settingsStorage().decodeString("pref_vpn_mtu"));
    }

    @Test
    public void entriesOpenTheOtherScreens() {
        SettingsActivity settings = start(SettingsActivity.class, null).get();
        String[][] entries = {
                {"Subscription groups", SubSettingActivity.class.getName()},
                {"Routing settings", RoutingSettingActivity.class.getName()},
                {"Geo files", UserAssetActivity.class.getName()},
                {"About", AboutActivity.class.getName()},
        };
        for (String[] entry : entries) {
            ScreenReader.click(entry[0]);
            // getNextStartedActivity consumes the intent it returns, so each loop pass reads only
            // its own entry's intent.
            Intent intent = shadowOf(settings).getNextStartedActivity();
            assertEquals(entry[0], entry[1], intent.getComponent().getClassName());
        }
        ScreenReader.click("VPN settings");
        // VPN settings opens the system screen by its action, not by a component.
        assertEquals(Settings.ACTION_VPN_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
    }
}
