/*
 * Static text and file helpers: asset reading, URL escaping and decoding, lenient base64 and
 * integer parsing, and clipboard copying. The decoding and parsing helpers turn bad input into a
 * fallback (null, the input, an empty string or a default) instead of throwing.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** The app's text helpers as the callers name them (the app's Utils object). */
public final class ClipboardWriter {
    public static final ClipboardWriterSink sink = new ClipboardWriterSink();

    private ClipboardWriter() {
    }

    /** The folder of the user's asset (geo) files, made when missing. */
    public static String userAssetPath(Context context) {
        File dir = new File(context.getFilesDir(), "assets");
        // Does nothing when the folder already exists, so calling it each time is cheap.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The text of an asset file, or null when it cannot be read. */
    public static String readAssetText(Context context, String fileName) {
        // The stream is closed either way; a missing file is an IOException too and also gives
        // null.
        try (InputStream in = context.getAssets().open(fileName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Escapes the characters share links carry unescaped that java.net.URI rejects. */
    public static String normalizeUrl(String url) {
        // Example: " a b|c " becomes "a%20b%7Cc"; all other characters stay as they are.
        return url.trim().replace(" ", "%20").replace("|", "%7C");
    }

    /** Percent-decodes the text; text that does not decode is returned as it is. */
    public static String urlDecode(String text) {
        try {
            // Also turns '+' into a space; a broken escape such as "50%" throws, so "50%" comes
            // back unchanged.
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** Decodes standard or URL-safe base64, padded or not; "" when the text is not base64. */
    public static String decodeBase64(String text) {
        if (text == null) {
            return "";
        }
        // URL-safe '-' and '_' become '+' and '/', and all whitespace, line breaks included, is
        // dropped.
        String body = text.trim().replace('-', '+').replace('_', '/').replaceAll("\\s", "");
        // Pads to a multiple of four: "YWI" becomes "YWI=" and decodes to "ab"; a length one past
        // a multiple of four can never decode and ends as "".
        while (body.length() % 4 != 0) {
            body = body.concat("=");
        }
        try {
            return new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** The number in the text, or defaultValue when it is not one. */
    public static int parseInt(int defaultValue, String text) {
        try {
            // Surrounding spaces are allowed: " 42 " gives 42, while "4.2" or "" gives
            // defaultValue.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Puts the text on the clipboard. */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
