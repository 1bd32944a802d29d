/*
 * Measures a square child to a thumb size chosen from the expanded, content and RTL flags, and
 * places it at a horizontal offset along a track. When the wanted size or offset differs from the
 * current animation target, a coroutine is launched to animate towards it. If a height animation
 * exists, its current value decides the measured size. The first size and offset are remembered
 * once, while both stored values are still NaN.
 */
package unnamed;

public final class SizedLayoutModifier extends Modifier2 implements MeasuringNode {
    public InteractionHandle interactions;
    public boolean isRtl;
    public NodeConfig config;
    public boolean isExpanded;
    public AnimatableFloat offsetAnimation;
    public AnimatableFloat heightAnimation;
    public float initialOffset;
    public float initialSize;

    @Override
    public final boolean isLookahead() {
        return false;
    }

    @Override
    public final void onReset() {
        CoroutineLauncher.launch(this.getCoroutineScope(), null, null, new ResetLambda(this, null, (byte) 6), 3);
    }

    @Override
    public final LayoutResult measure(LayoutFactory measureScope, ConstraintsProvider measurable, long constraints) {
        float inset = SizeTokens.pressedInset;
        // hasContent is 1 only when the child reports a nonzero max intrinsic height for the max
        // width and a nonzero max intrinsic width for the max height.
        int hasContent = measurable.maxIntrinsicHeight(ConstraintsUtil.maxWidth(constraints)) != 0 && measurable.maxIntrinsicWidth(ConstraintsUtil.maxHeight(constraints)) != 0 ? 1 : 0;
        // Expanded always uses the pressed size; otherwise the unchecked size is used only when
        // there is no content and the layout is not RTL.
        float size = measureScope.toPx(this.isExpanded ? SizeTokens.pressedThumbSize : hasContent == 0 && !this.isRtl ? Dimens.uncheckedThumbSize : Dimens.thumbSize);
        AnimatableFloat heightAnimation = this.heightAnimation;
        // The int cast drops fractional pixels, e.g. 23.8 becomes 23.
        int sizePx = (int) (heightAnimation != null ? ((Number) heightAnimation.internalState.valueState.getValue()).floatValue() : size);
        if(!(sizePx >= 0 & sizePx >= 0)) {
            Requirements.fail("width and height must be >= 0");
        }
        MeasuredChild child = measurable.measure(ConstraintsFactory.create(sizePx, sizePx, sizePx, sizePx));
        // The default offset centres the thumb across the track height; the branches below replace
        // it for expanded or RTL states.
        float offset = measureScope.toPx((Dimens.trackHeight - measureScope.toDp(size)) / 2.0F);
        float endOffset = measureScope.toPx(Dimens.trackWidth - Dimens.thumbSize - Dimens.thumbPadding);
        boolean isExpanded = this.isExpanded;
        if(isExpanded && this.isRtl) {
            offset = endOffset - measureScope.toPx(inset);
        }
        else if(isExpanded && !this.isRtl) {
            offset = measureScope.toPx(inset);
        }
        else if(this.isRtl) {
            offset = endOffset;
        }

        AnimatableFloat sizeAnimation = this.heightAnimation;
        Float targetSize;
        if(sizeAnimation != null) {
            targetSize = (Float) sizeAnimation.targetState.getValue();
        }
        else {
            targetSize = null;
        }
        if(targetSize == null || targetSize.floatValue() != size) {
            CoroutineLauncher.launch(this.getCoroutineScope(), null, null, new AnimateToLambda(this, size, null, (byte) 0), 3);
        }

        AnimatableFloat offsetAnimation = this.offsetAnimation;
        Float targetOffset;
        if(offsetAnimation != null) {
            targetOffset = (Float) offsetAnimation.targetState.getValue();
        }
        else {
            targetOffset = null;
        }
        if(targetOffset == null || targetOffset.floatValue() != offset) {
            CoroutineLauncher.launch(this.getCoroutineScope(), null, null, new AnimateToLambda(this, offset, null, (byte) 1), 3);
        }

        if(Float.isNaN(this.initialSize) && Float.isNaN(this.initialOffset)) {
            this.initialSize = size;
            this.initialOffset = offset;
        }

        LayoutBlock layoutBlock = new LayoutBlock(child, this, offset);
        return measureScope.layout(sizePx, sizePx, EmptyAlignmentMap.INSTANCE, layoutBlock);
    }
}
