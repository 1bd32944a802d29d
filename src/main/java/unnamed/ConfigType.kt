/*
 * The server types that profiles carry; ordinals run from VMESS at 0 to PROXYCHAIN at 11, so
 * inserting an entry earlier shifts both of the last two.
 */
package unnamed

/**
 * The kinds of server. CoreConfigBuilder takes ordinal 10 for a policy group and 11 for a proxy
 * chain, so the order matters; TUIC only keeps that count, no parser makes it.
 */
enum class ConfigType {
    VMESS,
    CUSTOM,
    SHADOWSOCKS,
    SOCKS,
    VLESS,
    TROJAN,
    WIREGUARD,
    TUIC,
    HYSTERIA2,
    HTTP,
    POLICYGROUP,
    PROXYCHAIN,
}
