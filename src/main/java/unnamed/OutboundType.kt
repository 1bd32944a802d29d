/*
 * Labels how an outbound was resolved, and lists the tag names the core config already uses for
 * its fixed outbounds.
 */
package unnamed

/** How a resolved outbound is made: one server, a chain of servers, or a group balanced between them. */
enum class OutboundType {
    NORMAL,
    PROXYCHAIN,
    POLICYGROUP,
}

/** The core config's built-in outbound tags, which no profile lookup resolves. */
object OutboundTags {
    @JvmField
    val RESERVED: Set<String> = setOf("proxy", "direct", "block")
}
