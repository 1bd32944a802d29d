/*
 * Value holder for a repeat interval and a flex interval in milliseconds, with equality and
 * hashing over both.
 */
package unnamed;

public final class PeriodicityInfo {
    public final long flexIntervalMillis;
    public final long repeatIntervalMillis;

    public PeriodicityInfo(long repeatIntervalMillis, long flexIntervalMillis) {
        this.repeatIntervalMillis = repeatIntervalMillis;
        this.flexIntervalMillis = flexIntervalMillis;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Compares the exact class rather than using instanceof, and then requires both intervals
        // to match.
        if (other != null && PeriodicityInfo.class.equals(other.getClass())) {
            PeriodicityInfo w = (PeriodicityInfo) other;
            return w.repeatIntervalMillis == this.repeatIntervalMillis && w.flexIntervalMillis == this.flexIntervalMillis;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.repeatIntervalMillis);
        // Computes 31 * hash(repeat) + hash(flex). For repeat 900000 and flex 300000, which hash
        // to themselves, that is 27900000 + 300000 = 28200000.
        return Long.hashCode(this.flexIntervalMillis) + (result * 31);
    }

    @Override
    public final String toString() {
        return "PeriodicityInfo{repeatIntervalMillis=" + this.repeatIntervalMillis + ", flexIntervalMillis=" + this.flexIntervalMillis + "}";
    }
}
