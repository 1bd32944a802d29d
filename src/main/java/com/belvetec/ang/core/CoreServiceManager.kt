package com.belvetec.ang.core

/**
 * The app's control of the running proxy core. The VPN and proxy-only services that start the core
 * have not joined the build yet (the connect issue brings them), so no core runs here yet.
 */
object CoreServiceManager {
    /** One traffic counter of an outbound: its tag, "uplink" or "downlink", and the bytes. */
    class OutboundStat(val tag: String, val direction: String, val value: Long)

    fun isRunning(): Boolean = false

    /** The counters of every outbound since the last query; none while no core runs. */
    fun queryAllOutboundTrafficStats(): List<OutboundStat> = emptyList()
}
