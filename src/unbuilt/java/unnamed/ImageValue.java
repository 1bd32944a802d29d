/*
 * Pairs an image with an extras map, passed through h4.K when stored, and gives value equality:
 * equals compares both fields with o12.k, and hashCode combines them as image hash times 31 plus
 * extras hash.
 */
package unnamed;

import java.util.Map;

public final class ImageValue {
    public final yt1 image;
    public final Map<String, Object> extras;

    public ImageValue(yt1 image, Map<String, Object> extras) {
        this.image = image;
        this.extras = h4.K(extras);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageValue)) {
            return false;
        }
        return o12.k(this.image, ((ImageValue) other).image)
                && o12.k(this.extras, ((ImageValue) other).extras);
    }

    public int hashCode() {
        return (this.image.hashCode() * 31) + this.extras.hashCode();
    }

    public String toString() {
        return "Value(image=" + this.image + ", extras=" + this.extras + ")";
    }
}
