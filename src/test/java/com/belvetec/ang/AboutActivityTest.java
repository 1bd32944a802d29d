/*
 * Drives the About screen under Robolectric: setup creates, starts and resumes the activity,
 * ScreenReader.settle lets composition finish, and texts lists what is shown. Clicks go through
 * ScreenReader by visible label. Started intents are only recorded by the activity's shadow, so
 * the test reads them back instead of seeing the next screen.
 */
package com.belvetec.ang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvetec.ang.ui.AboutActivity;
import com.belvetec.ang.ui.TranslatorsActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J19: the About screen, its dialogs and back, and the Translators screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsItsItemsAndOpensTranslators() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ScreenReader.settle();
        List<String> texts = ScreenReader.texts();
        // Passing the list as the message prints everything on screen when an expected label is
        // missing.
        assertTrue(texts.toString(), texts.containsAll(List.of("About", "SampleShield", "A VPN and proxy client",
                "Open source licenses", "Translators", "Telegram channel", "Privacy policy",
                "v2.0.4 (stand-in 1.0)", "com.sampleshield.android")));

        ScreenReader.click("Open source licenses");
        assertTrue(ScreenReader.texts().contains("This app is built on open source software, each part under its own licence."));
        ScreenReader.click("OK");
        // The dialog is gone once its OK button no longer appears.
        assertFalse(ScreenReader.texts().contains("OK"));

        ScreenReader.click("Privacy policy");
        assertTrue(ScreenReader.texts().contains("The app keeps its settings and servers on this device only."));
        ScreenReader.click("OK");

        ScreenReader.click("Telegram channel");
        // Takes the recorded intent; nothing is actually launched.
        Intent telegram = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals("https://t.me/sampleshield", telegram.getDataString());

        ScreenReader.click("Translators");
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(TranslatorsActivity.class.getName(), next.getComponent().getClassName());
        // Builds the Translators screen from the exact intent About sent, as the system would.
        TranslatorsActivity translators = Robolectric.buildActivity(TranslatorsActivity.class, next).setup().get();
        ScreenReader.settle();
        List<String> credits = ScreenReader.texts();
        assertTrue(credits.toString(), credits.containsAll(List.of("English", "Русский", "Project team")));

        // Back here is the screen's own back control, found by its label, and it must finish the
        // activity.
        ScreenReader.click("Back");
        assertTrue(translators.isFinishing());
    }

    @Test
    public void backClosesAbout() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ScreenReader.settle();
        ScreenReader.click("Back");
        assertTrue(about.isFinishing());
    }
}
