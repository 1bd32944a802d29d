/*
 * Finds cursor stops in a fixed text with TextPaint.getTextRunCursor, using the whole text as
 * context and treating it as left-to-right.
 */
package unnamed;

import android.text.TextPaint;

public final class TextRunSegmenter extends Styles {
    public final CharSequence sequence;
    public final TextPaint paint;

    public TextRunSegmenter(CharSequence charSequence, TextPaint paint) {
        this.sequence = charSequence;
        this.paint = paint;
    }

    @Override
    public final int nextBoundary(int offset) {
        CharSequence charSequence = this.sequence;
        int end = charSequence.length();
        // Option 0 is Paint.CURSOR_AFTER, and the 2 used in previousBoundary is
        // Paint.CURSOR_BEFORE.
        return this.paint.getTextRunCursor(charSequence, 0, end, false, offset, 0);
    }

    @Override
    public final int previousBoundary(int offset) {
        CharSequence charSequence = this.sequence;
        int end = charSequence.length();
        return this.paint.getTextRunCursor(charSequence, 0, end, false, offset, 2);
    }
}
