/*
 * Reads and writes the system clipboard's primary clip as plain text through ClipboardManager.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** The clipboard's text, read and written. */
public final class AppUtils {
    private AppUtils() {
    }

    /** The text of the clipboard's first item; throws when the clipboard holds nothing. */
    public static String getText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // coerceToText also turns a URI or intent item into text; with no clip at all,
        // getPrimaryClip returns null and this line throws.
        return clipboard.getPrimaryClip().getItemAt(0).coerceToText(context).toString();
    }

    public static void setText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is null, and the new clip replaces whatever the clipboard held.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
