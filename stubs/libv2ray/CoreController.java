// Stand-in for libv2ray's CoreController (see Libv2ray.java): it runs no core.
package libv2ray;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoreController {
    private final CoreCallbackHandler handler;
    private volatile boolean isRunning;

    CoreController(CoreCallbackHandler handler) {
        this.handler = handler;
    }

    public boolean getIsRunning() {
        return isRunning;
    }

    /** Takes the JSON config; refuses one that does not parse or has no outbounds. */
    public void startLoop(String configContent, int tunFd) throws Exception {
        JSONArray outbounds = new JSONObject(configContent).optJSONArray("outbounds");
        if (outbounds == null || outbounds.length() == 0) {
            throw new Exception("config has no outbounds");
        }
        Libv2ray.lastConfig = configContent;
        Libv2ray.lastTunFd = tunFd;
        isRunning = true;
        handler.startup();
    }

    public void stopLoop() throws Exception {
        if (!isRunning) {
            return;
        }
        isRunning = false;
        handler.shutdown();
    }

    /** The bytes of the outbound tag in direction since the last query. */
    public long queryStats(String tag, String direct) {
        synchronized (Libv2ray.traffic) {
            Long bytes = Libv2ray.traffic.remove(tag + ">>>" + direct);
            return bytes == null ? 0L : bytes;
        }
    }
}
