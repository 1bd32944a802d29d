/*
 * Static helpers for reordering a list in place and for running an external command with a time
 * limit and an output cap. It also holds two static fields shared with the backup transfer.
 */
package unnamed;

import com.belvetec.ang.dto.entities.WebDavConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The list-move and shell helpers of the app, as the screens and services call them. */
public final class ShellExecutor {
    /** The WebDAV account and client of the current backup transfer (WebDavDownloadCoroutine.kt). */
    public static WebDavConfig webDavConfig;
    public static OkHttpClient okHttpClient;

    private ShellExecutor() {
    }

    /** Moves the item at from to index to; false, and the list unchanged, when either is out of range. */
    public static <T> boolean moveItem(List<T> list, int from, int to) {
        // to is checked against the size before the removal, so the largest allowed to is the last
        // index. After the removal, that index appends at the end.
        if (from < 0 || from >= list.size() || to < 0 || to >= list.size()) {
            return false;
        }
        // Example: [a, b, c] with from 0 and to 2 removes a, leaving [b, c], then inserts it at 2,
        // giving [b, c, a].
        list.add(to, list.remove(from));
        return true;
    }

    /**
     * Runs the command and waits at most timeoutMillis; the exit code (-1 when it timed out, the
     * process is then ended) and at most maxOutput bytes of its output (standard error with it).
     */
    public static ShellResult run(List<String> command, long timeoutMillis, int maxOutput) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Closing standard input gives the command end of input at once, so it never waits for
        // input.
        process.getOutputStream().close();
        if (!process.waitFor(timeoutMillis, TimeUnit.MILLISECONDS)) {
            process.destroyForcibly();
            return new ShellResult(-1, "");
        }
        // A maxOutput of 0 reads nothing and gives empty output.
        byte[] buffer = new byte[maxOutput];
        int length = 0;
        try (InputStream out = process.getInputStream()) {
            // Reads until the buffer is full or read returns -1 at end of stream; output beyond
            // maxOutput bytes is discarded.
            for (int n; length < maxOutput && (n = out.read(buffer, length, maxOutput - length)) > 0; ) {
                length += n;
            }
        }
        // Bytes are decoded as UTF-8, so a multi-byte character cut by the limit becomes a
        // replacement character.
        return new ShellResult(process.exitValue(), new String(buffer, 0, length, StandardCharsets.UTF_8));
    }
}
