/*
 * Callbacks of the logcat screen, chosen by kind. Kind 0 finishes the activity. Every other kind
 * copies the filtered log lines, joined by newlines, to the clipboard as plain text and shows a
 * success toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.belvetec.ang.ui.logcat.LogcatActivity;
import com.hardblockvpn.android.R;

/** The logcat screen's callbacks: kind 0 closes it, kind 1 copies the shown lines to the clipboard. */
public final class LogcatLambda implements Navigator {
    public final LogcatActivity activity;
    public final byte kind;

    public LogcatLambda(LogcatActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object execute() {
        if (this.kind == 0) {
            this.activity.finish();
            return UnitValue.INSTANCE;
        }
        // getValue on the lazy property gives the activity's LogcatViewModel. shownLines applies
        // the current filter, so the copied text matches what the screen lists.
        LogcatViewModel viewModel = (LogcatViewModel) this.activity.logcatViewModel.getValue();
        // When no line matches, the joined text is empty, and that empty text is still copied.
        String text = String.join("\n", viewModel.shownLines());
        ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("logcat", text));
        Toasts.showSuccess(this.activity, R.string.toast_success);
        return UnitValue.INSTANCE;
    }
}
