/*
 * Drives the server editor activities under Robolectric, both as the main screen starts them and
 * as launched directly from an intent, and checks what they write to MmkvManager's server store
 * and show on screen. Every activity built is recorded in controllers, so stop can tear down
 * whatever a test left open, newest first. openStarted takes the intent the main screen last
 * started for a result and builds the editor from it. returnToMain destroys the finished editor
 * and passes its result code and intent back to the main screen; the main list is checked only
 * after that. stored and guidOf read the store back to find servers by their remarks.
 */
package com.belvetec.ang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.ui.main.MainActivity;
import com.belvetec.ang.ui.server.ServerCustomConfigActivity;
import com.belvetec.ang.ui.server.ServerHttpActivity;
import com.belvetec.ang.ui.server.ServerHysteria2Activity;
import com.belvetec.ang.ui.server.ServerProxyChainActivity;
import com.belvetec.ang.ui.server.ServerShadowsocksActivity;
import com.belvetec.ang.ui.server.ServerSocksActivity;
import com.belvetec.ang.ui.server.ServerTrojanActivity;
import com.belvetec.ang.ui.server.ServerVlessActivity;
import com.belvetec.ang.ui.server.ServerVmessActivity;
import com.belvetec.ang.ui.server.ServerWireguardActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J09: the server editors, opened from the main screen's menu and a row's edit button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class ServerEditorTest {
    /**
     * Every controller built here, with the main screen first, so teardown can reach editors a
     * test never closed.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private MainActivity main;

    @Before
    public void start() {
        ScreenReader.paceFrames();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(controller);
        main = controller.get();
        ScreenReader.settle();
    }

    @After
    public void stop() {
        // Walks backwards so editors opened over the main screen are destroyed before it; the
        // isDestroyed check skips controllers that returnToMain has already taken through destroy.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        ScreenReader.settle();
    }

    /** Opens the editor the main screen just started, as the next screen. */
    private <T extends Activity> T openStarted(Class<T> type) {
        // getNextStartedActivityForResult removes the entry it returns, so each call sees the next
        // editor started; null means the last click started nothing.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("no editor started", started);
        // Comparing class names catches a menu entry that opened a different editor than the test
        // expects.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // The editor is built from the very intent the main screen sent, so extras such as the
        // guid from the edit button reach it as sent.
        return open(type, started.intent);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so it is on screen for the
        // clicks that follow.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        ScreenReader.settle();
        return controller.get();
    }

    /** Hands the finished editor's result back to the main screen. */
    private void returnToMain(Activity editor) {
        // Only a finished editor has a result to hand back; a refused save leaves isFinishing
        // false and fails here.
        assertTrue("the editor is still open", editor.isFinishing());
        ShadowActivity shadow = shadowOf(editor);
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == editor) {
                controller.pause().stop().destroy();
            }
        }
        // receiveResult looks up the request by an intent naming the same component; a fresh
        // intent for the editor's class is enough because extras are not compared.
        shadowOf(main).receiveResult(new Intent(editor, editor.getClass()), shadow.getResultCode(), shadow.getResultIntent());
        ScreenReader.settle();
    }

    private static Map<String, ProfileItem> stored() {
        // LinkedHashMap keeps the order of getAllServerGuids, so iteration in the tests follows
        // the store's order.
        Map<String, ProfileItem> servers = new java.util.LinkedHashMap<>();
        for (String guid : MmkvManager.INSTANCE.getAllServerGuids()) {
            servers.put(guid, MmkvManager.INSTANCE.decodeServerConfig(guid));
        }
        return servers;
    }

    /**
     * Returns the first server whose remarks match exactly, or null when none does; each test
     * gives its servers distinct remarks, so the first match is the only one.
     */
    private static String guidOf(String remarks) {
        for (Map.Entry<String, ProfileItem> server : stored().entrySet()) {
            if (remarks.equals(server.getValue().getRemarks())) {
                return server.getKey();
            }
        }
        return null;
    }

    private static Intent editorIntent(Class<?> type, String guid) {
        // A null guid becomes an empty extra, which is how these tests open an editor for a new
        // server; setClassName builds the intent without needing a context.
        return new Intent().setClassName("com.hardblockvpn.android", type.getName()).putExtra("guid", guid == null ? "" : guid);
    }

    /**
     * Fills the three fields every editor shares, each found by its label.
     */
    private static void fillBasics(String remarks, String address, String port) {
        ScreenReader.type("Remarks", remarks);
        ScreenReader.type("Address", address);
        ScreenReader.type("Port", port);
    }

    @Test
    public void addsEditsAndDeletesAShadowsocksServer() {
        // The add entries sit in the overflow menu, so More must be clicked first.
        ScreenReader.click("More");
        ScreenReader.click("Add Shadowsocks");
        ServerShadowsocksActivity editor = openStarted(ServerShadowsocksActivity.class);
        fillBasics("My SS", "ss.example", "8388");
        ScreenReader.type("Password", "secret");
        // Security is a dropdown: the first click opens it and the second picks the entry by its
        // text.
        ScreenReader.click("Security");
        ScreenReader.click("chacha20-ietf-poly1305");
        ScreenReader.click("Save");
        // Save sets RESULT_OK and puts saved under the action extra; returnToMain hands both on to
        // the main screen.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("saved", shadowOf(editor).getResultIntent().getStringExtra("com.belvetec.ang.extra.PROFILE_EDITOR_ACTION"));
        returnToMain(editor);

        String guid = guidOf("My SS");
        ProfileItem saved = MmkvManager.INSTANCE.decodeServerConfig(guid);
        assertEquals("ss.example", saved.getServer());
        assertEquals("8388", saved.getServerPort());
        assertEquals("secret", saved.getPassword());
        assertEquals("chacha20-ietf-poly1305", saved.getMethod());
        List<String> texts = ScreenReader.texts();
        // The main row shows the remarks, the type in upper case, and server and port joined by a
        // colon, here ss.example:8388.
        assertTrue(texts.toString(), texts.containsAll(List.of("My SS", "SHADOWSOCKS", "ss.example:8388")));

        // The row's edit button opens the same values; a new port is saved in place
        ScreenReader.click("Edit server");
        editor = openStarted(ServerShadowsocksActivity.class);
        texts = ScreenReader.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("My SS", "ss.example", "8388", "secret", "chacha20-ietf-poly1305")));
        ScreenReader.type("Port", "9000");
        ScreenReader.click("Save");
        returnToMain(editor);
        assertEquals("9000", MmkvManager.INSTANCE.decodeServerConfig(guid).getServerPort());
        // A single stored server after the edit shows the save replaced the entry under the same
        // guid instead of adding a second.
        assertEquals(1, stored().size());
        assertTrue(ScreenReader.texts().contains("ss.example:9000"));

        // Delete asks first; Cancel keeps it, OK removes it
        ScreenReader.click("Edit server");
        editor = openStarted(ServerShadowsocksActivity.class);
        // Delete first shows a confirmation; Cancel must leave the editor open and the server
        // stored.
        ScreenReader.click("Delete");
        assertTrue(ScreenReader.texts().contains("Delete this server?"));
        ScreenReader.click("Cancel");
        assertFalse(editor.isFinishing());
        assertNotNull(MmkvManager.INSTANCE.decodeServerConfig(guid));
        ScreenReader.click("Delete");
        ScreenReader.click("OK");
        returnToMain(editor);
        assertNull(MmkvManager.INSTANCE.decodeServerConfig(guid));
        assertFalse(ScreenReader.texts().contains("My SS"));
    }

    @Test
    public void refusesAnEmptyAddressAndPortZero() {
        // Opened straight from an intent with an empty guid, as a new server, without going
        // through the main screen.
        ServerShadowsocksActivity editor = open(ServerShadowsocksActivity.class, editorIntent(ServerShadowsocksActivity.class, null));
        fillBasics("No address", "", "443");
        ScreenReader.type("Password", "secret");
        // Each refused save leaves the editor open and writes nothing, so stored stays empty.
        ScreenReader.click("Save");
        assertFalse(editor.isFinishing());
        assertTrue(stored().isEmpty());

        ScreenReader.type("Address", "ss.example");
        // Port 0 is refused just like an empty address, although it is a valid number.
        ScreenReader.type("Port", "0");
        ScreenReader.click("Save");
        assertFalse(editor.isFinishing());
        assertTrue(stored().isEmpty());

        // Without a password Shadowsocks is not saved either; with all four it is
        ScreenReader.type("Port", "443");
        // Clearing only the password makes the save fail again, so the password is checked as
        // well.
        ScreenReader.type("Password", "");
        ScreenReader.click("Save");
        assertFalse(editor.isFinishing());
        ScreenReader.type("Password", "secret");
        ScreenReader.click("Save");
        assertTrue(editor.isFinishing());
        // With exactly one stored server, the first value from the iterator is the one just saved.
        assertEquals("ss.example", stored().values().iterator().next().getServer());
    }

    /** One editor kind: what to type (label, text), what to choose (dropdown label, entry), and what the saved server holds. */
    private static final class Kind {
        final Class<? extends Activity> type;
        /**
         * Pairs of field label and text, typed in order and later expected back on the reopened
         * screen.
         */
        final String[][] typed;
        /**
         * Pairs of dropdown label and entry; each pair takes two clicks, one to open and one to
         * pick.
         */
        final String[][] chosen;
        /**
         * Asserts the fields specific to this kind on the server read back from the store.
         */
        final java.util.function.Consumer<ProfileItem> check;

        Kind(Class<? extends Activity> type, String[][] typed, String[][] chosen, java.util.function.Consumer<ProfileItem> check) {
            this.type = type;
            this.typed = typed;
            this.chosen = chosen;
            this.check = check;
        }
    }

    @Test
    public void eachEditorSavesAndReloadsItsFields() {
        // Shared empty table for kinds with nothing to type or choose, so the matching loop runs
        // zero times.
        String[][] none = {};
        List<Kind> kinds = List.of(
            new Kind(ServerSocksActivity.class, new String[][]{{"User (optional)", "user1"}, {"Password (optional)", "pw1"}}, none, p -> {
                assertEquals("user1", p.getUsername());
                assertEquals("pw1", p.getPassword());
            }),
            new Kind(ServerHttpActivity.class, new String[][]{{"User (optional)", "user2"}, {"Password (optional)", "pw2"}}, none, p -> {
                assertEquals("user2", p.getUsername());
                assertEquals("pw2", p.getPassword());
            }),
            new Kind(ServerTrojanActivity.class, new String[][]{{"Password", "trojan-pw"}}, new String[][]{{"Stream security", "tls"}}, p -> {
                assertEquals("trojan-pw", p.getPassword());
                assertEquals("tls", p.getSecurity());
            }),
            new Kind(ServerVmessActivity.class, new String[][]{{"User ID", "11111111-2222-3333-4444-555555555555"}}, new String[][]{{"Security", "chacha20-poly1305"}, {"Network", "ws"}}, p -> {
                // VMess keeps the user ID in the password field and the chosen security in method.
                assertEquals("11111111-2222-3333-4444-555555555555", p.getPassword());
                assertEquals("chacha20-poly1305", p.getMethod());
                assertEquals("ws", p.getNetwork());
            }),
            new Kind(ServerVlessActivity.class, new String[][]{{"User ID", "vless-id"}, {"Encryption", "none"}}, new String[][]{{"Flow", "xtls-rprx-vision"}, {"Stream security", "reality"}}, p -> {
                // VLESS also keeps the user ID in password, and the typed encryption goes to
                // method.
                assertEquals("vless-id", p.getPassword());
                assertEquals("none", p.getMethod());
                assertEquals("xtls-rprx-vision", p.getFlow());
                assertEquals("reality", p.getSecurity());
            }),
            new Kind(ServerWireguardActivity.class, new String[][]{{"Private key", "priv-key"}, {"Public key", "peer-key"}, {"MTU", "1420"}}, none, p -> {
                assertEquals("priv-key", p.getSecretKey());
                assertEquals("peer-key", p.getPublicKey());
                // MTU is stored as an Integer, so the typed text 1420 is compared with
                // Integer.valueOf(1420).
                assertEquals(Integer.valueOf(1420), p.getMtu());
            }),
            new Kind(ServerHysteria2Activity.class, new String[][]{{"Password", "hy-pw"}, {"Obfuscation password", "obfs-pw"}, {"Port hopping", "20000-30000"},
                    {"Bandwidth down (Mbps)", "100"}, {"Bandwidth up (Mbps)", "20"}, {"SNI", "hy.example"}, {"Pinned certificate SHA-256", "ab12"}}, none, p -> {
                assertEquals("hy-pw", p.getPassword());
                assertEquals("obfs-pw", p.getObfsPassword());
                assertEquals("20000-30000", p.getPortHopping());
                assertEquals("100", p.getBandwidthDown());
                assertEquals("20", p.getBandwidthUp());
                assertEquals("hy.example", p.getSni());
                assertEquals("ab12", p.getPinSHA256());
                // No stream security is chosen for Hysteria2, yet the saved server holds tls.
                assertEquals("tls", p.getSecurity());
            }));
        // Incremented before each use, so the first kind gets port 1001 and the seventh gets 1007.
        int port = 1000;
        for (Kind kind : kinds) {
            String remarks = "Server " + kind.type.getSimpleName();
            // Servers from earlier kinds stay stored, so the saved one is found by its remarks,
            // which include the class name.
            Activity editor = open(kind.type, editorIntent(kind.type, null));
            fillBasics(remarks, "host.example", String.valueOf(++port));
            for (String[] field : kind.typed) {
                ScreenReader.type(field[0], field[1]);
            }
            for (String[] choice : kind.chosen) {
                ScreenReader.click(choice[0]);
                ScreenReader.click(choice[1]);
            }
            ScreenReader.click("Save");
            // On failure the message carries the screen texts, the latest toast and the store,
            // showing why a save was refused.
            assertTrue(kind.type.getSimpleName() + " " + ScreenReader.texts() + ShadowToast.getTextOfLatestToast() + stored(), editor.isFinishing());
            String guid = guidOf(remarks);
            ProfileItem saved = MmkvManager.INSTANCE.decodeServerConfig(guid);
            assertEquals("host.example", saved.getServer());
            assertEquals(String.valueOf(port), saved.getServerPort());
            kind.check.accept(saved);

            // Reopened with the saved guid; the editor must load every typed value and chosen
            // entry back into its fields.
            open(kind.type, editorIntent(kind.type, guid));
            List<String> texts = ScreenReader.texts();
            assertTrue(texts.toString(), texts.containsAll(List.of(remarks, "host.example", String.valueOf(port))));
            for (String[] field : kind.typed) {
                assertTrue(kind.type.getSimpleName() + " " + field[0] + " " + texts, texts.contains(field[1]));
            }
            for (String[] choice : kind.chosen) {
                assertTrue(kind.type.getSimpleName() + " " + choice[0] + " " + texts, texts.contains(choice[1]));
            }
        }
    }

    @Test
    public void customConfigKeepsItsJsonAndRefusesBrokenJson() {
        ScreenReader.click("More");
        ScreenReader.click("Add custom config");
        ServerCustomConfigActivity editor = openStarted(ServerCustomConfigActivity.class);
        ScreenReader.type("Remarks", "My JSON");
        // An unterminated JSON array must be refused with a toast, with the editor kept open and
        // nothing stored.
        ScreenReader.type("JSON config", "{\"outbounds\": [");
        ScreenReader.click("Save");
        assertEquals("Invalid JSON config", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertTrue(stored().isEmpty());

        String json = "{\"remarks\":\"x\",\"outbounds\":[{\"protocol\":\"freedom\"}]}";
        ScreenReader.type("JSON config", json);
        ScreenReader.click("Save");
        returnToMain(editor);
        String guid = guidOf("My JSON");
        assertEquals(unnamed.ConfigType.CUSTOM, MmkvManager.INSTANCE.decodeServerConfig(guid).getConfigType());
        // decodeServerRaw gives back the JSON exactly as it was typed, separately from the decoded
        // profile.
        assertEquals(json, MmkvManager.INSTANCE.decodeServerRaw(guid));
        assertTrue(ScreenReader.texts().contains("My JSON"));

        ScreenReader.click("Edit server");
        openStarted(ServerCustomConfigActivity.class);
        assertTrue(ScreenReader.texts().containsAll(List.of("My JSON", json)));
    }

    @Test
    public void proxyChainStoresItsMembersInOrder() {
        // Two SOCKS profiles are stored directly rather than through an editor, so the chain's
        // member dropdowns have entries to pick.
        ProfileItem first = ProfileItem.Companion.create(unnamed.ConfigType.SOCKS);
        first.setRemarks("Hop A");
        ProfileItem second = ProfileItem.Companion.create(unnamed.ConfigType.SOCKS);
        second.setRemarks("Hop B");
        unnamed.AppPrefs.storeProfile(first, "");
        unnamed.AppPrefs.storeProfile(second, "");

        ProfileItem chainItem;
        ServerProxyChainActivity editor = open(ServerProxyChainActivity.class, editorIntent(ServerProxyChainActivity.class, null));
        ScreenReader.type("Remarks", "My chain");
        // Members are picked in the reverse of their stored order, so the saved order can only
        // come from the picks.
        ScreenReader.click("Member 1");
        ScreenReader.click("Hop B");
        ScreenReader.click("Member 2");
        ScreenReader.click("Hop A");
        ScreenReader.click("Save");
        assertTrue(editor.isFinishing());
        String guid = guidOf("My chain");
        chainItem = MmkvManager.INSTANCE.decodeServerConfig(guid);
        assertEquals(unnamed.ConfigType.PROXYCHAIN, chainItem.getConfigType());
        // Members are saved as their remarks joined by commas in pick order, here Hop B and then
        // Hop A.
        assertEquals("Hop B,Hop A", chainItem.getProxyChainProfiles());

        open(ServerProxyChainActivity.class, editorIntent(ServerProxyChainActivity.class, guid));
        List<String> texts = ScreenReader.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("My chain", "Hop B", "Hop A")));
        // Comparing indexes checks that the reloaded screen lists the members in the saved order.
        assertTrue(texts.indexOf("Hop B") < texts.indexOf("Hop A"));
    }
}
