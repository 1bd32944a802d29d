/*
 * Holds three values and gives them value-based equality, hashing and a "(first, second, third)"
 * string form.
 */
package unnamed;

import java.io.Serializable;

public final class Triple implements Serializable {
    public final Object first;
    public final Object second;
    public final Object third;

    public Triple(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Triple) {
                Triple other = (Triple) obj;
                // first and second are compared with Buttons.k and third with equals, so a null
                // third throws NullPointerException here.
                if (Buttons.k(this.first, other.first) && Buttons.k(this.second, other.second) && this.third.equals(other.third)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.first;
        // A null first or second counts as 0, but third must be non-null. For example, hashes 1, 2
        // and 3 give (1*31 + 2)*31 + 3 = 1026.
        int hash = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.second;
        return ((hash + (obj2 != null ? obj2.hashCode() : 0)) * 31) + this.third.hashCode();
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ", " + this.third + ")";
    }
}
