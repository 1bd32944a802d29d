/*
 * Holds one server's settings as a mutable record that the parsers fill field by field and that
 * MmkvManager stores as JSON through Gson. Fields a protocol doesn't use stay null.
 * CoreConfigContext reads the shared fields differently per configType: password, for example, is
 * the user id for VMess and VLESS, the password for Trojan and Shadowsocks, and the auth for
 * Hysteria2.
 */
package com.belvetec.ang.dto.entities

import unnamed.ConfigType

/**
 * One stored server. The share-link parsers and the custom-config parser fill it; the port is kept
 * as text. Which fields a server uses depends on its [configType].
 */
data class ProfileItem(
    var configType: ConfigType,
    var subscriptionId: String = "",
    var addedTime: Long = System.currentTimeMillis(),
    var remarks: String = "",
    var description: String? = null,
    var server: String? = null,
    var serverPort: String? = null,
    var password: String? = null,
    var method: String? = null,
    var flow: String? = null,
    var username: String? = null,
    var network: String? = null,
    var headerType: String? = null,
    var host: String? = null,
    var path: String? = null,
    var seed: String? = null,
    var mode: String? = null,
    var xhttpMode: String? = null,
    var xhttpExtra: String? = null,
    var kcpMtu: String? = null,
    var kcpTti: String? = null,
    var browserDialer: String? = null,
    var serviceName: String? = null,
    var authority: String? = null,
    var security: String? = null,
    var sni: String? = null,
    var alpn: String? = null,
    var fingerPrint: String? = null,
    var insecure: Boolean? = null,
    var publicKey: String? = null,
    var shortId: String? = null,
    var spiderX: String? = null,
    var echConfigList: String? = null,
    var mldsa65Verify: String? = null,
    var verifyPeerCertByName: String? = null,
    var pinnedCA256: String? = null,
    var pinSHA256: String? = null,
    var secretKey: String? = null,
    var preSharedKey: String? = null,
    var localAddress: String? = null,
    var reserved: String? = null,
    var mtu: Int? = null,
    var remoteDNS: String? = null,
    var portHoppingInterval: String? = null,
    var bandwidthDown: String? = null,
    var bandwidthUp: String? = null,
    var finalMask: String? = null,
    var obfsPassword: String? = null,
    var portHopping: String? = null,
    var proxyChainProfiles: String? = null,
) {
    companion object {
        /**
         * Every other field takes its default, and addedTime is the current time at creation; the
         * parsers then set what their protocol needs.
         */
        fun create(configType: ConfigType): ProfileItem = ProfileItem(configType = configType)
    }
}
