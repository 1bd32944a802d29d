package unnamed

import com.belvetec.ang.dto.entities.ProfileItem

/**
 * Holds one observable state per editable profile field. Each state is seeded from the matching
 * constructor argument, so edits change these states and leave the arguments untouched.
 */
class ProfileConfigState(
    protocol: ConfigType,
    userId: String,
    encryption: String?,
    flow: String?,
    remarks: String?,
    password: String?,
    uuid: String?,
    authKey: String?,
    network: String?,
    publicKey: String?,
    shortId: String?,
    fingerprint: String?,
    alpn: String?,
    spiderX: String?,
    serverPort: String?,
    pluginArgs: String?,
    obfs: String?,
    obfsParam: String?,
    ports: String?,
    upMbps: String?,
    downMbps: String?,
    server: String?,
    security: String?,
    certPath: String?,
    keyPath: String?,
    caCert: String?,
    streamSecurity: String?,
    headerType: String?,
    requestHost: String?,
    cipher: String?,
    path: String?,
    serviceName: String?,
    connectTimeout: String?,
    readTimeout: String?,
    extraParams: String?,
    sni: String?,
    fingerprintHash: String?,
    allowInsecure: Boolean,
    ipv6: String?,
    dnsServer: String?,
    realityServerName: String?,
    pinnedHash: String?,
    pingInterval: String?,
    pingRetry: String?,
    multiplexMode: String?,
    loadBalance: String?,
    tag: String?,
) {
    val protocol = StateFactory.stateOf(protocol)
    val userId = StateFactory.stateOf(userId)
    val encryption = StateFactory.stateOf(encryption)
    val flow = StateFactory.stateOf(flow)
    val remarks = StateFactory.stateOf(remarks)
    val password = StateFactory.stateOf(password)
    val uuid = StateFactory.stateOf(uuid)
    val authKey = StateFactory.stateOf(authKey)
    val network = StateFactory.stateOf(network)
    val publicKey = StateFactory.stateOf(publicKey)
    val shortId = StateFactory.stateOf(shortId)
    val fingerprint = StateFactory.stateOf(fingerprint)
    val alpn = StateFactory.stateOf(alpn)
    val spiderX = StateFactory.stateOf(spiderX)
    val serverPort = StateFactory.stateOf(serverPort)
    val pluginArgs = StateFactory.stateOf(pluginArgs)
    val obfs = StateFactory.stateOf(obfs)
    val obfsParam = StateFactory.stateOf(obfsParam)
    val ports = StateFactory.stateOf(ports)
    val upMbps = StateFactory.stateOf(upMbps)
    val downMbps = StateFactory.stateOf(downMbps)
    val server = StateFactory.stateOf(server)
    val security = StateFactory.stateOf(security)
    val certPath = StateFactory.stateOf(certPath)
    val keyPath = StateFactory.stateOf(keyPath)
    val caCert = StateFactory.stateOf(caCert)
    val streamSecurity = StateFactory.stateOf(streamSecurity)
    val headerType = StateFactory.stateOf(headerType)
    val requestHost = StateFactory.stateOf(requestHost)
    val cipher = StateFactory.stateOf(cipher)
    val path = StateFactory.stateOf(path)
    val serviceName = StateFactory.stateOf(serviceName)
    val connectTimeout = StateFactory.stateOf(connectTimeout)
    val readTimeout = StateFactory.stateOf(readTimeout)
    val extraParams = StateFactory.stateOf(extraParams)
    val sni = StateFactory.stateOf(sni)
    val fingerprintHash = StateFactory.stateOf(fingerprintHash)
    val allowInsecure = StateFactory.stateOf(allowInsecure)
    val ipv6 = StateFactory.stateOf(ipv6)
    val dnsServer = StateFactory.stateOf(dnsServer)
    val realityServerName = StateFactory.stateOf(realityServerName)
    val pinnedHash = StateFactory.stateOf(pinnedHash)
    val pingInterval = StateFactory.stateOf(pingInterval)
    val pingRetry = StateFactory.stateOf(pingRetry)
    val multiplexMode = StateFactory.stateOf(multiplexMode)
    val loadBalance = StateFactory.stateOf(loadBalance)
    val tag = StateFactory.stateOf(tag)
    /**
     * These five flags have no constructor argument and always start false, whatever profile the
     * editor was opened for.
     */
    val udpRelay = StateFactory.stateOf(false)
    val tlsEnabled = StateFactory.stateOf(false)
    val sniffingEnabled = StateFactory.stateOf(false)
    val autoStart = StateFactory.stateOf(false)
    val enabled = StateFactory.stateOf(false)

    /**
     * These read the state at call time, so toProfileItem picks up the latest edit instead of the
     * value passed in at construction.
     */
    val protocol_value: ConfigType
        get() = protocol.value
    val server_value: String?
        get() = server.value
    val remarks_value: String?
        get() = remarks.value
    val sni_value: String?
        get() = sni.value
    val enabled_value: Boolean
        get() = enabled.value

    fun setProtocol(value: ConfigType) {
        protocol.value = value
    }

    fun setRemarks(value: String) {
        remarks.value = value
    }

    /**
     * Returns a copy of profile. The slots this editor does not own (components 1, 3, 4, 6, 20,
     * 21, 49 and 52–57) are carried over unchanged. Protocol-specific slots are set to null when
     * the selected protocol does not use them, so switching protocol drops stale values. For
     * example, a WireGuard key left behind after switching to VLESS is cleared.
     */
    fun toProfileItem(profile: ProfileItem): ProfileItem {
        // The protocol is read once into flags, so every slot in the copy is decided against the
        // same protocol. SOCKS and HTTP share one flag because they fill the same slot.
        val isVmess = protocol_value == ConfigType.VMESS
        val isVless = protocol_value == ConfigType.VLESS
        val isShadowsocks = protocol_value == ConfigType.SHADOWSOCKS
        val isSocksOrHttp = (protocol_value == ConfigType.SOCKS) || (protocol_value == ConfigType.HTTP)
        val isWireguard = protocol_value == ConfigType.WIREGUARD
        val isHysteria2 = protocol_value == ConfigType.HYSTERIA2

        // Arguments follow ProfileItem's constructor order; the component calls keep the profile's own values.
        return profile.copy(
            profile.component1(),
            protocol_value,
            profile.component3(),
            profile.component4(),
            userId.value,
            profile.component6(),
            encryption.value,
            flow.value,
            remarks_value,
            if (isVmess || isShadowsocks) password.value else if (isVless) authKey.value else null,
            if (isVless) uuid.value else null,
            if (isSocksOrHttp) network.value else null,
            server_value,
            security.value,
            headerType.value,
            requestHost.value,
            TextCleaner.clean(serviceName.value),
            NumberParsing.parseIntOrNull(connectTimeout.value),
            NumberParsing.parseIntOrNull(readTimeout.value),
            profile.component20(),
            profile.component21(),
            TextCleaner.clean(certPath.value),
            TextCleaner.clean(caCert.value),
            TextCleaner.clean(streamSecurity.value),
            TextCleaner.clean(keyPath.value),
            TextCleaner.clean(cipher.value),
            TextCleaner.clean(path.value),
            sni_value,
            fingerprintHash.value,
            dnsServer.value,
            ipv6.value,
            allowInsecure.value,
            multiplexMode.value,
            loadBalance.value,
            tag.value,
            if (isWireguard) shortId.value else if (sni_value == "reality") realityServerName.value else null,
            pinnedHash.value,
            pingInterval.value,
            pingRetry.value,
            if (isWireguard) publicKey.value else null,
            if (isWireguard) fingerprint.value else null,
            if (isWireguard) spiderX.value else null,
            if (isWireguard) alpn.value else null,
            if (isWireguard) NumberParsing.parseIntOrNull(serverPort.value) else null,
            if (isWireguard) pluginArgs.value else null,
            if (isHysteria2) obfs.value else null,
            if (isHysteria2) obfsParam.value else null,
            if (isHysteria2) ports.value else null,
            profile.component49(),
            if (isHysteria2) upMbps.value else null,
            if (isHysteria2) downMbps.value else null,
            profile.component52(),
            profile.component53(),
            profile.component54(),
            profile.component55(),
            profile.component56(),
            profile.component57(),
            if (CollectionUtils.listOf("ws", "xhttp").contains(server_value)) TextCleaner.clean(extraParams.value) else null,
        )
    }

    companion object {
        @JvmField
        val DEFAULT_CODEC = ProfileCodec(
            ProtocolSerializer(11.toByte()),
            ProtocolDeserializer(12.toByte()),
            0x1a.toByte(),
        )
    }
}
