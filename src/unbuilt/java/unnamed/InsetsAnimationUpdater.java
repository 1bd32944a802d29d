/*
 * Animator listener that turns each ValueAnimator frame into a window insets snapshot for one
 * insets animation. It stores the frame's fraction on the animation, reads back the interpolated
 * fraction, and builds a snapshot seeded from the start insets with a builder matched to the
 * running API level. Inset types outside typeMask keep their start values, while masked types are
 * offset by a share of the start-to-end difference. The result is dispatched to hostView with this
 * animation as the only one in the list.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;
import java.util.List;

public final class InsetsAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final InsetsAnimationWrapper animationHolder;
    public final InsetsSnapshot startInsets;
    public final InsetsSnapshot endInsets;
    public final int typeMask;
    public final View hostView;

    public InsetsAnimationUpdater(InsetsAnimationWrapper animationHolder, InsetsSnapshot startInsets, InsetsSnapshot endInsets, int typeMask, View hostView) {
        this.animationHolder = animationHolder;
        this.startInsets = startInsets;
        this.endInsets = endInsets;
        this.typeMask = typeMask;
        this.hostView = hostView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        InsetsBuilder builder;
        float animatedFraction = valueAnimator.getAnimatedFraction();
        InsetsAnimationWrapper holder = this.animationHolder;
        InsetsAnimationImpl animationState = holder.state;
        // The fraction is set before getInterpolatedFraction is read, because the interpolated
        // value is taken from this same animation state.
        animationState.setFraction(animatedFraction);
        float interpolatedFraction = animationState.getInterpolatedFraction();
        PathInterpolator interpolator = InsetsAnimationDispatcher.pathInterpolator;
        int i = Build.VERSION.SDK_INT;
        InsetsSnapshot start = this.startInsets;
        // The builder comes from the highest matching API tier, checked in order 36, 35, 34, 31,
        // 30, 29, with the legacy builder below that.
        if (i >= 36) {
            builder = new InsetsBuilderApi36(start);
        } else if (i >= 35) {
            builder = new InsetsBuilderApi35(start);
        } else if (i >= 34) {
            builder = new InsetsBuilderApi34(start);
        } else if (i >= 31) {
            builder = new InsetsBuilderApi31(start);
        } else if (i >= 30) {
            builder = new InsetsBuilderApi30(start);
        } else if (i >= 29) {
            builder = new InsetsBuilderApi29(start);
        } else {
            builder = new InsetsBuilderLegacy(start);
        }
        InsetsSnapshotImpl startImpl = start.impl;
        // Each inset type bit from 1 to 512; animated types are moved towards the end insets
        int type = 1;
        while (type <= 512) {
            int mask = this.typeMask;
            if ((mask & type) == 0) {
                builder.setInsets(type, startImpl.getInsets(type));
            } else {
                InsetValues startValue = startImpl.getInsets(type);
                InsetValues endValue = this.endInsets.impl.getInsets(type);
                // Each side's offset is (start − end) × (1 − interpolated fraction), and 0.5 is
                // added before truncating to int; e.g. start top 100, end top 20, fraction 0.25
                // gives 80 × 0.75 + 0.5 = 60.5, so 60.
                builder.setInsets(type, InsetsSnapshot.shrink(startValue, (int) (((startValue.left - endValue.left) * (1.0f - interpolatedFraction)) + 0.5d), (int) (((startValue.top - endValue.top) * (1.0f - interpolatedFraction)) + 0.5d), (int) (((startValue.right - endValue.right) * (1.0f - interpolatedFraction)) + 0.5d), (int) (((startValue.bottom - endValue.bottom) * (1.0f - interpolatedFraction)) + 0.5d)));
            }
            type <<= 1;
        }
        InsetsSnapshot built = builder.build();
        List singletonList = Collections.singletonList(holder);
        InsetsAnimationDispatcher.dispatchProgress(this.hostView, built, singletonList);
    }
}
