package com.belvetec.ang.dto.entities

/** One routing rule: traffic to these domains or IPs goes to [outboundTag] (proxy, direct or block). */
data class RulesetItem(
    var remarks: String? = null,
    var ip: List<String>? = null,
    var domain: List<String>? = null,
    var outboundTag: String = "",
    var port: String? = null,
    var network: String? = null,
    var protocol: List<String>? = null,
    var enabled: Boolean = true,
    var locked: Boolean? = false,
)
