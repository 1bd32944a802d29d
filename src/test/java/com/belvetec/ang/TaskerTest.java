/*
 * Runs the app's plugin flow end to end under Robolectric. Setup imports two servers from the
 * clipboard on the main screen; tests then open the plugin's edit screen with the host's edit
 * intent, save it, and fire the saved bundle as the host's broadcast. Firing with the switch at
 * start makes the app start the proxy-only service; Robolectric only records that start, so the
 * test builds and starts the service itself. Firing with the switch at stop stops the core.
 * Teardown resets the core's static state, its service control and the config captured by the core
 * library, so the next test starts clean.
 */
package com.belvetec.ang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvetec.ang.core.CoreServiceManager;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.service.CoreProxyOnlyService;
import com.belvetec.ang.ui.main.MainActivity;
import com.belvetec.ang.ui.shortcut.TaskerActivity;

import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowActivity;

/** J06: the Tasker (Locale) plugin: its edit screen and the firing of a saved setting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class TaskerTest {
    /**
     * The key under which the host passes the saved setting to the edit screen and again with the
     * fire broadcast.
     */
    private static final String EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";

    private ActivityController<MainActivity> main;
    /**
     * Every edit screen opened, so stop() can destroy them all; one test opens two.
     */
    private final List<ActivityController<TaskerActivity>> editors = new ArrayList<>();
    /**
     * Set only by tests that fire a start; otherwise null and skipped in stop().
     */
    private ServiceController<CoreProxyOnlyService> service;

    @Before
    public void start() {
        ScreenReader.paceFrames();
        // The mode is set before the main screen opens; a fired start is then expected to start
        // CoreProxyOnlyService.
        MmkvManager.INSTANCE.settingsStorage().encode("pref_mode", "Proxy only");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ScreenReader.settle();
        ClipboardManager clipboard = (ClipboardManager) main.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // Two links, one per line, which the import turns into the servers My Trojan and My SS.
        clipboard.setPrimaryClip(ClipData.newPlainText("links",
                "trojan://pw@tr.example:443#My Trojan\nss://chacha20-ietf-poly1305:pw@ss.example:8389#My SS"));
        // The import is in the overflow menu, so More is opened first.
        ScreenReader.click("More");
        ScreenReader.click("Import from clipboard");
        ScreenReader.click("My Trojan");
    }

    @After
    public void stop() {
        for (ActivityController<TaskerActivity> editor : editors) {
            editor.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        // The core and its service control are static and outlive the test, so both are reset here
        // after the service is gone.
        CoreServiceManager.stopCore();
        CoreServiceManager.setServiceControl(null);
        // Clears the config the core library captured, so a later test's check on it cannot pass
        // on an old value.
        Libv2ray.lastConfig = null;
        // The main screen goes last, after the screens and service started over it.
        main.pause().stop().destroy();
        ScreenReader.settle();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the plugin's edit screen as the plugin host does, with the setting it saved before (or none). */
    private TaskerActivity edit(Bundle saved) {
        // The host's edit action; without a saved bundle the screen starts from its defaults.
        Intent intent = new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING");
        if (saved != null) {
            intent.putExtra(EXTRA_BUNDLE, saved);
        }
        // A new instance each time, so each screen's result is its own.
        ActivityController<TaskerActivity> editor = Robolectric.buildActivity(TaskerActivity.class, intent).setup();
        editors.add(editor);
        ScreenReader.settle();
        return editor.get();
    }

    /** Saves and returns the bundle the screen hands back to the plugin host. */
    private static Bundle save(TaskerActivity editor) {
        // Save must finish the screen with RESULT_OK and hand the setting back in the result
        // intent under EXTRA_BUNDLE.
        ScreenReader.click("Save");
        ShadowActivity shadow = shadowOf(editor);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Bundle bundle = shadow.getResultIntent().getBundleExtra(EXTRA_BUNDLE);
        assertNotNull(bundle);
        return bundle;
    }

    /** The plugin host fires the saved setting. */
    private static void fire(Bundle bundle) {
        Intent intent = new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING");
        // Limiting the broadcast to the app's package delivers it only to the app's own receivers.
        intent.setPackage(app().getPackageName());
        intent.putExtra(EXTRA_BUNDLE, bundle);
        app().sendBroadcast(intent);
        // Lets the receiver handle the setting before the test checks its effects.
        ScreenReader.settle();
    }

    private static String guidOf(String remarks) {
        // Linear scan over all servers: the first with equal remarks wins, and no match fails with
        // the remarks as the message.
        for (String guid : MmkvManager.INSTANCE.getAllServerGuids()) {
            if (remarks.equals(MmkvManager.INSTANCE.decodeServerConfig(guid).getRemarks())) {
                return guid;
            }
        }
        throw new AssertionError(remarks);
    }

    @Test
    public void onWithAServerStartsItAndOffStops() {
        TaskerActivity editor = edit(null);
        List<String> texts = ScreenReader.texts();
        // A fresh screen offers the switch, the Default choice, each imported server and Save.
        assertTrue(texts.toString(), texts.containsAll(List.of("Stop the connection", "Default", "My Trojan", "My SS", "Save")));
        // The switch label toggles, so one click turns the stop setting into a start.
        ScreenReader.click("Stop the connection");
        assertTrue(ScreenReader.texts().contains("Start the connection"));
        ScreenReader.click("My SS");
        Bundle on = save(editor);

        fire(on);
        // Only the start request exists so far; the service runs once it is built below.
        Intent started = shadowOf(app()).getNextStartedService();
        assertNotNull("no service was started", started);
        assertEquals(CoreProxyOnlyService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(CoreProxyOnlyService.class, started).create().startCommand(0, 1);
        ScreenReader.settle();
        assertTrue(CoreServiceManager.isRunning());
        // Firing selected the server named in the bundle.
        assertEquals(guidOf("My SS"), MmkvManager.INSTANCE.getSelectServer());
        // The captured config holds the SS server's address, so the core started with that server.
        assertTrue(Libv2ray.lastConfig, Libv2ray.lastConfig.contains("\"address\":\"ss.example\""));

        TaskerActivity offEditor = edit(null);
        // Default, with the switch left at stop, makes a setting that stops the connection.
        ScreenReader.click("Default");
        Bundle off = save(offEditor);
        fire(off);
        assertFalse(CoreServiceManager.isRunning());
        // The running service stopped itself when the stop setting fired.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void savedSettingComesBackPreselected() {
        Bundle saved = new Bundle();
        // The two keys the edit screen reads back; true means start.
        saved.putBoolean("tasker_extra_bundle_switch", true);
        saved.putString("tasker_extra_bundle_guid", guidOf("My SS"));
        TaskerActivity editor = edit(saved);
        // The screen shows the switch at start, matching the saved true.
        assertTrue(ScreenReader.texts().contains("Start the connection"));

        Bundle again = save(editor);
        assertTrue(again.getBoolean("tasker_extra_bundle_switch"));
        assertEquals(guidOf("My SS"), again.getString("tasker_extra_bundle_guid"));
        // The blurb joins the action and the server's remarks: start and My SS give "Start My SS".
        assertEquals("Start My SS", shadowOf(editor).getResultIntent().getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));
    }
}
