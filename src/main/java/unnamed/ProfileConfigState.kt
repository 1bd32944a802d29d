package unnamed

import androidx.compose.runtime.saveable.Saver
import com.belvetec.ang.dto.entities.ProfileItem
import com.google.gson.Gson

/**
 * Holds one observable state per editable profile field. Each state is seeded from the matching
 * constructor argument, so edits change these states and leave the arguments untouched. The
 * fields carry the names the editors read them by; toProfileItem says which profile field each
 * one fills.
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
    obfs: String?,
    obfsParam: String?,
    ports: String?,
    upMbps: String?,
    downMbps: String?,
    server: String?,
    streamSecurity: String?,
    headerType: String?,
    requestHost: String?,
    path: String?,
    grpcServiceName: String?,
    grpcAuthority: String?,
    grpcMode: String?,
    xhttpMode: String?,
    xhttpExtra: String?,
    kcpSeed: String?,
    kcpMtu: String?,
    kcpTti: String?,
    finalMask: String?,
    browserDialer: String?,
    sni: String?,
    fingerprintHash: String?,
    allowInsecure: Boolean,
    echConfigList: String?,
    verifyPeerCertByName: String?,
    pinnedCa256: String?,
    mldsa65Verify: String?,
    multiplexMode: String?,
    tag: String?,
) {
    @JvmField val protocol = StateFactory.mutableStateOf(protocol)
    @JvmField val userId = StateFactory.mutableStateOf(userId)
    @JvmField val encryption = StateFactory.mutableStateOf(encryption)
    @JvmField val flow = StateFactory.mutableStateOf(flow)
    @JvmField val remarks = StateFactory.mutableStateOf(remarks)
    @JvmField val password = StateFactory.mutableStateOf(password)
    @JvmField val uuid = StateFactory.mutableStateOf(uuid)
    @JvmField val authKey = StateFactory.mutableStateOf(authKey)
    @JvmField val network = StateFactory.mutableStateOf(network)
    @JvmField val publicKey = StateFactory.mutableStateOf(publicKey)
    @JvmField val shortId = StateFactory.mutableStateOf(shortId)
    @JvmField val fingerprint = StateFactory.mutableStateOf(fingerprint)
    @JvmField val alpn = StateFactory.mutableStateOf(alpn)
    @JvmField val spiderX = StateFactory.mutableStateOf(spiderX)
    @JvmField val serverPort = StateFactory.mutableStateOf(serverPort)
    @JvmField val obfs = StateFactory.mutableStateOf(obfs)
    @JvmField val obfsParam = StateFactory.mutableStateOf(obfsParam)
    @JvmField val ports = StateFactory.mutableStateOf(ports)
    @JvmField val upMbps = StateFactory.mutableStateOf(upMbps)
    @JvmField val downMbps = StateFactory.mutableStateOf(downMbps)
    @JvmField val server = StateFactory.mutableStateOf(server)
    @JvmField val streamSecurity = StateFactory.mutableStateOf(streamSecurity)
    @JvmField val headerType = StateFactory.mutableStateOf(headerType)
    @JvmField val requestHost = StateFactory.mutableStateOf(requestHost)
    @JvmField val path = StateFactory.mutableStateOf(path)
    @JvmField val grpcServiceName = StateFactory.mutableStateOf(grpcServiceName)
    @JvmField val grpcAuthority = StateFactory.mutableStateOf(grpcAuthority)
    @JvmField val grpcMode = StateFactory.mutableStateOf(grpcMode)
    @JvmField val xhttpMode = StateFactory.mutableStateOf(xhttpMode)
    @JvmField val xhttpExtra = StateFactory.mutableStateOf(xhttpExtra)
    @JvmField val kcpSeed = StateFactory.mutableStateOf(kcpSeed)
    @JvmField val kcpMtu = StateFactory.mutableStateOf(kcpMtu)
    @JvmField val kcpTti = StateFactory.mutableStateOf(kcpTti)
    @JvmField val finalMask = StateFactory.mutableStateOf(finalMask)
    @JvmField val browserDialer = StateFactory.mutableStateOf(browserDialer)
    @JvmField val sni = StateFactory.mutableStateOf(sni)
    @JvmField val fingerprintHash = StateFactory.mutableStateOf(fingerprintHash)
    @JvmField val allowInsecure = StateFactory.mutableStateOf(allowInsecure)
    @JvmField val echConfigList = StateFactory.mutableStateOf(echConfigList)
    @JvmField val verifyPeerCertByName = StateFactory.mutableStateOf(verifyPeerCertByName)
    @JvmField val pinnedCa256 = StateFactory.mutableStateOf(pinnedCa256)
    @JvmField val mldsa65Verify = StateFactory.mutableStateOf(mldsa65Verify)
    @JvmField val multiplexMode = StateFactory.mutableStateOf(multiplexMode)
    @JvmField val tag = StateFactory.mutableStateOf(tag)
    /**
     * These flags have no constructor argument and always start false, whatever profile the
     * editor was opened for: the error marks of remarks, address, port and password, and the
     * running certificate lookup.
     */
    @JvmField val tlsEnabled = StateFactory.mutableStateOf(false)
    @JvmField val sniffingEnabled = StateFactory.mutableStateOf(false)
    @JvmField val autoStart = StateFactory.mutableStateOf(false)
    @JvmField val enabled = StateFactory.mutableStateOf(false)
    @JvmField val busy = StateFactory.mutableStateOf(false)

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
        get() = streamSecurity.value
    val enabled_value: Boolean
        get() = enabled.value

    fun getProtocol(): ConfigType = protocol.value

    fun getServer(): String? = server.value

    fun getStreamSecurity(): String? = streamSecurity.value

    fun getRemarks(): String? = remarks.value

    fun isEnabled(): Boolean = enabled.value

    fun setProtocol(value: ConfigType) {
        protocol.value = value
    }

    fun setConfigType(value: ConfigType) {
        protocol.value = value
    }

    fun setRemarks(value: String) {
        remarks.value = value
    }

    /**
     * Returns a copy of profile. The fields this editor does not own are carried over unchanged.
     * Protocol-specific fields are set to null when the selected protocol does not use them, so
     * switching protocol drops stale values. For example, a WireGuard key left behind after
     * switching to VLESS is cleared.
     */
    fun toProfileItem(profile: ProfileItem): ProfileItem {
        // The protocol is read once into flags, so every field in the copy is decided against the
        // same protocol. SOCKS and HTTP share one flag because they fill the same field.
        val isVmess = protocol_value == ConfigType.VMESS
        val isVless = protocol_value == ConfigType.VLESS
        val isShadowsocks = protocol_value == ConfigType.SHADOWSOCKS
        val isSocksOrHttp = (protocol_value == ConfigType.SOCKS) || (protocol_value == ConfigType.HTTP)
        val isWireguard = protocol_value == ConfigType.WIREGUARD
        val isHysteria2 = protocol_value == ConfigType.HYSTERIA2

        return profile.copy(
            configType = protocol_value,
            remarks = userId.value,
            server = encryption.value,
            serverPort = flow.value,
            password = remarks_value,
            method = if (isVmess || isShadowsocks) password.value else if (isVless) authKey.value else null,
            flow = if (isVless) uuid.value else null,
            username = if (isSocksOrHttp) network.value else null,
            network = server_value,
            headerType = headerType.value,
            host = requestHost.value,
            path = if (isHysteria2) null else path.value?.trim(),
            seed = kcpSeed.value,
            mode = grpcMode.value,
            serviceName = grpcServiceName.value?.trim(),
            authority = grpcAuthority.value,
            xhttpMode = xhttpMode.value,
            xhttpExtra = if (listOf("ws", "xhttp").contains(server_value)) xhttpExtra.value?.trim() else null,
            kcpMtu = kcpMtu.value,
            kcpTti = kcpTti.value,
            browserDialer = browserDialer.value,
            security = sni_value?.trim(),
            sni = if (isHysteria2) fingerprintHash.value else sni.value,
            alpn = if (isWireguard) null else alpn.value,
            fingerPrint = if (isWireguard) null else fingerprint.value,
            insecure = allowInsecure.value,
            publicKey = publicKey.value,
            shortId = if (isWireguard) null else if (sni_value == "reality") shortId.value else null,
            spiderX = if (isWireguard) null else spiderX.value,
            echConfigList = if (isHysteria2) multiplexMode.value else echConfigList.value,
            mldsa65Verify = mldsa65Verify.value,
            verifyPeerCertByName = verifyPeerCertByName.value,
            pinnedCA256 = pinnedCa256.value,
            pinSHA256 = if (isHysteria2) tag.value else null,
            secretKey = if (isWireguard) shortId.value else null,
            preSharedKey = if (isWireguard) fingerprint.value else null,
            localAddress = if (isWireguard) spiderX.value else null,
            reserved = if (isWireguard) alpn.value else null,
            mtu = if (isWireguard) serverPort.value?.toIntOrNull() else null,
            finalMask = if (isHysteria2) path.value else finalMask.value,
            obfsPassword = if (isHysteria2) obfs.value else null,
            portHopping = if (isHysteria2) obfsParam.value else null,
            portHoppingInterval = if (isHysteria2) ports.value else null,
            bandwidthDown = if (isHysteria2) upMbps.value else null,
            bandwidthUp = if (isHysteria2) downMbps.value else null,
        )
    }

    companion object {
        /** Keeps the form across a recreation as the profile it would save. */
        @JvmField
        val DEFAULT_CODEC: Saver<ProfileConfigState, String> = Saver(
            save = { Gson().toJson(it.toProfileItem(ProfileItem.create(it.protocol_value))) },
            restore = { wrap(Gson().fromJson(it, ProfileItem::class.java)) },
        )
    }
}
