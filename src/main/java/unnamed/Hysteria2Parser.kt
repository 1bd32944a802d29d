package unnamed

import com.belvetec.ang.dto.entities.ProfileItem
import java.net.URI

/** The hysteria2:// and hy2:// share-link parser. */
object Hysteria2Parser : BaseParser() {
    /**
     * Reads hysteria2://password@host:port?sni=…&insecure=1&obfs-password=…&pinSHA256=…&mport=…
     * #remarks. It always uses TLS; the certificate pin goes to pinnedCA256. Returns null without
     * a host or port.
     */
    fun parse(link: String): ProfileItem? {
        val uri = URI(ClipboardWriter.normalizeUrl(link))
        // URI.port is -1 when the link gives no port, so a portless link or one with port 0
        // returns null before any profile is created.
        if (DelayHelper.hostOf(uri).isEmpty() || uri.port <= 0) return null
        val profile = ProfileItem.create(ConfigType.HYSTERIA2)
        val remarks = ClipboardWriter.urlDecode(uri.fragment ?: "")
        profile.remarks = remarks.ifEmpty { "none" }
        profile.server = DelayHelper.hostOf(uri)
        profile.serverPort = uri.port.toString()
        profile.password = uri.userInfo?.let { ClipboardWriter.urlDecode(it) }
        profile.security = "tls"
        val params = queryParams(uri)
        profile.sni = params["sni"]
        // Only the exact string 1 sets insecure; a value such as true, or a missing key, leaves it
        // false.
        profile.insecure = params["insecure"] == "1"
        profile.obfsPassword = params["obfs-password"]
        profile.pinnedCA256 = params["pinSHA256"]
        profile.portHopping = params["mport"]
        return profile
    }
}
