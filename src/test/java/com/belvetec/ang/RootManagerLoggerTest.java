/*
 * Checks how RootManagerLogger turns a level name into an Android log priority, and that it drops
 * messages below the level it applies. Robolectric's ShadowLog captures what reaches the log.
 */
package com.belvetec.ang;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import unnamed.RootManagerLogger;

/** The app logger: its level names and the threshold it applies. */
@RunWith(RobolectricTestRunner.class)
public class RootManagerLoggerTest {

    @Test
    public void levelNames() {
        // OFF and none both map to Integer.MAX_VALUE, which no Log priority reaches. Matching
        // ignores case ("Debug"), null falls back to INFO, and an unknown name such as "loud"
        // gives WARN.
        assertEquals(Integer.MAX_VALUE, RootManagerLogger.parseLogLevel("OFF"));
        assertEquals(Integer.MAX_VALUE, RootManagerLogger.parseLogLevel("none"));
        assertEquals(Log.INFO, RootManagerLogger.parseLogLevel(null));
        assertEquals(Log.DEBUG, RootManagerLogger.parseLogLevel("Debug"));
        assertEquals(Log.WARN, RootManagerLogger.parseLogLevel("loud"));
    }

    @Test
    public void messagesBelowTheStoredLevelAreDropped() {
        // No pref_core_loglevel is stored, so the level is "info"
        RootManagerLogger.cachedLogLevel = Integer.MIN_VALUE;
        // With the INFO threshold the DEBUG message is dropped and the ERROR one passes, so the
        // tag's log holds only "loud".
        RootManagerLogger.logger.logMessage(Log.DEBUG, "t", "quiet", null);
        RootManagerLogger.logger.logMessage(Log.ERROR, "t", "loud", new IllegalStateException());
        // Joining every message under the tag with commas makes a dropped entry that leaked, or a
        // duplicate, show up in the compared string.
        assertEquals("loud", ShadowLog.getLogsForTag("t").stream().map(l -> l.msg).collect(Collectors.joining(",")));
    }
}
