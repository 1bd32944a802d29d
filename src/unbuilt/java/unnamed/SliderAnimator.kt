/*
 * Wraps an animation run so that, once it finishes, a slider left a hair away from zero is snapped
 * to its current frame with no offset.
 */
package unnamed

public class SliderAnimator : Animator {

    public final val animation: AnimationRunner
    public final val sliderState: SlideState

    public constructor(animation: AnimationRunner, sliderState: SlideState) {
        this.animation = animation
        this.sliderState = sliderState
    }

    override suspend fun animate(scope: AnimationContext, value: Float): Float {
        val floatValue: Float = this.animation.runAnimation<Float>(scope, value, AnimationBlock(this, scope, 14.toByte()))
        val state = this.sliderState
        // The snap applies only to nonzero offsets under 0.001: 0.0005 snaps, while 0 or 0.002
        // keeps the value as is.
        if ((state.value == 0.0f || !(Math.abs(state.value) < 0.001))) {
            state.value
        } else {
            // Only a tiny offset is left: settle on the current frame.
            val frame = state.frame
            if (state.animator.isRunning()) {
                CoroutineBuilders.launch((state.scope.value as AxisMeasure).animation, null, null, AnimationJob(state, null, 2.toByte()), 3)
            }
            state.update(frame, 0.0f, false)
        }
        return floatValue
    }
}
