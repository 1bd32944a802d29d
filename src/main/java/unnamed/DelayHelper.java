/*
 * Gives a URI's host with IPv6 brackets stripped, so it can be used as a plain address.
 */
package unnamed;

import java.net.URI;

/** The server address of a share link's URI. */
public final class DelayHelper {
    private DelayHelper() {
    }

    /** The host without the brackets of an IPv6 address; "" when the URI has none. */
    public static String hostOf(URI uri) {
        String host = uri.getHost();
        if (host == null) {
            return "";
        }
        // For example, "[::1]" becomes "::1", and a bracketless host passes unchanged.
        return host.startsWith("[") && host.endsWith("]") ? host.substring(1, host.length() - 1) : host;
    }
}
