/*
 * Asks the system for a free port by binding a server socket to port 0 and reporting the number it
 * was given.
 */
package unnamed;

import java.io.IOException;
import java.net.ServerSocket;

/** Gives a free local port for the dynamic SOCKS port (PrefsManager.fetchDynamicSocksPort). */
public final class PortAllocator {
    public static final PortAllocator INSTANCE = new PortAllocator();

    private PortAllocator() {
    }

    /** A port no socket is bound to now, or null when none can be had. */
    public Integer nextPort() {
        // try-with-resources closes the socket before returning, so the port is unbound again when
        // the caller gets it. A failed bind gives null.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            return null;
        }
    }
}
