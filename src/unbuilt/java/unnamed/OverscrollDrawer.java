/*
 * Draws the content and then an edge glow on each side that needs one, using Android EdgeEffect
 * objects. Each edge is drawn by rotating and translating the canvas so one effect shape serves
 * all four sides, with the edge offsets moving it inward. The overscroll state is given the
 * current size before drawing, and if any effect reports it still needs drawing, the state is
 * invalidated so another frame follows.
 */
package unnamed;

import android.graphics.Canvas;
import android.widget.EdgeEffect;

public final class OverscrollDrawer extends BaseModifierNode implements HeldDrawParticipant {
    public final OverscrollState overscrollState;
    public final EdgeEffects edgeEffects;
    public final EdgeOffsets edgeOffsets;

    public OverscrollDrawer(ParentNode parent, OverscrollState overscrollState, EdgeEffects edgeEffects, EdgeOffsets edgeOffsets) {
        this.overscrollState = overscrollState;
        this.edgeEffects = edgeEffects;
        this.edgeOffsets = edgeOffsets;
        this.delegate(parent);
    }

    /**
     * Position packs x in its high 32 bits and y in its low 32 as float bits. Restoring to the
     * saved count means each edge starts from the untransformed canvas. Returns what
     * EdgeEffect.draw returns.
     */
    public static boolean drawEdge(float rotation, long position, EdgeEffect edgeEffect, Canvas canvas) {
        int i = canvas.save();
        canvas.rotate(rotation);
        canvas.translate(Float.intBitsToFloat((int) (position >> 32)), Float.intBitsToFloat((int) (position & 0xFFFFFFFFL)));
        boolean result = edgeEffect.draw(canvas);
        canvas.restoreToCount(i);
        return result;
    }

    @Override
    public final void onEvent(DrawingScope drawScope) {
        CanvasDrawState drawContext = drawScope.drawState;
        this.overscrollState.updateSize(drawContext.getSize());
        // An empty size draws only the content and no effects.
        if(PackedSize.isEmpty(drawContext.getSize())) {
            drawScope.drawContent();
            return;
        }
        drawScope.drawContent();
        this.overscrollState.redrawSignal.getValue();
        Canvas canvas = CanvasAdapter.nativeCanvas(drawContext.canvasHolder.getCanvas());
        boolean drawn = EdgeEffects.needsDraw(this.edgeEffects.leftEffect);
        if(drawn) {
            EdgeEffect leftEffect = this.edgeEffects.getLeftEffect();
            // Left edge: rotated 270 degrees, with x set to minus the low half of the size and y
            // to the left padding in pixels.
            drawn = drawEdge(270f, (long)Float.floatToRawIntBits(drawScope.toPx(this.edgeOffsets.leftPadding(drawScope.getLayoutDirection()))) & 4294967295L | (long)Float.floatToRawIntBits(-Float.intBitsToFloat((int)(drawContext.getSize() & 4294967295L))) << 32, leftEffect, canvas);
        } else {
            drawn = false;
        }

        if(EdgeEffects.needsDraw(this.edgeEffects.topEffect)) {
            EdgeEffect topEffect = this.edgeEffects.getTopEffect();
            drawn |= drawEdge(0f, (long)Float.floatToRawIntBits(drawScope.toPx(this.edgeOffsets.top)) & 4294967295L | (long)Float.floatToRawIntBits(0f) << 32, topEffect, canvas);
        }

        if(EdgeEffects.needsDraw(this.edgeEffects.rightEffect)) {
            EdgeEffect rightEffect = this.edgeEffects.getRightEffect();
            drawn |= drawEdge(90f, (long)Float.floatToRawIntBits(drawScope.toPx(this.edgeOffsets.rightPadding(drawScope.getLayoutDirection())) + (-(float)Styles.roundToInt(Float.intBitsToFloat((int)(drawContext.getSize() >> 32))))) & 4294967295L | (long)Float.floatToRawIntBits(0f) << 32, rightEffect, canvas);
        }

        if(EdgeEffects.needsDraw(this.edgeEffects.bottomEffect)) {
            EdgeEffect bottomEffect = this.edgeEffects.getBottomEffect();
            // Bottom edge: rotated 180 degrees and moved by minus the size on both axes, with the
            // bottom offset added to y.
            drawn |= drawEdge(180f, (long)Float.floatToRawIntBits(-Float.intBitsToFloat((int)(drawContext.getSize() >> 32))) << 32 | (long)Float.floatToRawIntBits(-Float.intBitsToFloat((int)(drawContext.getSize() & 4294967295L)) + drawScope.toPx(this.edgeOffsets.bottom)) & 4294967295L, bottomEffect, canvas);
        }

        if(drawn) {
            this.overscrollState.invalidate();
        }

    }
}
