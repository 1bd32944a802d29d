/*
 * Exercises the main screen's server list through its visible texts: importing share links from
 * the clipboard, selecting a row, a failed import, and deleting a row after confirmation. Each
 * test gets a fresh MainActivity in start and destroys it in stop, with ScreenReader.settle after
 * both. Within a test, servers and the selection stored through MmkvManager carry over from one
 * step to the next.
 */
package com.belvetec.ang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.ui.main.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J02, J08, J10: the main screen's server list, clipboard import, selection, delete and sort. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // Called before the activity exists, so the screen's first frames already run under this
        // pacing.
        ScreenReader.paceFrames();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ScreenReader.settle();
    }

    /** The screen's endless animations end with it, so no frame stays scheduled for the next test. */
    @After
    public void stop() {
        controller.pause().stop().destroy();
        ScreenReader.settle();
    }

    /**
     * The clip must be set before the menu is used, because the import reads the clipboard when
     * the item is clicked.
     */
    private void importFromClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("links", text));
        ScreenReader.click("More");
        ScreenReader.click("Import from clipboard");
    }

    @Test
    public void importsSelectsAndDeletesServers() {
        // With nothing stored, the empty-list hint is shown in place of rows.
        assertTrue(ScreenReader.texts().contains("No servers yet. Copy share links and use Import from clipboard in the menu."));

        // Three links, one per line, each of a different protocol; each row shows the text after #
        // as its name and the protocol in capitals.
        importFromClipboard("vless://uuid@vl.example:443?security=reality&pbk=KEY&sid=ab#My VLESS\n"
                + "trojan://pw@tr.example:443?sni=front.example#My Trojan\n"
                + "ss://chacha20-ietf-poly1305:pw@ss.example:8389#My SS");
        List<String> texts = ScreenReader.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Configurations (3)", "My VLESS", "VLESS", "My Trojan",
                "TROJAN", "tr.example:443", "My SS", "SHADOWSOCKS")));
        // A successful import reports Success in a toast.
        assertEquals("Success", ShadowToast.getTextOfLatestToast());

        ScreenReader.click("My Trojan");
        // Clicking a row makes it the selected server; getSelectServer returns its guid, which is
        // checked through its stored remarks.
        String trojan = MmkvManager.INSTANCE.getSelectServer();
        assertEquals("My Trojan", MmkvManager.INSTANCE.decodeServerConfig(trojan).getRemarks());

        // Neither line parses, so the import reports Failed and the count stays at 3.
        importFromClipboard("vless://broken\nnot a link");
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(ScreenReader.texts().contains("Configurations (3)"));

        // The first row's bin, then the confirmation
        ScreenReader.click("Delete server");
        ScreenReader.click("OK");
        assertTrue(ScreenReader.texts().contains("Configurations (2)"));
        assertFalse(ScreenReader.texts().contains("My VLESS"));
        // Deleting a row that is not selected leaves the selection unchanged.
        assertEquals(trojan, MmkvManager.INSTANCE.getSelectServer());
    }
}
