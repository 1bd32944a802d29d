/*
 * Keeps the text cursor visible: given an update carrying a packed range, it finds the cursor's
 * line and horizontal position in the current layout, then animates the vertical and horizontal
 * scroll states just far enough to keep a margin between the cursor and each viewport edge.
 */
package unnamed

class CursorScrollAdjuster(
    private val verticalScroll: ItemState,
    private val density: zs0,
    private val horizontalScroll: ItemState,
    private val layoutState: kt2<vj4?>
) {

    suspend operator fun invoke(update: lp4) {
        val packedRange = (update.range as PackedRange).packed
        val textLayoutState = layoutState.value ?: return
        val layout = textLayoutState.paragraphs
        // The cursor offset is the high 32 bits of the packed range; the low half is not used
        // here.
        val cursorOffset = (packedRange shr 32).toInt()
        val length = textLayoutState.input.content.text.length
        // Empty text, a missing layout or an offset beyond the text end skips both scrolls.
        if (length == 0 || cursorOffset < 0 || cursorOffset > length) return
        val lineNumber = layout.lineForOffset(cursorOffset)
        val cursorTop = layout.lineTop(lineNumber)
        val cursorBottom = layout.lineBottom(lineNumber)
        val viewportHeight = verticalScroll.viewportSize.floatValue()
        // Scroll vertically so the cursor line stays inside the viewport.
        if (viewportHeight > 0f) {
            val scrollY = verticalScroll.scrollOffset.floatValue()
            val slop = density.dpToPx(ScrollMargins.cursorMargin)
            // Example: viewport 500, scroll 0, margin 20 and line bottom 510 exceed 480, so the
            // target is 30; a line top above scroll plus 20 targets that top minus the margin.
            val targetY = when {
                cursorBottom > scrollY + viewportHeight - slop -> (cursorBottom - viewportHeight + slop).toInt()
                cursorTop < scrollY + slop -> (cursorTop - slop).toInt()
                else -> null
            }
            if (targetY != null) {
                // Both targets are absolute offsets; animateBy receives the difference from the
                // current offset.
                val clamped = targetY.coerceIn(0, verticalScroll.maxOffset.intValue())
                ScrollAnimations.animateBy(
                    verticalScroll, clamped - verticalScroll.scrollOffset.floatValue(), ScrollAnimationSpec(7, null)
                )
            }
        }
        // Scroll horizontally so the cursor itself stays inside the viewport.
        val cursorX = textLayoutState.horizontalPosition(cursorOffset, true)
        val viewportWidth = horizontalScroll.viewportSize.floatValue()
        // A zero-width viewport skips horizontal scrolling even when the vertical pass ran.
        if (!(viewportWidth > 0f)) return
        val scrollX = horizontalScroll.scrollOffset.floatValue()
        val margin = density.dpToPx(ScrollMargins.cursorMargin)
        val targetX = when {
            cursorX < scrollX + margin -> {
                val x = (cursorX - margin).toInt()
                if (x < 0) 0 else x
            }
            cursorX > scrollX + viewportWidth - margin -> {
                val x = (cursorX - viewportWidth + margin).toInt()
                val maxX = horizontalScroll.maxOffset.intValue()
                if (x > maxX) maxX else x
            }
            else -> null
        }
        if (targetX == null) return
        ScrollAnimations.animateBy(
            horizontalScroll, targetX - horizontalScroll.scrollOffset.floatValue(), ScrollAnimationSpec(7, null)
        )
    }
}
