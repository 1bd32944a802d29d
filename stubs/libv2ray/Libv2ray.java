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

    /** The VPN interface's descriptor that config came with (0: none, proxy-only). */
    public static volatile int lastTunFd;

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

    /**
     * The SHA-256 of the certificate the server at address:port presents for the name sni, as
     * hex: it opens a TLS connection that accepts any certificate and hashes the first one.
     */
    public static String certSha256(String address, long port, String sni) throws Exception {
        javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS");
        context.init(null, new javax.net.ssl.TrustManager[]{new javax.net.ssl.X509TrustManager() {
            @Override
            public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) {
            }

            @Override
            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return new java.security.cert.X509Certificate[0];
            }
        }}, null);
        try (java.net.Socket plain = new java.net.Socket()) {
            plain.connect(new java.net.InetSocketAddress(address, (int) port), 5000);
            javax.net.ssl.SSLSocket socket = (javax.net.ssl.SSLSocket) context.getSocketFactory().createSocket(plain, sni, (int) port, true);
            socket.startHandshake();
            byte[] der = socket.getSession().getPeerCertificates()[0].getEncoded();
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(der);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            socket.close();
            return hex.toString();
        }
    }
}
