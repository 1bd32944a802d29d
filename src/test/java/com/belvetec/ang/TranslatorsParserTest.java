/*
 * Pins how TranslatorsParser turns JSON text into credits: which entries survive, in what order,
 * and what comes of blank, null or broken input.
 */
package com.belvetec.ang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.belvetec.ang.dto.TranslatorsCredit;
import com.belvetec.ang.dto.TranslatorsParser;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the translators list parser. Robolectric hosts it: its error path logs through the app. */
@RunWith(RobolectricTestRunner.class)
public class TranslatorsParserTest {
    private final TranslatorsParser parser = TranslatorsParser.INSTANCE;

    @Test
    public void dropsIncompleteEntriesAndKeepsTheFirstOfEachLanguage() {
        // Trace: en with a is kept; the blank language and the fr with no contributors are
        // dropped; fr with c is kept; the second en is dropped as a repeat.
        List<TranslatorsCredit> credits = parser.parse("[{\"language\":\"en\",\"contributors\":[\"a\"]},"
                + "{\"language\":\" \",\"contributors\":[\"b\"]},{\"language\":\"fr\",\"contributors\":[]},"
                + "{\"language\":\"fr\",\"contributors\":[\"c\"]},{\"language\":\"en\",\"contributors\":[\"d\"]}]");
        // Credits keep the order in which each language first appeared.
        assertEquals(List.of(new TranslatorsCredit("en", List.of("a")), new TranslatorsCredit("fr", List.of("c"))), credits);
    }

    @Test
    public void blankNullAndMalformedTextGiveNoCredits() {
        assertTrue(parser.parse("  ").isEmpty());
        // The JSON literal null parses but yields no credits.
        assertTrue(parser.parse("null").isEmpty());
        // Truncated JSON gives an empty list instead of an exception.
        assertTrue(parser.parse("[{\"language\":").isEmpty());
        // A null argument is not treated like blank text: it throws.
        assertThrows(NullPointerException.class, () -> parser.parse(null));
    }
}
