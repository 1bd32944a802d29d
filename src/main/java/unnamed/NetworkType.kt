/*
 * Maps the network names in server links to a fixed set of transports.
 */
package unnamed

/**
 * The transports a server link names in its network field. The vmess parser fills kcp's seed
 * (ordinal 1) and grpc's mode, service name and authority (ordinal 7) by ordinal.
 */
enum class NetworkType(val type: String) {
    TCP("tcp"),
    KCP("kcp"),
    WS("ws"),
    HTTP_UPGRADE("httpupgrade"),
    XHTTP("xhttp"),
    H2("h2"),
    QUIC("quic"),
    GRPC("grpc");

    /**
     * fromString matches names exactly and case-sensitively, so "WS" or null falls back to TCP,
     * while "grpc" gives GRPC. Reordering the entries shifts the ordinals the vmess parser relies
     * on.
     */
    companion object {
        /** Unknown or missing names count as tcp. */
        @JvmStatic
        fun fromString(type: String?): NetworkType = entries.firstOrNull { it.type == type } ?: TCP
    }
}
