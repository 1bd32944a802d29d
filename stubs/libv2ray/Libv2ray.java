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
