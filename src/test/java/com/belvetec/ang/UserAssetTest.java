/*
 * Tests the geo files screen against a loopback HTTP server and a document provider registered by
 * the test. The server answers "served <path>" for three known paths and 404 for everything else.
 * The sources setting points at a missing path before any screen opens, so the screen's first
 * update never updates a file. Imports go through the screen's document picker: the test answers
 * the picker with a content URI whose bytes were registered with the shadow content resolver
 * beforehand. Every activity is recorded in start order and closed newest first after each test.
 */
package com.belvetec.ang;

import static com.belvetec.ang.ScreenReader.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.ui.main.MainActivity;
import com.belvetec.ang.ui.settings.SettingsActivity;
import com.belvetec.ang.ui.userasset.UserAssetActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J15: the geo files screen: the shipped files, import of a picked document, the sources and their download. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class UserAssetTest {
    /**
     * The authority Documents is registered under; document() builds its URIs from it.
     */
    private static final String AUTHORITY = "com.belvetec.ang.test.documents";

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private HttpServer server;
    /**
     * Server address with its port and no trailing slash; sources and file addresses are built
     * from it.
     */
    private String base;

    /** A document provider: each document's name is its path (its content is registered by pick()). */
    public static final class Documents extends ContentProvider {
        @Override
        public boolean onCreate() {
            // There is nothing to set up; returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // One column, _display_name, the standard place for a document's name.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            // getPath() returns the decoded path, so for ..%2Fescaped.dat the name is
            // ../escaped.dat; substring(1) drops the leading slash.
            cursor.addRow(new Object[]{uri.getPath().substring(1)});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every document is reported as raw bytes.
            return "application/octet-stream";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: nothing is stored and nothing changes.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void startServer() throws IOException {
        ScreenReader.paceFrames();
        // The sources on loopback: /geo/ has both geo files and /files/extra.dat one more; other paths answer 404.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single handler for every path, so unknown paths reach it too and get 404.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = ("served " + path).getBytes(StandardCharsets.UTF_8);
            // The only three paths that exist; everything else, including the missing source, is
            // unknown.
            boolean known = path.equals("/geo/geoip.dat") || path.equals("/geo/geosite.dat") || path.equals("/files/extra.dat");
            // -1 means no body, so a 404 is sent empty.
            exchange.sendResponseHeaders(known ? 200 : 404, known ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (known) {
                    out.write(body);
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // No run calls the sources the code names: the setting points at the loopback server.
        MmkvManager.INSTANCE.settingsStorage().encode("pref_geo_files_sources", base + "/missing");
        // Registers the provider, so content URIs under AUTHORITY resolve to it.
        Robolectric.setupContentProvider(Documents.class, AUTHORITY);
    }

    @After
    public void stop() {
        for (int i = started.size() - 1; i >= 0; i--) {
            // Newest first, so each activity closes before the one below it.
            started.get(i).pause().stop().destroy();
        }
        ScreenReader.settle();
        // stop(0) closes the server at once without waiting for exchanges in progress.
        server.stop(0);
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        ScreenReader.settle();
        return controller;
    }

    private <T extends Activity> ActivityController<T> next(Activity below, Class<T> type) {
        // Consumes the start request made by the screen below and fails if that screen opened some
        // other class.
        Intent intent = shadowOf(below).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Pauses the top activity, the one started last, before the new one covers it.
        started.get(started.size() - 1).pause();
        return start(type, intent);
    }

    /** The update runs on a background thread: waits until the screen shows how it went. */

    private static File assetDir() {
        // The folder where the screen keeps geo files, under the app's files dir; the import test
        // also checks its parent.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "assets");
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static String shipped(String name) throws IOException {
        // The bytes as shipped in the app's assets, the baseline before any download.
        return new String(RuntimeEnvironment.getApplication().getAssets().open(name).readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A document of the provider, named by the path, whose content is "content of <name>". */
    private static Uri document(String path) {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + path);
        // The content uses the decoded path, so it matches the name the provider reports.
        byte[] content = ("content of " + uri.getPath().substring(1)).getBytes(StandardCharsets.UTF_8);
        // The shadow resolver serves this stream for the URI, because the provider itself opens no
        // files.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(content));
        return uri;
    }

    @Test
    public void listsTheShippedFilesAndDownloadsFromTheSources() throws Exception {
        // The main screen copies the shipped geo files; its menu leads to the settings and on.
        ActivityController<MainActivity> main = start(MainActivity.class, null);
        ScreenReader.click("More");
        ScreenReader.click("Settings");
        // next checks that each screen opened the expected one before opening it.
        ActivityController<SettingsActivity> settings = next(main.get(), SettingsActivity.class);
        ScreenReader.click("Geo files");
        next(settings.get(), UserAssetActivity.class);

        // The source answers 404: the shipped files stay.
        waitFor(() -> ScreenReader.texts().contains("Updated 0 of 2 files"));
        assertTrue(ScreenReader.texts().containsAll(List.of("geoip.dat", "geosite.dat", base + "/missing")));
        // A failed download leaves the shipped copy in place.
        assertEquals(shipped("geoip.dat"), read(new File(assetDir(), "geoip.dat")));

        // A folder address ending in a slash; geoip.dat and geosite.dat are fetched from inside
        // it.
        ScreenReader.type("Other source (address of a folder with geoip.dat and geosite.dat)", base + "/geo/");
        ScreenReader.click("Use this source");
        // Both files exist under /geo/, so both download.
        waitFor(() -> ScreenReader.texts().contains("Updated 2 of 2 files"));
        assertEquals("served /geo/geoip.dat", read(new File(assetDir(), "geoip.dat")));
        assertEquals("served /geo/geosite.dat", read(new File(assetDir(), "geosite.dat")));
        // The chosen source is stored in the setting.
        assertEquals(base + "/geo/", MmkvManager.INSTANCE.settingsStorage().decodeString("pref_geo_files_sources"));

        // One more file address: added, downloaded, edited, removed.
        ScreenReader.click("Add a file address");
        ScreenReader.type("File address", base + "/files/extra.dat");
        ScreenReader.click("OK");
        // The extra file makes three, and the server knows it, so all three update.
        waitFor(() -> ScreenReader.texts().contains("Updated 3 of 3 files"));
        assertTrue(ScreenReader.texts().contains("extra.dat"));
        assertEquals("served /files/extra.dat", read(new File(assetDir(), "extra.dat")));

        // Clicking the address opens it for editing in the same dialog.
        ScreenReader.click(base + "/files/extra.dat");
        ScreenReader.type("File address", base + "/files/gone.dat");
        ScreenReader.click("OK");
        // The server does not know gone.dat, so only the two geo files update.
        waitFor(() -> ScreenReader.texts().contains("Updated 2 of 3 files"));
        assertTrue(ScreenReader.texts().contains(base + "/files/gone.dat"));

        ScreenReader.click("Remove " + base + "/files/gone.dat");
        assertFalse(ScreenReader.texts().contains(base + "/files/gone.dat"));
        // After the removal, the add button shows again.
        assertTrue(ScreenReader.texts().contains("Add a file address"));
    }

    @Test
    public void importsAPickedDocumentAndRefusesANameOutsideTheFolder() throws Exception {
        UserAssetActivity activity = start(UserAssetActivity.class, null).get();
        // Waits until the screen's own first update, from the missing source, has finished.
        waitFor(() -> ScreenReader.texts().contains("Updated 0 of 2 files"));

        ScreenReader.click("Import a file");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is requested with GET_CONTENT; the test answers it in place of a real picker.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The picked document is my-rules.dat, whose content is "content of my-rules.dat".
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document("my-rules.dat")));
        ScreenReader.settle();
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertEquals("content of my-rules.dat", read(new File(assetDir(), "my-rules.dat")));
        // The imported file joins the listed files.
        waitFor(() -> ScreenReader.texts().contains("my-rules.dat"));

        ScreenReader.click("Import a file");
        picker = shadowOf(activity).getNextStartedActivityForResult();
        // The encoded slash survives Uri.parse; decoded by the provider, the name points out of
        // the folder.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document("..%2Fescaped.dat")));
        ScreenReader.settle();
        // The import is refused, and the message shows the decoded name.
        assertEquals("Invalid file name: ../escaped.dat", ShadowToast.getTextOfLatestToast());
        // Nothing was written next to the assets folder.
        assertFalse(new File(assetDir().getParentFile(), "escaped.dat").exists());
    }
}
