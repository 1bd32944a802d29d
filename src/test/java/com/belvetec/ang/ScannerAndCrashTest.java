/*
 * Runs the QR scanner shortcut, a crash followed by a restart, and a refused VPN permission under
 * Robolectric. Checks come from the toasts, the dialogs and the servers stored in the default
 * group. The camera is replaced by a static DeviceCamera.picture that each test sets before the
 * scanner starts and stop() clears afterwards. Activities are started only after frames are paced,
 * and each is kept in started so stop() can close it in lifecycle order.
 */
package com.belvetec.ang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import camera.DeviceCamera;

import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.ui.main.MainActivity;
import com.belvetec.ang.ui.shortcut.ScScannerActivity;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

/** J25, J26: the QR scanner shortcut, the crash shown on the next start, the VPN-refused guidance. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class ScannerAndCrashTest {
    /**
     * Controllers of the activities a test started, oldest first; stop() closes them all.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void start() {
        // Frames must be paced before any activity starts.
        ScreenReader.paceFrames();
    }

    @After
    public void stop() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        ScreenReader.settle();
        // The picture is static, so it is cleared to keep it from reaching the next test.
        DeviceCamera.picture = null;
    }

    private <T extends Activity> T startActivity(Class<T> type) {
        // Builds the activity without an intent, runs it to resumed and settles, so work it starts
        // on create has run before the test checks.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        ScreenReader.settle();
        return controller.get();
    }

    /**
     * Remarks of the default group's servers, in the group's stored order; empty when nothing was
     * imported.
     */
    private static List<String> defaultGroupRemarks() {
        List<String> remarks = new ArrayList<>();
        for (String guid : MmkvManager.INSTANCE.getServerGuidList("__default_subscription__")) {
            remarks.add(MmkvManager.INSTANCE.decodeServerConfig(guid).getRemarks());
        }
        return remarks;
    }

    private static void grantCamera() {
        // Grants the permission on the application, so the scanner's permission check passes
        // without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void scannerImportsTheServerOfAQrCode() throws Exception {
        grantCamera();
        // The code holds a VLESS share link whose fragment, "Scanned VLESS", becomes the server's
        // remarks.
        DeviceCamera.picture = StartApp.qrPicture("vless://uuid@vl.example:443?security=reality&pbk=KEY&sid=ab#Scanned VLESS");

        ScScannerActivity scanner = startActivity(ScScannerActivity.class);
        // The scanner reads the picture as it starts, imports the server, shows "Success" and
        // closes itself.
        assertTrue(scanner.isFinishing());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Scanned VLESS"), defaultGroupRemarks());

        // A fresh main screen reads the store: the count, the remarks, and the host and port of
        // the imported server.
        startActivity(MainActivity.class);
        List<String> texts = ScreenReader.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Configurations (1)", "Scanned VLESS", "vl.example:443")));
    }

    @Test
    public void aPictureWithoutACodeImportsNothing() {
        grantCamera();
        // A plain white 400×400 picture has no code, so the scanner shows "Failed" and stores
        // nothing.
        Bitmap blank = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        DeviceCamera.picture = blank;

        ScScannerActivity scanner = startActivity(ScScannerActivity.class);
        assertTrue(scanner.isFinishing());
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), defaultGroupRemarks());
    }

    @Test
    public void withoutTheCameraPermissionTheScannerRefuses() throws Exception {
        // No permission is granted. The empty group at the end shows this picture was never read.
        DeviceCamera.picture = StartApp.qrPicture("trojan://pw@tr.example:443#Not Scanned");

        ScScannerActivity scanner = startActivity(ScScannerActivity.class);
        // The scanner must ask for exactly the camera permission. The test then answers the
        // request itself with a denial.
        ShadowActivity.PermissionsRequest asked = shadowOf(scanner).getLastRequestedPermission();
        assertNotNull("the scanner did not ask for the camera", asked);
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(asked.requestedPermissions));

        // The user denies it in the system's dialog
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // Lets the toast and the finish posted by the permission result run.
        ScreenReader.settle();
        assertTrue(scanner.isFinishing());
        assertEquals("The QR scanner needs the camera permission", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), defaultGroupRemarks());
    }

    @Test
    public void aCrashShowsOnTheNextStartAndCopies() {
        startActivity(MainActivity.class);
        // No crash is recorded yet, so the first start shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A thread of the started app throws, and the installed handler gets it
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                new Thread("worker"), new IllegalStateException("boom in the test"));
        // Closes the first main screen. The next start is expected to find the crash the handler
        // recorded and show it.
        started.remove(0).pause().stop().destroy();
        ScreenReader.settle();

        MainActivity next = startActivity(MainActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no crash dialog on the next start", dialog);
        assertTrue(dialog.isShowing());
        List<String> texts = ScreenReader.texts();
        assertTrue(texts.toString(), texts.contains("The app stopped last time"));
        // The report names the thread and the exception class with its message.
        assertTrue(texts.toString(), texts.stream().anyMatch(t ->
                t.contains("thread=worker") && t.contains("java.lang.IllegalStateException: boom in the test")));
        assertTrue(texts.toString(), texts.containsAll(List.of("Copy", "Clear", "Close")));

        // Copy puts the report text on the clipboard.
        ScreenReader.click("Copy");
        ClipboardManager clipboard = (ClipboardManager) next.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        assertNotNull(clip);
        String copied = clip.getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("java.lang.IllegalStateException: boom in the test"));
    }

    @Test
    public void cancellingTheVpnPermissionShowsTheGuidance() {
        // In VPN mode, Connect has to obtain the VPN permission first.
        MmkvManager.INSTANCE.settingsStorage().encode("pref_mode", "VPN");
        MainActivity main = startActivity(MainActivity.class);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Importing a Trojan link from the clipboard gives Connect a server to use.
        clipboard.setPrimaryClip(ClipData.newPlainText("links", "trojan://pw@tr.example:443#My Trojan"));
        ScreenReader.click("More");
        ScreenReader.click("Import from clipboard");
        // A non-null prepare result means the permission is missing, so the activity starts this
        // intent for a result.
        ShadowVpnService.setPrepareResult(new Intent("com.android.vpndialogs.ConfirmDialog"));

        ScreenReader.click("Connect");
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.vpndialogs.ConfirmDialog", asked.getAction());
        // Answers the permission request as if the user cancelled it.
        shadowOf(main).receiveResult(asked, Activity.RESULT_CANCELED, null);
        ScreenReader.settle();

        // After a cancel, no service is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no guidance after the cancel", dialog);
        assertTrue(dialog.isShowing());
        List<String> texts = ScreenReader.texts();
        assertTrue(texts.toString(), texts.contains("VPN permission was not given"));
        // The dialog closed within 1.2 s of asking: the text for a dialog the system may refuse
        assertTrue(texts.toString(), texts.contains("The permission dialog closed at once, so the system may be "
                + "refusing it: check the VPN settings (always-on VPN of another app, work profile)."));
        // The guidance offers a way to the VPN settings and a plain OK, and the main screen stays
        // not connected.
        assertTrue(texts.toString(), texts.containsAll(List.of("VPN settings", "OK")));
        assertTrue(ScreenReader.texts().contains("Not connected"));
    }
}
