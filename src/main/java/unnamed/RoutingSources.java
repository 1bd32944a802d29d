/*
 * A constant holder. List.of makes DEFAULT_OUTBOUND_TAGS immutable, so adding to it throws, and
 * the private constructor prevents instances.
 */
package unnamed;

import java.util.List;

/** Where a routing rule can send traffic besides the servers: the core config's own outbounds. */
public final class RoutingSources {
    public static final List<String> DEFAULT_OUTBOUND_TAGS = List.of("proxy", "direct", "block");

    private RoutingSources() {
    }
}
