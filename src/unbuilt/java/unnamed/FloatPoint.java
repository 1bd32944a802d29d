/*
 * Immutable pair of float coordinates with field-wise equality, a hash combining both bit
 * patterns, and a distance helper that delegates to MathUtils.
 */
package unnamed;

public class FloatPoint {
    public final float x;
    public final float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static float distance(FloatPoint p1, FloatPoint p2) {
        return MathUtils.distance(p1.x, p1.y, p2.x, p2.y);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof FloatPoint)) {
            return false;
        }
        FloatPoint fp = (FloatPoint) o;
        // Uses ==, so a point holding NaN never equals itself.
        return this.x == fp.x && this.y == fp.y;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.y) + (Float.floatToIntBits(this.x) * 31);
    }

    @Override
    public final String toString() {
        // Prints as (x,y), for example (1.5,2.0).
        return "(" + this.x + "," + this.y + ")";
    }
}
