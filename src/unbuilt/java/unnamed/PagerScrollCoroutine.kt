/*
 * Moves a pager to a requested page. scrollToTargetPage bounds both indices to the page range,
 * animates a one-page step and jumps farther. snapToTargetPage waits until the pager settles, then
 * sets the position directly.
 */
package unnamed

suspend fun scrollToTargetPage(pager: FloatState, targetIndex: Int) {
    // An empty pager returns here, before itemCount() - 1 could give an upper bound of -1.
    if (pager.itemCount() <= 0) return

    val safeTargetIndex = WorkEnqueuer.clamp(targetIndex, 0, pager.itemCount() - 1)
    val safeCurrentIndex = WorkEnqueuer.clamp((pager.currentIndex.value as Number).toInt(), 0, pager.itemCount() - 1)

    if (safeTargetIndex == safeCurrentIndex) return

    // Neighbouring pages are animated to; farther ones are jumped to.
    if (Math.abs(safeTargetIndex - safeCurrentIndex) == 1) {
        PagerScroller.animateToNeighbor(pager, safeTargetIndex)
    } else {
        PagerScroller.jumpTo(pager, safeTargetIndex)
    }
}

suspend fun snapToTargetPage(pager: FloatState, targetIndex: Int) {
    pager.awaitSettled()
    pager.setPosition(pager.resolveIndex(targetIndex), 0f, true)
}
