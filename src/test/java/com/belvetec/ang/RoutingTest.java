/*
 * Drives the routing list screen and the ruleset editor through ScreenReader, the way a user
 * would. It then checks three things: the rulesets stored through AppPrefs, the routing section of
 * the core config built for a stored server, and the toasts shown. Every activity a test starts is
 * kept in started, in start order. stop() tears them all down after the test, and backToList()
 * relies on the list being first and the editor last. Activities are started only after pace() has
 * paced the frames, and they read the store when they start or resume, so tests write preferences
 * before starting a screen.
 */
package com.belvetec.ang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import camera.DeviceCamera;

import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.RulesetItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.ui.main.MainActivity;
import com.belvetec.ang.ui.routing.RoutingEditActivity;
import com.belvetec.ang.ui.routing.RoutingSettingActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.json.JSONArray;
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

import unnamed.AppPrefs;
import unnamed.ConfigType;
import unnamed.CoreConfigBuilder;

/** J12: the routing settings and the ruleset editor, and what reaches the core config. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class RoutingTest {
    /**
     * Remarks of the two rulesets the list holds when nothing has been stored, in stored order.
     */
    private static final List<String> PRESET = List.of("Russian sites direct", "Local networks direct");

    /**
     * Controllers set up by start(), oldest first. Index 0 is the first screen and the last entry
     * is the newest one.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void pace() {
        // Frames must be paced before the first activity starts, so this runs before each test.
        ScreenReader.paceFrames();
    }

    @After
    public void stop() {
        // Walks each activity through pause, stop and destroy in lifecycle order, then settles so
        // that work posted while closing runs.
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        ScreenReader.settle();
        // The camera picture is static, so it is cleared here to keep one test's picture from
        // reaching the next.
        DeviceCamera.picture = null;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume. The controller is kept so
        // stop() and backToList() can drive it later.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        // Lets the first composition and any loading posted on start finish before the test reads
        // the screen.
        ScreenReader.settle();
        return controller.get();
    }

    private RoutingSettingActivity settings() {
        return start(RoutingSettingActivity.class, null);
    }

    /** Opens the editor the way the activity asked to, with the intent it started. */
    private RoutingEditActivity editorStartedBy(Activity activity) {
        // Takes the intent the activity recorded, checks that it targets the editor, and starts
        // the editor with that intent so its extras arrive unchanged.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoutingEditActivity.class.getName(), intent.getComponent().getClassName());
        return start(RoutingEditActivity.class, intent);
    }

    private RoutingEditActivity editor(int index) {
        // "position" selects a ruleset by its index in the stored list. The tests use -1 for a
        // new, empty ruleset.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoutingEditActivity.class).putExtra("position", index);
        return start(RoutingEditActivity.class, intent);
    }

    /** The finished editor closes and the list screen, back in front, reads the store again. */
    private void backToList() {
        // Removes the editor's controller so that stop() does not destroy it a second time.
        started.remove(started.size() - 1).pause().stop().destroy();
        // Pausing and resuming the list screen makes it run its resume. The test expects the list
        // to pick up the saved ruleset only then.
        started.get(0).pause().resume();
        ScreenReader.settle();
    }

    private static List<String> remarks() {
        // Reads the store afresh on each call, so the result reflects what was saved rather than
        // what the screen shows.
        return AppPrefs.decodeRulesets().stream().map(RulesetItem::getRemarks).collect(Collectors.toList());
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** A server in the default group, and the core config built for it. */
    private static JSONObject config() throws Exception {
        // Builds a Trojan server named "main" and puts it in the default group under a random
        // 32-character hex guid.
        ProfileItem p = ProfileItem.Companion.create(ConfigType.TROJAN);
        p.setRemarks("main");
        p.setServer("main.example");
        p.setServerPort("443");
        p.setPassword("pw");
        p.setSubscriptionId("__default_subscription__");
        String guid = UUID.randomUUID().toString().replace("-", "");
        MmkvManager.encodeServerConfig(guid, p);
        // Appends to the group's existing list, so a server stored earlier in the same test stays
        // in it.
        List<String> guids = MmkvManager.getServerGuidList("__default_subscription__");
        guids.add(guid);
        MmkvManager.encodeServerList("__default_subscription__", guids);
        // Parses the V2Ray JSON of the config built for that guid, so tests can read its routing
        // section.
        return new JSONObject(CoreConfigBuilder.buildCoreConfig(RuntimeEnvironment.getApplication(), guid).toV2rayJson());
    }

    @Test
    public void theMainScreensCardOpensTheRoutingSettings() {
        MainActivity main = start(MainActivity.class, null);
        // Only the intent the card started is checked; the routing screen itself is not launched
        // here.
        ScreenReader.click("Routing settings");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RoutingSettingActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void listShowsThePresetAndTheSwitchStoresARulesetDisabled() {
        settings();
        List<String> texts = ScreenReader.texts();
        // The list shows the domain strategy (AsIs when none is stored) and, for each ruleset, its
        // remarks with its domains joined by ", ", or its IP entries.
        assertTrue(texts.toString(), texts.containsAll(List.of("Domain strategy", "AsIs", "Russian sites direct",
                "domain:ru, domain:su, domain:xn--p1ai", "Local networks direct", "geoip:private")));

        // The switch is found by its "Enable <remarks>" text. Toggling the first ruleset clears
        // only its enabled flag and leaves the order and remarks as they were.
        ScreenReader.click("Enable Russian sites direct");
        assertFalse(AppPrefs.decodeRulesets().get(0).getEnabled());
        assertTrue(AppPrefs.decodeRulesets().get(1).getEnabled());
        assertEquals(PRESET, remarks());
    }

    @Test
    public void anAddedRulesetIsStoredFirstAndReachesTheCoreConfig() throws Exception {
        RoutingSettingActivity activity = settings();
        ScreenReader.click("Add rule");
        RoutingEditActivity editor = editorStartedBy(activity);
        // The editor offers the three outbound tags as choices.
        assertTrue(ScreenReader.texts().containsAll(List.of("proxy", "direct", "block")));
        ScreenReader.type("Remarks", "Example");
        ScreenReader.type("Domains (comma separated)", "domain:example.com, full:www.example.org");
        ScreenReader.click("direct");
        ScreenReader.click("Save");
        assertTrue(editor.isFinishing());

        // A new ruleset is inserted at index 0, ahead of the two presets, giving three in all.
        RulesetItem added = AppPrefs.decodeRulesets().get(0);
        assertEquals("Example", added.getRemarks());
        assertEquals(List.of("domain:example.com", "full:www.example.org"), added.getDomain());
        assertEquals("direct", added.getOutboundTag());
        assertTrue(added.getEnabled());
        assertEquals(3, AppPrefs.decodeRulesets().size());

        backToList();
        // The list shows the new domains only after it is back in front and has read the store
        // again.
        assertTrue(ScreenReader.texts().toString(), ScreenReader.texts().contains("domain:example.com, full:www.example.org"));

        // The added ruleset is stored first, so it becomes the first routing rule, with its
        // outbound tag and its domain order kept.
        JSONArray rules = config().getJSONObject("routing").getJSONArray("rules");
        JSONObject first = rules.getJSONObject(0);
        assertEquals("direct", first.getString("outboundTag"));
        assertEquals("domain:example.com", first.getJSONArray("domain").getString(0));
    }

    @Test
    public void theOutboundSuggestionsAreTheCoresTagsAndTheServersButCustomOnes() throws Exception {
        config();
        // A CUSTOM profile in the same group must not appear among the suggestions.
        ProfileItem custom = ProfileItem.Companion.create(ConfigType.CUSTOM);
        custom.setRemarks("my custom");
        MmkvManager.encodeServerConfig("custom-guid", custom);
        List<String> guids = MmkvManager.getServerGuidList("__default_subscription__");
        guids.add("custom-guid");
        MmkvManager.encodeServerList("__default_subscription__", guids);

        RoutingEditActivity editor = editor(-1);
        // The suggestions are the core tags proxy, direct and block, followed by the remarks of
        // stored servers other than custom ones. So "main" is listed and "my custom" is not.
        assertEquals(List.of("proxy", "direct", "block", "main"), editor.outboundSuggestions);
        assertTrue(ScreenReader.texts().contains("main"));
        // Position -1 opens an empty editor, which offers no delete.
        assertFalse(ScreenReader.texts().contains("Delete rule"));
    }

    @Test
    public void editingAndDeletingGoByIndex() {
        // Index 1 loads the second preset into the editor.
        RoutingEditActivity editor = editor(1);
        assertEquals("Local networks direct", editor.currentRuleset.getRemarks());
        ScreenReader.type("Remarks", "LAN direct");
        ScreenReader.click("block");
        ScreenReader.click("Save");
        assertTrue(editor.isFinishing());
        // Saving replaces the ruleset at its index, so the order is unchanged. Fields that were
        // not edited, such as the IP list, stay as they were.
        assertEquals(List.of("Russian sites direct", "LAN direct"), remarks());
        assertEquals("block", AppPrefs.decodeRulesets().get(1).getOutboundTag());
        assertEquals(List.of("geoip:private"), AppPrefs.decodeRulesets().get(1).getIp());

        // Deleting index 0 removes the first ruleset, shows "Success" and closes the editor.
        RoutingEditActivity deleting = editor(0);
        ScreenReader.click("Delete rule");
        assertTrue(deleting.isFinishing());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("LAN direct"), remarks());
    }

    @Test
    public void exportAndImportThroughTheClipboardRoundTrip() {
        RoutingSettingActivity activity = settings();
        // The second ruleset is switched off before the export, so the exported text carries an
        // enabled flag of false. That flag is checked after the import.
        ScreenReader.click("Enable Local networks direct");
        ScreenReader.click("More");
        ScreenReader.click("Export to clipboard");
        String exported = clipboard().getPrimaryClip().getItemAt(0).getText().toString();
        // A snapshot of the stored list the export was made from.
        List<RulesetItem> before = AppPrefs.decodeRulesets();

        // A locked ruleset stays, ahead of the imported ones; the unlocked ones are replaced.
        List<RulesetItem> changed = new ArrayList<>(before);
        // Kept and Dropped differ only in the last constructor argument. By the comment above,
        // that argument is the lock: Kept is locked, Dropped is not.
        changed.add(0, new RulesetItem("Kept", null, List.of("domain:kept.example"), "proxy", null, null, null, true, true));
        changed.add(new RulesetItem("Dropped", null, List.of("domain:dropped.example"), "block", null, null, null, true, false));
        AppPrefs.encodeRulesets(changed);

        // Puts the earlier export back on the clipboard. The import replaces every unlocked
        // ruleset with the exported ones.
        clipboard().setPrimaryClip(ClipData.newPlainText("rules", exported));
        ScreenReader.click("More");
        ScreenReader.click("Import from clipboard");
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        List<RulesetItem> after = AppPrefs.decodeRulesets();
        assertEquals("Kept", after.get(0).getRemarks());
        // After the import the store holds Kept, then exactly the exported list. Dropped is gone,
        // and the disabled ruleset now sits at index 2.
        assertEquals(before, after.subList(1, after.size()));
        assertFalse(after.get(2).getEnabled());
        assertTrue(ScreenReader.texts().toString(), ScreenReader.texts().contains("Kept"));

        // Text that does not parse as rulesets gives "Failed" and leaves the store unchanged.
        clipboard().setPrimaryClip(ClipData.newPlainText("rules", "not rules"));
        ScreenReader.click("More");
        ScreenReader.click("Import from clipboard");
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(after, AppPrefs.decodeRulesets());
    }

    @Test
    public void theDomainStrategyIsStoredAndReachesTheConfig() throws Exception {
        settings();
        ScreenReader.click("Domain strategy");
        ScreenReader.click("IPOnDemand");
        // The chosen strategy is stored under pref_routing_domain_strategy, shown in the list, and
        // copied into the config's routing.domainStrategy.
        assertEquals("IPOnDemand", AppPrefs.settingsStorage().decodeString("pref_routing_domain_strategy"));
        assertTrue(ScreenReader.texts().contains("IPOnDemand"));
        assertEquals("IPOnDemand", config().getJSONObject("routing").getString("domainStrategy"));
    }

    @Test
    public void resetRestoresThePresetAndKeepsLockedRulesets() {
        List<RulesetItem> mine = List.of(
                new RulesetItem("Locked one", null, List.of("domain:locked.example"), "proxy", null, null, null, true, true),
                new RulesetItem("Loose one", null, List.of("domain:loose.example"), "block", null, null, null, false, false));
        // Stored before the list starts, so the list reads these two rulesets instead of the
        // presets.
        AppPrefs.encodeRulesets(mine);
        settings();
        ScreenReader.click("More");
        ScreenReader.click("Reset to default rules");
        // Reset keeps the locked ruleset first, then adds the presets in order. The unlocked one
        // leaves both the store and the screen.
        assertEquals(List.of("Locked one", "Russian sites direct", "Local networks direct"), remarks());
        assertTrue(ScreenReader.texts().contains("Russian sites direct"));
        assertFalse(ScreenReader.texts().contains("Loose one"));
    }

    @Test
    public void routeOnlyNeedsTheHevTunnelOffAndTheRouteOnlySetting() {
        // Each editor(-1) is a new activity that reads the flags when it starts. Route only stays
        // off after the route-only setting alone is turned on. It comes on only once
        // pref_use_hev_tunnel_v2 is stored as false, so an unset value counts as on.
        assertFalse(editor(-1).routeOnlyEnabled);
        AppPrefs.settingsStorage().encode("pref_route_only_enabled", true);
        assertFalse(editor(-1).routeOnlyEnabled);
        AppPrefs.settingsStorage().encode("pref_use_hev_tunnel_v2", false);
        RoutingEditActivity editor = editor(-1);
        assertTrue(editor.routeOnlyEnabled);
        assertTrue(ScreenReader.texts().contains("Route only is on: sniffed domains are used for routing only"));
    }

    @Test
    public void theQrImportScansTheRulesetsOfTheCamerasPicture() throws Exception {
        // With the permission granted, the import reads the camera without stopping to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RulesetItem scanned = new RulesetItem("QR rule", null, List.of("domain:qr.example"), "proxy", null, null, null, true, false);
        // The QR code holds the Gson JSON of a one-element ruleset list.
        DeviceCamera.picture = StartApp.qrPicture(new Gson().toJson(List.of(scanned)));
        settings();
        ScreenReader.click("More");
        ScreenReader.click("Import from QR code");
        // The import finishes asynchronously, so the test waits until the rule appears instead of
        // settling a fixed time.
        ScreenReader.waitFor("QR rule");
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // The scanned list replaced the presets: only the QR rule remains in the store.
        assertEquals(List.of("QR rule"), remarks());

        // A plain white picture has no code, so the import gives "Failed" and the store keeps the
        // earlier rule.
        Bitmap blank = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        DeviceCamera.picture = blank;
        ScreenReader.click("More");
        ScreenReader.click("Import from QR code");
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("QR rule"), remarks());
    }
}
