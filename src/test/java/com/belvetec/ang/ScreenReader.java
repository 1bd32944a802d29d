/*
 * Reads and drives every window the app shows under Robolectric, using the Compose semantics trees
 * and plain framework views such as AlertDialog buttons. frontWindows() picks the front activity's
 * window and the windows above it, from WindowManagerGlobal's list of root views. texts(), click()
 * and type() walk only those windows, and each action ends with settle() so recomposition and
 * posted work have run before the next read. paceFrames() must be called before the first activity
 * starts.
 */
package com.belvetec.ang;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Reads and drives what the app shows under Robolectric, the way a user sees it: the texts of
 * every Compose window (dialogs included), clicks on the element that shows a text, screenshots.
 * The tests and the start command (StartApp) share it.
 */
public final class ScreenReader {
    /**
     * Only static helpers, so there are no instances.
     */
    private ScreenReader() {
    }

    /** Runs the main looper for a few frames, so that clicks recompose and posted work runs. */
    /**
     * Frames come every 16 ms of the paused clock instead of at once, so a screen with an endless
     * animation still lets the clock stop. Call it before the first activity starts.
     */
    public static void paceFrames() {
        // With the choreographer paused, frames advance only as the looper's clock moves, one
        // frame per 16 ms of that clock.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    public static void settle() {
        // Ten rounds, each advancing the looper clock by 20 ms and sleeping 30 ms of real time:
        // 200 ms of clock and at least 300 ms of wall time per settle.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Work the app runs on its background threads takes real time.
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // Restores the interrupt flag. Every later sleep in the loop then throws at once,
                // so the remaining rounds only advance the looper.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Settles until the condition holds (a few seconds of real time at most); fails if it never does. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 50 settles, that is 10 s of looper clock and at least 15 s of sleep. The loop
        // stops as soon as the condition holds.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            settle();
        }
        // Checks once more after the last settle, so a condition that became true in the final
        // round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out; the screen shows " + texts());
        }
    }

    /** Settles until the screen shows the text. */
    public static void waitFor(String text) {
        // Reads the screen afresh on each check.
        waitFor(() -> texts().contains(text));
    }

    /**
     * The texts and content descriptions on screen, in tree order, windows from back to front; a
     * window of plain views (an AlertDialog) gives the texts of its shown text views.
     */
    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View window : frontWindows()) {
            collectViews(window, out);
        }
        return out;
    }

    private static void collectViews(View view, List<String> out) {
        // A Compose view contributes its whole semantics tree. It is also a ViewGroup, so its
        // child views are walked too.
        if (view instanceof RootForTest) {
            collect(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        } else if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View findButton(View view, String text) {
        // Depth-first and parent before children; the first shown, clickable text view with
        // exactly this text wins.
        if (view instanceof TextView && view.isShown() && view.isClickable() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        View found = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && found == null; i++) {
                found = findButton(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
    }

    /** Clicks the innermost clickable element that shows this text or content description. */
    public static void click(String text) {
        SemanticsNode target = null;
        // Roots run from back to front, and a later match replaces an earlier one, so the
        // front-most window's element gets the click.
        for (SemanticsNode root : roots()) {
            SemanticsNode found = findClickable(root, text);
            if (found != null) {
                target = found;
            }
        }
        // Framework views are searched only when no Compose node matched.
        if (target == null) {
            // A framework dialog's button
            View button = null;
            for (View window : frontWindows()) {
                View found = findButton(window, text);
                if (found != null) {
                    button = found;
                }
            }
            if (button == null) {
                throw new AssertionError("nothing clickable shows \"" + text + "\" in " + texts());
            }
            // performClick runs the button's listener, such as a dialog button's handler.
            button.performClick();
            settle();
            return;
        }
        // Invokes the node's OnClick action directly, as an accessibility service would, and
        // settles so the click can recompose.
        AccessibilityAction<Function0<Boolean>> action = target.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        action.getAction().invoke();
        settle();
    }

    /** Replaces the text of the innermost text field that shows this label (or text). */
    public static void type(String label, String text) {
        SemanticsNode target = null;
        for (SemanticsNode root : roots()) {
            // Matches a node that has the SetText action and whose own texts, or those of its
            // descendants, include the label.
            SemanticsNode found = find(root, label, SemanticsActions.INSTANCE.getSetText());
            if (found != null) {
                target = found;
            }
        }
        if (target == null) {
            throw new AssertionError("no text field shows \"" + label + "\" in " + texts());
        }
        AccessibilityAction<Function1<AnnotatedString, Boolean>> action = target.getConfig().get(SemanticsActions.INSTANCE.getSetText());
        // The new text has no span or paragraph styles and replaces the whole value.
        action.getAction().invoke(new AnnotatedString(text, java.util.List.of(), java.util.List.of()));
        settle();
    }

    /** Draws the front activity and its dialogs into a PNG file and returns it. */
    public static File screenshot(File file) throws IOException {
        List<View> windows = frontWindows();
        // The first front window is the activity's; it is drawn full size as the background.
        View base = windows.get(0);
        // createBitmap rejects a zero size, so a window not yet laid out still gives a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        base.draw(canvas);
        for (View window : windows.subList(1, windows.size())) {
            // A dialog: the dimmed screen behind it, and the dialog centred on it
            canvas.drawColor(0x99000000);
            canvas.save();
            // Offsets the canvas by half the size difference. A 720 px base and a 600 px dialog
            // give a shift of 60 px.
            canvas.translate((base.getWidth() - window.getWidth()) / 2f, (base.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The window of the front activity, then the windows opened over it (its dialogs). */
    private static List<View> frontWindows() {
        // Copies WindowManagerGlobal's private list of root views, so removeIf does not change the
        // framework's own list.
        List<View> windows = new ArrayList<>(ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"));
        windows.removeIf(window -> !window.isShown());
        // The last base application window is the front activity. For [A, dialog of A, B, dialog
        // of B] it is index 2, so B and its dialog are returned. With no such window, index 0
        // keeps all shown windows.
        int front = 0;
        for (int i = 0; i < windows.size(); i++) {
            ViewGroup.LayoutParams params = windows.get(i).getLayoutParams();
            if (params instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) params).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                front = i;
            }
        }
        return windows.subList(front, windows.size());
    }

    private static List<SemanticsNode> roots() {
        List<SemanticsNode> roots = new ArrayList<>();
        for (View window : frontWindows()) {
            addRoots(window, roots);
        }
        return roots;
    }

    private static void addRoots(View view, List<SemanticsNode> roots) {
        // Every Compose view found adds its root, including Compose views nested inside others.
        if (view instanceof RootForTest) {
            roots.add(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                addRoots(group.getChildAt(i), roots);
            }
        }
    }

    private static void collect(SemanticsNode node, List<String> out) {
        SemanticsConfiguration config = node.getConfig();
        // The Text property is a list, and each entry is added on its own.
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (Object text : config.get(SemanticsProperties.INSTANCE.getText())) {
                out.add(text.toString());
            }
        }
        // EditableText is a field's current value, so typed text becomes visible to texts() and
        // waitFor().
        if (config.contains(SemanticsProperties.INSTANCE.getEditableText())) {
            out.add(config.get(SemanticsProperties.INSTANCE.getEditableText()).toString());
        }
        if (config.contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            out.addAll(config.get(SemanticsProperties.INSTANCE.getContentDescription()));
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, out);
        }
    }

    private static SemanticsNode findClickable(SemanticsNode node, String text) {
        return find(node, text, SemanticsActions.INSTANCE.getOnClick());
    }

    private static SemanticsNode find(SemanticsNode node, String text, SemanticsPropertyKey<?> actionKey) {
        // Children are searched before the node itself, so the innermost matching node is
        // returned.
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, text, actionKey);
            if (found != null) {
                return found;
            }
        }
        if (node.getConfig().contains(actionKey)) {
            List<String> shown = new ArrayList<>();
            collect(node, shown);
            // The text must equal one collected text exactly; a substring does not match.
            if (shown.contains(text)) {
                return node;
            }
        }
        return null;
    }
}
