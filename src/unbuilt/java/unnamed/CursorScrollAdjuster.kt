package unnamed

class CursorScrollAdjuster(
    private val startHandle: ItemState,
    private val density: zs0,
    private val endHandle: ItemState,
    private val layoutFlow: kt2<vj4?>
) {

    suspend operator fun invoke(update: lp4) {
        val cursorOffset = (update.range as PackedRange).packed
        val textLayoutState = layoutFlow.value ?: return
        val layout = textLayoutState.paragraphs
        // The cursor offset is held in the upper 32 bits of the packed range.
        val textLength = (cursorOffset shr 32).toInt()
        val length = textLayoutState.input.content.text.length
        // Empty text or an offset outside 0..length leaves both scroll positions unchanged.
        if (length == 0 || textLength < 0 || textLength > length) return
        val lineNumber = layout.lineForOffset(textLength)
        val cursorTop = layout.lineTop(lineNumber)
        val cursorBottom = layout.lineBottom(lineNumber)
        val startHandle = this.startHandle
        val startHandleState = startHandle.viewportSize
        // Vertical scrolling reads startHandle's viewport and offset. Horizontal scrolling reads
        // endHandle's.
        val endHandleState = startHandle.scrollOffset
        val cursorBaseline = startHandleState.floatValue()
        // Scroll vertically so the cursor line stays inside the viewport.
        if (cursorBaseline > 0f) {
            val targetPos = endHandleState.floatValue()
            val slop = density.dpToPx(ScrollMargins.cursorMargin)
            val targetY = when {
                // For example, with viewport 500, offset 0, slop 20 and cursorBottom 600, the
                // target is 600-500+20 = 120.
                cursorBottom > targetPos + cursorBaseline - slop -> (cursorBottom - cursorBaseline + slop).toInt()
                cursorTop < targetPos + slop -> (cursorTop - slop).toInt()
                else -> null
            }
            if (targetY != null) {
                // The target is clamped to 0..maxOffset. animateBy then takes the distance from
                // the current offset.
                val clamped = targetY.coerceIn(0, startHandle.maxOffset.intValue())
                ScrollAnimations.animateBy(
                    startHandle, clamped - endHandleState.floatValue(), ScrollAnimationSpec(7, null)
                )
            }
        }
        // Scroll horizontally so the cursor itself stays inside the viewport.
        val cursorX = textLayoutState.horizontalPosition(textLength, true)
        val endHandle = this.endHandle
        val viewportWidth = endHandle.viewportSize.floatValue()
        // A zero or NaN viewport width skips horizontal scrolling.
        if (!(viewportWidth > 0f)) return
        val scrollX = endHandle.scrollOffset.floatValue()
        val margin = density.dpToPx(ScrollMargins.cursorMargin)
        val targetX = when {
            cursorX < scrollX + margin -> {
                val x = (cursorX - margin).toInt()
                if (x < 0) 0 else x
            }
            // For example, with width 300, scrollX 0, margin 20 and cursorX 310, x is 30, capped
            // at maxOffset.
            cursorX > scrollX + viewportWidth - margin -> {
                val x = (cursorX - viewportWidth + margin).toInt()
                val maxX = endHandle.maxOffset.intValue()
                if (x > maxX) maxX else x
            }
            else -> null
        }
        if (targetX == null) return
        ScrollAnimations.animateBy(
            endHandle, targetX - endHandle.scrollOffset.floatValue(), ScrollAnimationSpec(7, null)
        )
    }
}
