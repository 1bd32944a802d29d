// Stand-in for libv2ray, the native proxy core (an AAR of Go code built with gomobile) that no
// registry here serves. It holds only the members the app calls; it runs no core.
package libv2ray;

public abstract class Libv2ray {
    /** The version this stand-in reports in place of the core's. */
    public static final String VERSION = "stand-in 1.0";

    private Libv2ray() {
    }

    public static String checkVersionX() {
        return VERSION;
    }
}
