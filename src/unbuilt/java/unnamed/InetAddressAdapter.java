/*
 * Reads and writes InetAddress values through an up4 reader and writer pair.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class InetAddressAdapter extends up4 {
    @Override
    public final Object b(r32 reader) throws UnknownHostException {
        // When b0 returns 9, P is called and null is returned. Otherwise the string from W is
        // passed to InetAddress.getByName, which throws UnknownHostException when it cannot
        // resolve it.
        if (reader.b0() == 9) {
            reader.P();
            return null;
        }
        String host = reader.W();
        return InetAddress.getByName(host);
    }

    @Override
    public final void c(v32 writer, Object obj) throws IOException {
        InetAddress inetAddress = (InetAddress) obj;
        // A null address writes null; otherwise the numeric host address is written, not the host
        // name.
        String hostAddress = inetAddress == null ? null : inetAddress.getHostAddress();
        writer.L(hostAddress);
    }
}
