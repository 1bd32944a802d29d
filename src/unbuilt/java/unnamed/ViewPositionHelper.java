/*
 * Fills matrixValues with a matrix that maps the view's local coordinates to its window's
 * coordinates, using the caller's scratch matrix and array.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

public final class ViewPositionHelper {
    public static final ViewPositionHelper instance = new ViewPositionHelper();

    public final void applyWindowTransform(View view, float[] matrixValues, Matrix tmpMatrix, int[] tmpArray) {
        tmpMatrix.reset();
        view.transformMatrixToGlobal(tmpMatrix);
        ViewParent parent = view.getParent();
        View current = view;
        // Walk up to the topmost view of the hierarchy
        while (parent instanceof View) {
            View parentView = (View) parent;
            parent = parentView.getParent();
            current = parentView;
        }
        View rootView = current;
        rootView.getLocationOnScreen(tmpArray);
        int screenX = tmpArray[0];
        int screenY = tmpArray[1];
        rootView.getLocationInWindow(tmpArray);
        // transformMatrixToGlobal maps to screen coordinates; adding the root's window position
        // minus its screen position converts to window coordinates, e.g. a root at screen (0, 80)
        // and window (0, 0) shifts by (0, -80).
        tmpMatrix.postTranslate(tmpArray[0] - screenX, tmpArray[1] - screenY);
        MatrixHelpers.copyMatrixValues(tmpMatrix, matrixValues);
    }
}
