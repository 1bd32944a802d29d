package unnamed

/**
 * Runs the layout's animator along its orientation, starting from
 * [startValue], and writes the resulting value back into [anchor].
 */
class LayoutAnimator(
    private val layout: LayoutBox,
    private val anchor: LayoutAnchor,
    private val startValue: VelocityVector
) {

    suspend fun invoke(event: LayoutEvent) {
        val animationFrame = AnimationFrame(layout, event)
        val animator = layout.animator
        // Kept so only the coordinate along the orientation changes; the other one keeps its
        // earlier value.
        val saved = anchor.value
        val orientation = layout.orientation
        // Horizontal layouts start from x, all others from y.
        val availableSpace = layout.measure(
            if (orientation == Orientation.Horizontal) startValue.x else startValue.y
        )
        val dimens = layout.measure(animator.animate(animationFrame, availableSpace))
        anchor.value = if (layout.orientation == Orientation.Horizontal) {
            saved.copy(x = dimens)
        } else {
            saved.copy(y = dimens)
        }
    }
}
