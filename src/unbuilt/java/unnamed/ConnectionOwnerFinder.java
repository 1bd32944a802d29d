/*
 * Answers libv2ray's question of which app UID owns a connection. For "tcp" or "udp" with a
 * non-blank destination and a nonzero destination port, it asks ConnectivityManager and logs the
 * UID at level 3. Every other path returns -1.
 */
package unnamed;

import android.app.Service;
import android.net.ConnectivityManager;
import android.os.Build;
import android.system.OsConstants;

import java.net.InetSocketAddress;

import libv2ray.ProcessFinder;

public final class ConnectionOwnerFinder implements ProcessFinder {
    public final ConnectivityManager connectivityManager;

    public ConnectionOwnerFinder(Service service) {
        // getSystemService may yield null. findProcessByConnection checks for that and returns -1
        // instead of failing.
        this.connectivityManager = service.getSystemService(ConnectivityManager.class);
    }

    @Override
    public final long findProcessByConnection(String network, String sourceAddress, long sourcePort, String destAddress, long destPort) {
        RootManagerLogger logger = RootManagerLogger.logger;
        // A null network or source address throws NullPointerException before any lookup.
        network.getClass();
        sourceAddress.getClass();
        // getConnectionOwnerUid is only available from API 29
        if (Build.VERSION.SDK_INT >= 29) {
            ConnectivityManager connectivityManager = this.connectivityManager;
            if (connectivityManager != null) {
                int protocol;
                if (network.equals("tcp")) {
                    protocol = OsConstants.IPPROTO_TCP;
                } else {
                    if (!network.equals("udp")) {
                        // The match uses case-sensitive equals, so any name other than exactly
                        // "tcp" or "udp" returns -1 without logging.
                        return -1L;
                    }
                    protocol = OsConstants.IPPROTO_UDP;
                }
                if (!TextChecks.isBlank(destAddress) && destPort != 0L) {
                    try {
                        // Ports are narrowed from long to int. InetSocketAddress rejects ports
                        // outside 0 to 65535 with IllegalArgumentException, which the catch below
                        // turns into -1.
                        long uid = connectivityManager.getConnectionOwnerUid(protocol,
                                new InetSocketAddress(sourceAddress, (int) sourcePort),
                                new InetSocketAddress(destAddress, (int) destPort));
                        String str = "ProcessFinder: Find " + network + " connection from " + sourceAddress + ":" + sourcePort + " to " + destAddress + ":" + destPort + ", uid=" + uid;
                        logger.logMessage(3, "com.hardblockvpn.android", str, null);
                        return uid;
                    } catch (Exception e) {
                        return -1L;
                    }
                }
                // This path is reached only when the destination is blank or its port is 0. The
                // lookup is skipped and only a log line is written.
                logger.logMessage(3, "com.hardblockvpn.android",
                        StringConcat.builderOf("ProcessFinder: Find ", network, " connection from ", sourceAddress, ":").append(sourcePort).append(" to :")
                        .append(destPort).append(", (no dest)").toString(), null);
            }
        }
        // -1 also covers API levels below 29 and a missing ConnectivityManager.
        return -1L;
    }
}
