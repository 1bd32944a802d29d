/*
 * Holds a result's text, raw bytes, array of points and a jt value, plus an extras map that stays
 * null until putExtras or setExtra first fills it; toString gives the text.
 */
package unnamed;

import java.util.EnumMap;
import java.util.Map;

public final class MetaHolder {
    public final byte[] child;
    public FloatPoint[] children;
    public final jt details;
    public Map extras;
    public final String name;

    public MetaHolder(String text, byte[] rawBytes, FloatPoint[] points, jt format, int reserved) {
        this.name = text;
        this.child = rawBytes;
        this.children = points;
        this.details = format;
        this.extras = null;
    }

    public MetaHolder(String text, byte[] rawBytes, FloatPoint[] points, jt format) {
        this(text, rawBytes, points, format, 0);
    }

    /**
     * A null map is ignored; the first non-null map is kept by reference, not copied, so later
     * puts and merges go into the caller's map.
     */
    public final void putExtras(Map map) {
        if (map != null) {
            Map current = this.extras;
            if (current == null) {
                this.extras = map;
            } else {
                current.putAll(map);
            }
        }
    }

    public final void setExtra(sm3 key, Object value) {
        Map map = this.extras;
        if (map == null) {
            // EnumMap requires sm3 to be an enum; it is created only when no map was adopted
            // before.
            map = new EnumMap(sm3.class);
            this.extras = map;
        }
        map.put(key, value);
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
