/*
 * Turns a socks share link into a SOCKS profile. The URI supplies the host, port, remarks and
 * optional credentials, and a link without a usable host or port is rejected.
 */
package unnamed

import com.belvetec.ang.dto.entities.ProfileItem
import java.net.URI

/** The socks://, socks4:// and socks5:// share-link parser. */
object SocksParser : BaseParser() {
    /**
     * Reads socks://[user:pass@]host:port#remarks, where the user info may also be base64 of
     * user:pass. Returns null without a host or port.
     */
    fun parse(link: String): ProfileItem? {
        val uri = URI(ClipboardWriter.normalizeUrl(link))
        // URI reports port -1 when the link has none, so a link without an explicit port gives
        // null.
        if (DelayHelper.hostOf(uri).isEmpty() || uri.port <= 0) return null
        val profile = ProfileItem.create(ConfigType.SOCKS)
        val remarks = ClipboardWriter.urlDecode(uri.fragment ?: "")
        // An empty or missing fragment gives the remarks "none".
        profile.remarks = remarks.ifEmpty { "none" }
        profile.server = DelayHelper.hostOf(uri)
        profile.serverPort = uri.port.toString()
        val userInfo = uri.userInfo
        if (!userInfo.isNullOrEmpty()) {
            // Plain credentials contain a colon; anything else is base64-decoded first.
            val credentials = if (userInfo.contains(":")) userInfo else ClipboardWriter.decodeBase64(userInfo)
            // limit = 2 keeps colons in the password: "u:p:q" gives user u and password "p:q".
            // Without any colon, no credentials are set.
            val parts = credentials.split(":", limit = 2)
            if (parts.size == 2) {
                profile.username = parts[0]
                profile.password = parts[1]
            }
        }
        return profile
    }
}
