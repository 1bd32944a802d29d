/*
 * Gives a custom server's full JSON config a readable form. The proxy outbound is picked first,
 * then its address and port are looked up in vnext, then servers, then WireGuard peers.
 */
package com.belvetec.ang.dto

/** A full core config as JSON, read only for its remarks and its proxy outbound's address and port. */
data class V2rayConfig(
    var remarks: String? = null,
    var outbounds: List<OutboundBean>? = null,
) {
    /** The outbound tagged "proxy", else the first one. */
    fun getProxyOutbound(): OutboundBean? = outbounds?.firstOrNull { it.tag == "proxy" } ?: outbounds?.firstOrNull()

    data class OutboundBean(
        var tag: String? = null,
        var protocol: String? = null,
        var settings: OutSettingsBean? = null,
    ) {
        // A peer endpoint is split at its last colon: host:51820 gives host as the address and
        // 51820 as the port.
        fun getServerAddress(): String? = settings?.vnext?.firstOrNull()?.address ?: settings?.servers?.firstOrNull()?.address
            ?: settings?.peers?.firstOrNull()?.endpoint?.substringBeforeLast(':')

        // A non-numeric port after the colon gives null rather than failing.
        fun getServerPort(): Int? = settings?.vnext?.firstOrNull()?.port ?: settings?.servers?.firstOrNull()?.port
            ?: settings?.peers?.firstOrNull()?.endpoint?.substringAfterLast(':')?.toIntOrNull()
    }

    data class OutSettingsBean(
        var vnext: List<ServerBean>? = null,
        var servers: List<ServerBean>? = null,
        var peers: List<PeerBean>? = null,
    )

    data class ServerBean(var address: String? = null, var port: Int? = null)

    data class PeerBean(var endpoint: String? = null)
}
