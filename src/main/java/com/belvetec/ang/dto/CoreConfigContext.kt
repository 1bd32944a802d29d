/*
 * Carries what the config builder resolved for one server and turns it into the core's JSON.
 * toV2rayJson walks the outbounds in order. For each server, outboundJson builds the outbound and
 * streamSettings with tlsSettings adds its transport and security. Chains are then linked with
 * dialerProxy, and groups become balancers. direct and block follow the servers, the domain rules
 * route to outbound or balancer tags, and the SOCKS port comes from the settings store. Nothing is
 * cached: every call reads the settings and builds the JSON afresh.
 */
package com.belvetec.ang.dto

import android.content.Context
import com.belvetec.ang.dto.entities.ProfileItem
import com.belvetec.ang.handler.MmkvManager
import kotlin.jvm.internal.DefaultConstructorMarker
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ConfigType
import unnamed.OutboundType

/**
 * What CoreConfigBuilder resolved for the server [guid]: for a custom server only the guid (its
 * stored JSON is the config), otherwise the outbounds (the first tagged "proxy") and the domain
 * rules. [toV2rayJson] turns it into the core's JSON config.
 */
class CoreConfigContext(
    val context: Context,
    val guid: String,
    val isCustom: Boolean,
    val outbounds: List<ResolvedOutbound>?,
    val domainRules: List<RoutingDomainRule>?,
) {
    /**
     * The constructor Java callers use for Kotlin's default arguments (isCustom false, no
     * outbounds, no rules): each set bit of [mask] takes the default of that parameter.
     */
    constructor(
        context: Context, guid: String, isCustom: Boolean, outbounds: List<ResolvedOutbound>?,
        domainRules: List<RoutingDomainRule>?, mask: Int, marker: DefaultConstructorMarker?,
    ) : this(
        context, guid,
        if (mask and 4 != 0) false else isCustom,
        if (mask and 8 != 0) null else outbounds,
        if (mask and 16 != 0) null else domainRules,
    )

    /** One outbound of the config under [tag], made of [resolvedProfiles] as [resolvedType] says. */
    data class ResolvedOutbound(
        val tag: String,
        val profile: ProfileItem,
        val resolvedProfiles: List<ProfileItem>,
        val resolvedType: OutboundType,
    )

    /** Traffic to [domain] goes to the outbound tagged [outbound]. */
    data class RoutingDomainRule(val domain: List<String>, val outbound: String)

    /**
     * The core's JSON config: a custom server's stored JSON as it is; otherwise the log level, the
     * local SOCKS inbound, the outbounds (a chain as hops each dialing through the one before, a
     * group as its members and a balancer under the group's tag), "direct" and "block", and the
     * domain rules.
     */
    fun toV2rayJson(): String {
        // A custom server's stored JSON is returned without any of the settings, inbound or rules
        // built below.
        if (isCustom) return MmkvManager.decodeServerRaw(guid).orEmpty()
        val settings = MmkvManager.settingsStorage()
        val outboundsJson = JSONArray()
        val balancers = JSONArray()
        // Outbounds are appended in list order, so the first resolved one, tagged proxy, becomes
        // the core's first and default outbound.
        for (resolved in outbounds.orEmpty()) {
            val tag = resolved.tag
            val members = resolved.resolvedProfiles
            when (resolved.resolvedType) {
                // A normal outbound uses only its first profile; a profile of a type outboundJson
                // doesn't build adds nothing.
                OutboundType.NORMAL -> members.firstOrNull()?.let { outboundJson(it, tag) }?.let { outboundsJson.put(it) }
                OutboundType.PROXYCHAIN -> {
                    // The last hop carries the tag and goes first, so the core's default outbound
                    // is the whole chain.
                    val hops = members.mapIndexedNotNull { i, p ->
                        outboundJson(p, if (i == members.lastIndex) tag else "$tag-hop$i")
                    }
                    // Each hop after the first dials through the one before it. For example, tag
                    // proxy with three members gives proxy-hop0, proxy-hop1 and proxy: proxy dials
                    // via proxy-hop1, which dials via proxy-hop0, so proxy-hop0 is the hop that
                    // connects out first.
                    hops.forEachIndexed { i, hop ->
                        if (i > 0) sockopt(hop).put("dialerProxy", hops[i - 1].getString("tag"))
                    }
                    hops.lastOrNull()?.let { outboundsJson.put(it) }
                    // The other hops follow in chain order after the tagged last hop.
                    hops.dropLast(1).forEach { outboundsJson.put(it) }
                }
                OutboundType.POLICYGROUP -> {
                    val memberTags = JSONArray()
                    // Members are tagged proxy-0, proxy-1 and so on for a group tagged proxy. A
                    // member that gives no outbound is left out of both the outbounds and the
                    // selector, and the group's own tag names only the balancer.
                    members.forEachIndexed { i, p ->
                        outboundJson(p, "$tag-$i")?.let { outboundsJson.put(it); memberTags.put("$tag-$i") }
                    }
                    // An empty group adds no balancer, so a rule that names it falls back to
                    // outboundTag below.
                    if (memberTags.length() > 0) balancers.put(JSONObject().put("tag", tag).put("selector", memberTags))
                }
            }
        }
        // Always appended after the servers, so neither becomes the default outbound, and rules
        // can route to them by tag.
        outboundsJson.put(JSONObject().put("tag", "direct").put("protocol", "freedom"))
        outboundsJson.put(JSONObject().put("tag", "block").put("protocol", "blackhole"))
        val balancerTags = (0 until balancers.length()).map { balancers.getJSONObject(it).getString("tag") }

        val rules = JSONArray()
        for (rule in domainRules.orEmpty()) {
            if (rule.domain.isEmpty()) continue
            val ruleJson = JSONObject().put("type", "field").put("domain", JSONArray(rule.domain))
            // A rule that names a group has to use balancerTag, since no outbound carries the
            // group's tag. The rules keep the list's order, and the core applies the first one
            // that matches.
            rules.put(ruleJson.put(if (rule.outbound in balancerTags) "balancerTag" else "outboundTag", rule.outbound))
        }
        // A group as the main outbound takes what no rule matched.
        if ("proxy" in balancerTags) {
            // Added last, so every domain rule is checked before it; tcp,udp matches any traffic.
            rules.put(JSONObject().put("type", "field").put("network", "tcp,udp").put("balancerTag", "proxy"))
        }
        // The domain strategy is AsIs when the setting is unset.
        val routing = JSONObject()
            .put("domainStrategy", settings.decodeString("pref_routing_domain_strategy") ?: "AsIs")
            .put("rules", rules)
        if (balancers.length() > 0) routing.put("balancers", balancers)

        // The port setting is stored as text, and an unset or non-numeric value falls back to
        // 10808: "abc" gives 10808, "1080" gives 1080. The inbound listens only on loopback, with
        // no auth, with UDP, and with HTTP and TLS sniffing so routing sees domains.
        val inbound = JSONObject()
            .put("tag", "socks")
            .put("listen", "127.0.0.1")
            .put("port", (settings.decodeString("pref_socks_port") ?: "10808").toIntOrNull() ?: 10808)
            .put("protocol", "socks")
            .put("settings", JSONObject().put("auth", "noauth").put("udp", true))
            .put("sniffing", JSONObject().put("enabled", true).put("destOverride", JSONArray(listOf("http", "tls"))))
        return JSONObject()
            .put("log", JSONObject().put("loglevel", "warning"))
            .put("inbounds", JSONArray().put(inbound))
            .put("outbounds", outboundsJson)
            .put("routing", routing)
            .toString()
    }

    /** The core's outbound for one server, or null for a kind that is no single server. */
    private fun outboundJson(p: ProfileItem, tag: String): JSONObject? {
        // A missing or non-numeric port becomes 0.
        val address = p.server.orEmpty()
        val port = p.serverPort?.toIntOrNull() ?: 0
        // Shared by the protocols that name a single server; each branch adds its own fields to
        // it.
        val server = JSONObject().put("address", address).put("port", port)
        val out = JSONObject().put("tag", tag)
        when (p.configType) {
            ConfigType.VMESS, ConfigType.VLESS -> {
                // VMess and VLESS take the user id from password, and method supplies their
                // security or encryption.
                val user = JSONObject().put("id", p.password.orEmpty())
                if (p.configType == ConfigType.VMESS) {
                    out.put("protocol", "vmess")
                    user.put("security", p.method ?: "auto")
                } else {
                    out.put("protocol", "vless")
                    user.put("encryption", p.method ?: "none")
                    if (!p.flow.isNullOrEmpty()) user.put("flow", p.flow)
                }
                // VMess and VLESS nest the server and its one user under vnext; Trojan,
                // Shadowsocks, SOCKS and HTTP list the server under servers.
                out.put("settings", JSONObject().put("vnext", JSONArray().put(server.put("users", JSONArray().put(user)))))
                out.put("streamSettings", streamSettings(p))
            }
            ConfigType.TROJAN -> {
                server.put("password", p.password.orEmpty())
                if (!p.flow.isNullOrEmpty()) server.put("flow", p.flow)
                out.put("protocol", "trojan").put("settings", JSONObject().put("servers", JSONArray().put(server)))
                out.put("streamSettings", streamSettings(p))
            }
            ConfigType.SHADOWSOCKS -> {
                server.put("method", p.method.orEmpty()).put("password", p.password.orEmpty())
                out.put("protocol", "shadowsocks").put("settings", JSONObject().put("servers", JSONArray().put(server)))
            }
            ConfigType.SOCKS, ConfigType.HTTP -> {
                if (!p.username.isNullOrEmpty()) {
                    server.put("users", JSONArray().put(JSONObject().put("user", p.username).put("pass", p.password.orEmpty())))
                }
                out.put("protocol", if (p.configType == ConfigType.SOCKS) "socks" else "http")
                out.put("settings", JSONObject().put("servers", JSONArray().put(server)))
            }
            ConfigType.WIREGUARD -> {
                // The endpoint joins address and port, so port 51820 gives address:51820. reserved
                // keeps only the numeric items of its comma list, so "1, 2, x" gives [1, 2].
                val peer = JSONObject().put("publicKey", p.publicKey.orEmpty()).put("endpoint", "$address:$port")
                if (!p.preSharedKey.isNullOrEmpty()) peer.put("preSharedKey", p.preSharedKey)
                val wg = JSONObject()
                    .put("secretKey", p.secretKey.orEmpty())
                    .put("address", JSONArray(csv(p.localAddress)))
                    .put("peers", JSONArray().put(peer))
                    .put("reserved", JSONArray(csv(p.reserved).mapNotNull { it.toIntOrNull() }))
                // The MTU is written only when it is set.
                p.mtu?.let { wg.put("mtu", it) }
                out.put("protocol", "wireguard").put("settings", wg)
            }
            ConfigType.HYSTERIA2 -> {
                // Hysteria2 uses the server object itself as its settings, with version 2 added.
                out.put("protocol", "hysteria").put("settings", server.put("version", 2))
                val stream = streamSettings(p).put("network", "hysteria")
                    .put("hysteriaSettings", JSONObject().put("version", 2).put("auth", p.password.orEmpty()))
                // Without tlsSettings (no security set, or reality), TLS is forced on, since
                // Hysteria2 runs over QUIC, which needs TLS.
                if (!stream.has("tlsSettings")) stream.put("security", "tls").put("tlsSettings", tlsSettings(p))
                out.put("streamSettings", stream)
            }
            else -> return null
        }
        return out
    }

    /** The transport (network and its path/host) and the TLS or REALITY settings of a server. */
    private fun streamSettings(p: ProfileItem): JSONObject {
        // An empty or missing network means tcp, which gets no transport block.
        val network = p.network?.takeIf { it.isNotEmpty() } ?: "tcp"
        val stream = JSONObject().put("network", network)
        when (network) {
            "ws", "httpupgrade", "xhttp", "splithttp" -> {
                // splithttp is written under xhttpSettings, and the others use their own name, so
                // ws gives wsSettings; the path defaults to /.
                val key = if (network == "splithttp") "xhttpSettings" else "${network}Settings"
                stream.put(key, JSONObject().put("path", p.path ?: "/").put("host", p.host.orEmpty()))
            }
            "grpc" -> stream.put("grpcSettings", JSONObject().put("serviceName", p.serviceName ?: p.path.orEmpty()))
        }
        // A security other than tls or reality adds nothing, so the stream stays plain.
        when (p.security) {
            "tls" -> stream.put("security", "tls").put("tlsSettings", tlsSettings(p))
            "reality" -> stream.put("security", "reality").put(
                "realitySettings",
                JSONObject()
                    .put("serverName", p.sni.orEmpty())
                    .put("fingerprint", p.fingerPrint ?: "chrome")
                    .put("publicKey", p.publicKey.orEmpty())
                    .put("shortId", p.shortId.orEmpty())
                    .put("spiderX", p.spiderX.orEmpty()),
            )
        }
        return stream
    }

    private fun tlsSettings(p: ProfileItem): JSONObject {
        // The server name is the first non-empty of sni, host and the server address, so an empty
        // sni and an empty host give the address.
        val serverName = listOf(p.sni, p.host, p.server).firstOrNull { !it.isNullOrEmpty() }.orEmpty()
        // allowInsecure is true only when insecure is exactly true; null counts as false.
        val tls = JSONObject().put("serverName", serverName).put("allowInsecure", p.insecure == true)
        if (!p.alpn.isNullOrEmpty()) tls.put("alpn", JSONArray(csv(p.alpn)))
        if (!p.fingerPrint.isNullOrEmpty()) tls.put("fingerprint", p.fingerPrint)
        return tls
    }

    private fun sockopt(outbound: JSONObject): JSONObject {
        // Creates streamSettings and sockopt when they are absent, so that a Shadowsocks hop,
        // which has no stream settings, can still take a dialerProxy.
        val stream = outbound.optJSONObject("streamSettings") ?: JSONObject().also { outbound.put("streamSettings", it) }
        return stream.optJSONObject("sockopt") ?: JSONObject().also { stream.put("sockopt", it) }
    }

    /**
     * Splits on commas, trims, and drops the blanks: " h2, ,http/1.1" gives [h2, http/1.1], and
     * null gives an empty list.
     */
    private fun csv(text: String?): List<String> = text.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
}
