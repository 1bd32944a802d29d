package unnamed;

import com.belvetec.ang.dto.entities.ProfileItem;

import java.util.Arrays;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

/**
 * The in-build piece of unnamed.ComposeUtils: the root probe of root mode and the stats screen's
 * route line. The rest of this merged
 * class stands in src/unbuilt/java/unnamed/ComposeUtils.java (see README).
 */
public abstract class ComposeUtils {
    /**
     * Volatile so that a value written on one thread is seen by reads on others.
     */
    public static volatile Boolean rootAvailable;

    public static boolean probeRootAccess() {
        RootManagerLogger logger = RootManagerLogger.logger;

        try {
            // Root counts as available only when "su -c id -u" exits 0 within 10 seconds and the
            // last non-blank output line, trimmed, is exactly "0".
            ShellResult result = ShellExecutor.run(Arrays.asList(new String[]{"su", "-c", "id -u"}), 10000L, 1024);
            int exitCode = result.exitCode;
            // An exit code of -1 is logged as a timeout and treated as no root.
            if (exitCode == -1) {
                logger.logMessage(5, "com.example.client", "RootManager: su probe timed out", null);
                return false;
            }
            boolean available;
            if (exitCode == 0) {
                Sequence lineSequence = StringsKt.lineSequence(result.output);
                Function1<String, Boolean> trimFilter = line -> !StringsKt.isBlank(line);
                available = true;
                Sequence<String> filteredLines = SequencesKt.filter(lineSequence, trimFilter);
                Iterator<String> iterator = filteredLines.iterator();
                String lastLine = null;
                // the id is taken from the last output line
                if (iterator.hasNext()) {
                    String line = (String) iterator.next();
                    while (iterator.hasNext()) {
                        line = (String) iterator.next();
                    }
                    lastLine = line;
                }
                String trimmed = lastLine != null ? StringsKt.trim((CharSequence) lastLine).toString() : null;
                if (!Intrinsics.areEqual(trimmed, "0")) {
                    available = false;
                }
            } else {
                available = false;
            }
            logger.logMessage(4, "com.example.client", "RootManager: root available = " + available, null);
            return available;
        } catch (Exception e) {
            // Restores the interrupt flag, which catching the exception cleared, so callers can
            // still see the interruption.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            logger.logMessage(5, "com.example.client", "RootManager: root probe failed", e);
            return false;
        }
    }

    /** Where the server's traffic goes, as the stats screen shows it: "address:port", or its type without an address. */
    public static String describeRoute(ProfileItem profile) {
        String server = profile.getServer();
        if (server == null || server.length() == 0) {
            return profile.getConfigType().name();
        }
        return profile.getServerPort() == null ? server : server + ":" + profile.getServerPort();
    }
}
