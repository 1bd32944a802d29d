/*
 * Runs the backup screen end to end under Robolectric against a local WebDAV server and checks the
 * stored servers before and after each operation. Each test imports two share links into one
 * group, opens screens through open so teardown can close them, and uses waitFor until the
 * asynchronous work finishes. cleanState empties the stores between backup and restore, as on a
 * fresh install. pick answers the system document picker with a local file.
 */
package com.belvetec.ang;

import static com.belvetec.ang.ScreenReader.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.ui.backup.BackupActivity;
import com.belvetec.ang.ui.main.MainActivity;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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

import unnamed.ResultUtils;
import webdavserver.WebDavServer;

/** J16: backup and restore of the app's stores, to a document and over WebDAV; the cleanup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class BackupTest {
    /**
     * Group key that the share-link import stores into and serverNames reads back.
     */
    private static final String GROUP = "__default_subscription__";
    /**
     * One trojan and one shadowsocks link separated by a newline, so the import counts 2 and the
     * remarks are My Trojan and My SS.
     */
    private static final String LINKS = "trojan://pw@tr.example:443?sni=front.example#My Trojan\n"
            + "ss://chacha20-ietf-poly1305:pw@ss.example:8389#My SS";

    /**
     * Every controller opened, so stop can tear them down.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private WebDavServer webDav;

    @Before
    public void start() throws Exception {
        StartApp.startProviders();
        ScreenReader.paceFrames();
        // Its account matches what typeAccount enters, except in the wrong-password test.
        webDav = WebDavServer.start("me", "secret");
    }

    @After
    public void stop() {
        // Newest first, skipping any activity already destroyed.
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = started.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        ScreenReader.settle();
        webDav.stop();
    }

    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        ScreenReader.settle();
        return controller.get();
    }


    private static List<String> serverNames() {
        List<String> names = new ArrayList<>();
        for (String guid : MmkvManager.INSTANCE.getServerGuidList(GROUP)) {
            ProfileItem profile = MmkvManager.decodeServerConfig(guid);
            // A guid with no stored profile appears as null, so the list keeps its length.
            names.add(profile == null ? null : profile.getRemarks());
        }
        return names;
    }

    /** A fresh install's stores: every store file gone, read afresh. */
    private static void cleanState() {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mmkv");
        for (File file : dir.listFiles()) {
            file.delete();
        }
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // Proves the group is empty before the restore runs.
        assertEquals(List.of(), serverNames());
    }

    /**
     * Answers the document picker the screen opened with a document of the system's documents
     * provider, which the test stands for: the document's bytes are those of the file.
     */
    private static void pick(Activity activity, String action, File file) throws Exception {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(action, picker.getAction());
        // The document is named after the file; the screen only ever sees its uri.
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3A" + file.getName());
        // Creating a document means the screen writes to it, so the shadow resolver gets an output
        // stream into the file; opening means reading, so it gets an input stream from the file.
        if (action.equals(Intent.ACTION_CREATE_DOCUMENT)) {
            shadowOf(activity.getContentResolver()).registerOutputStream(document, new FileOutputStream(file));
        } else {
            shadowOf(activity.getContentResolver()).registerInputStream(document, new FileInputStream(file));
        }
        // Delivers the pick as if the user had chosen the document, then lets the screen react.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
        ScreenReader.settle();
    }

    private void typeAccount(String password) {
        ScreenReader.type("Server URL", webDav.baseUrl());
        ScreenReader.type("User name", "me");
        ScreenReader.type("Password", password);
        // The folder name backups is why the uploaded path starts with /backups/.
        ScreenReader.type("Folder", "backups");
    }

    @Test
    public void localBackupRestoresBothServersIntoACleanState() throws Exception {
        assertEquals(2, ResultUtils.importShareLinks(LINKS, GROUP));
        BackupActivity backup = open(BackupActivity.class);
        // The two imported servers show as the stored count.
        assertTrue(ScreenReader.texts().toString(), ScreenReader.texts().contains("Stored servers: 2"));

        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked-backup.zip");
        ScreenReader.click("Back up to a file");
        pick(backup, Intent.ACTION_CREATE_DOCUMENT, zip);
        waitFor(() -> ScreenReader.texts().contains("Success"));
        // The copy from the temp zip reached the picked document.
        assertTrue(zip.length() > 0);

        cleanState();
        backup = open(BackupActivity.class);
        // After the clean state, the same screen shows no servers.
        assertTrue(ScreenReader.texts().toString(), ScreenReader.texts().contains("Stored servers: 0"));
        ScreenReader.click("Restore from a file");
        pick(backup, Intent.ACTION_OPEN_DOCUMENT, zip);
        BackupActivity restored = backup;
        // A successful restore finishes the screen, so the test waits for finishing.
        waitFor(restored::isFinishing);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // Both servers come back in their original order.
        assertEquals(List.of("My Trojan", "My SS"), serverNames());
        // The app starts again at the main screen, on the restored stores
        Intent next = shadowOf(backup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK means the main screen starts as a new task rather than on top of the old
        // screens.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        open(MainActivity.class);
        // The main screen reads the restored stores.
        assertTrue(ScreenReader.texts().toString(), ScreenReader.texts().containsAll(List.of("Configurations (2)", "My Trojan", "My SS")));
    }

    @Test
    public void webDavBackupRestoresBothServersIntoACleanState() throws Exception {
        assertEquals(2, ResultUtils.importShareLinks(LINKS, GROUP));
        open(BackupActivity.class);
        typeAccount("secret");
        ScreenReader.click("Back up to WebDAV");
        waitFor(() -> ScreenReader.texts().contains("Success"));
        // Exactly one file reached the server.
        assertEquals(1, webDav.paths().size());
        // The name is backup_, eight digits, an underscore and six digits, inside the typed
        // folder.
        assertTrue(webDav.paths().toString(), webDav.paths().get(0).matches("/backups/backup_\\d{8}_\\d{6}\\.zip"));

        cleanState();
        BackupActivity backup = open(BackupActivity.class);
        typeAccount("secret");
        ScreenReader.click("Restore from WebDAV");
        // The WebDAV restore ends the same way as the file restore.
        waitFor(backup::isFinishing);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("My Trojan", "My SS"), serverNames());
    }

    @Test
    public void wrongWebDavPasswordShowsTheFailure() throws Exception {
        assertEquals(2, ResultUtils.importShareLinks(LINKS, GROUP));
        BackupActivity backup = open(BackupActivity.class);
        // The server refuses this password, so both directions must fail.
        typeAccount("wrong");
        ScreenReader.click("Back up to WebDAV");
        waitFor(() -> ScreenReader.texts().contains("Failed"));
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        // Nothing was stored on the server.
        assertEquals(List.of(), webDav.paths());

        // Clears the earlier failure toast so the wait below sees only the restore's toast.
        ShadowToast.reset();
        ScreenReader.click("Restore from WebDAV");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        // A failed restore leaves the screen open.
        assertTrue(!backup.isFinishing());
        // The stores stay as imported.
        assertEquals(List.of("My Trojan", "My SS"), serverNames());
    }

    @Test
    public void cleanupRemovesProfilesNoGroupLists() throws Exception {
        assertEquals(2, ResultUtils.importShareLinks(LINKS, GROUP));
        // A profile left behind: stored, but in no group's list
        ProfileItem stray = MmkvManager.decodeServerConfig(MmkvManager.INSTANCE.getServerGuidList(GROUP).get(0));
        assertNotNull(stray);
        MmkvManager.encodeServerConfig("stray-guid", stray);
        open(BackupActivity.class);
        // The count includes the stray profile, because it counts all stored keys.
        assertTrue(ScreenReader.texts().contains("Stored servers: 3"));
        ScreenReader.click("Clean up profile storage");
        waitFor(() -> ScreenReader.texts().contains("Stored servers: 2"));
        // The toast reports one removed profile.
        assertEquals("Removed 1 unused profiles", ShadowToast.getTextOfLatestToast());
        assertEquals(null, MmkvManager.decodeServerConfig("stray-guid"));
        // The listed servers survive the cleanup.
        assertEquals(List.of("My Trojan", "My SS"), serverNames());
    }
}
