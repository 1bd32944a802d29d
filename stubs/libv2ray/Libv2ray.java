// Stand-in for libv2ray, the native proxy core (an AAR of Go code built with gomobile) that no
// registry here serves. It holds only the members the app calls; it runs no core: its
// CoreController checks and keeps the JSON config it is given, reports running between startLoop
// and stopLoop, and counts only the traffic a test tells it about (addTraffic).
package libv2ray;

import java.util.HashMap;
import java.util.Map;

public abstract class Libv2ray {
    /** The version this stand-in reports in place of the core's. */
    public static final String VERSION = "stand-in 1.0";

    /** The last config a controller was started with (tests read it). */
    public static volatile String lastConfig;

    /** The bytes told by addTraffic and not yet queried, by "tag>>>direction". */
    static final Map<String, Long> traffic = new HashMap<>();

    private Libv2ray() {
    }

    public static String checkVersionX() {
        return VERSION;
    }

    public static CoreController newCoreController(CoreCallbackHandler handler) {
        return new CoreController(handler);
    }

    /** Tests: the core passed this many bytes through the outbound tag in direction ("uplink"/"downlink"). */
    public static void addTraffic(String tag, String direction, long bytes) {
        synchronized (traffic) {
            traffic.merge(tag + ">>>" + direction, bytes, Long::sum);
        }
    }
}
