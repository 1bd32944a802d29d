/*
 * Server, subscription and translator-screen helpers that Java callers reach as static methods of
 * ResultUtils. Servers are kept as one record per guid plus an ordered guid list per group, so
 * every helper that adds or deletes a server also rewrites a group's list. A subscription refresh
 * fetches, decodes, empties the group and imports into it, keeping the old list until the import
 * succeeds. Latency tests store a delay per server, which sorting and the invalid-server cleanup
 * read later, with -1 marking a failure.
 */
@file:JvmName("ResultUtils")

package unnamed

import com.belvetec.ang.handler.MmkvManager
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.belvetec.ang.AngApplication
import com.belvetec.ang.dto.entities.SubscriptionCache
import java.net.HttpURLConnection
import java.net.URL
import com.belvetec.ang.R
import com.belvetec.ang.dto.TranslatorsParser
import com.belvetec.ang.dto.entities.ProfileItem
import com.belvetec.ang.ui.compose.AppTopBar
import com.belvetec.ang.ui.compose.NavigationBarsSpacer
import com.google.gson.JsonParser
import java.net.InetSocketAddress
import java.net.Socket
import java.util.UUID

/** The translators screen: each language of assets/translators.json with the people who translated it. */
@Composable
fun translatorsScreen(onBackClick: () -> Unit) {
    val context = LocalContext.current
    // remember keeps the parsed list across recompositions, so the asset is read and parsed once
    // while the screen stays composed. A missing asset makes open throw during composition.
    val credits = remember {
        val json = context.assets.open("translators.json").bufferedReader().use { it.readText() }
        TranslatorsParser.INSTANCE.parse(json)
    }
    Scaffold(
        topBar = { AppTopBar(title = stringResource(R.string.title_translators), onBackClick = onBackClick) },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { innerPadding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            // One row per credit, in the parser's order: the language in bold, then its
            // contributors joined with commas, so ["A", "B"] shows as "A, B".
            items(credits) { credit ->
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp)) {
                    Text(
                        text = credit.language,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(
                        text = credit.contributors.joinToString(", "),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            item { NavigationBarsSpacer() }
        }
    }
}

/**
 * Imports the servers in [text] into the group [subscriptionId], appended to its list: a whole
 * JSON config becomes one custom server that keeps the JSON as its config; otherwise each line is
 * a share link, parsed by the parser of its scheme (ValueFactory type 15). Lines no parser takes
 * are skipped. Returns how many servers were imported.
 */
fun importShareLinks(text: String?, subscriptionId: String): Int {
    // Null, empty or whitespace-only text returns 0 before the stored list is even read.
    if (text.isNullOrBlank()) return 0
    val trimmed = text.trim()
    // New guids are appended to this list, which is written back once at the end. The return value
    // is therefore its growth: 4 before and 3 lines stored gives 7 - 4 = 3.
    val guids = MmkvManager.getServerGuidList(subscriptionId)
    val before = guids.size
    // The whole-text JSON check comes first, so a config spread over many lines becomes one server
    // instead of being split into lines.
    if (isJsonObject(trimmed)) {
        guids += storeServer(CustomProfileParser.instance.parseProfile(trimmed), subscriptionId, trimmed)
    } else {
        @Suppress("UNCHECKED_CAST")
        val parsers = ValueFactory(15).invoke() as List<Pair<String, (String) -> ProfileItem?>>
        // lines() splits on line feeds, CRLF and lone carriage returns. Each line is trimmed and
        // blank ones are dropped before parsing.
        for (line in trimmed.lines().map { it.trim() }.filter { it.isNotEmpty() }) {
            val profile = if (isJsonObject(line)) {
                CustomProfileParser.instance.parseProfile(line)
            } else {
                // The first pair whose prefix starts the line wins, ignoring case. The list's
                // order therefore decides the parser when one prefix begins another.
                val parser = parsers.firstOrNull { line.startsWith(it.first, ignoreCase = true) }?.second ?: continue
                try {
                    parser(line)
                } catch (e: Exception) {
                    // A parser that throws costs only its own line. The error is logged and the
                    // line is then treated like one the parser rejected.
                    RootManagerLogger.logger.logMessage(5, "com.hardblockvpn.android", "Share link not imported", e)
                    null
                }
            } ?: continue
            // Only a custom-type result keeps its source line as the raw config; other schemes
            // keep just the parsed fields.
            guids += storeServer(profile, subscriptionId, if (profile.configType == ConfigType.CUSTOM) line else null)
        }
    }
    MmkvManager.encodeServerList(subscriptionId, guids)
    return guids.size - before
}

/**
 * The cheap "{" test spares ordinary links the JSON parse. Invalid JSON yields false rather than
 * an exception, so such a line falls through to the scheme parsers.
 */
private fun isJsonObject(text: String): Boolean =
    text.startsWith("{") && runCatching { JsonParser.parseString(text).isJsonObject }.getOrDefault(false)

/** Stores the server (and the full JSON of a custom config) under a new guid; returns the guid. */
private fun storeServer(profile: ProfileItem, subscriptionId: String, rawConfig: String?): String {
    val guid = UUID.randomUUID().toString().replace("-", "")
    // The record is tagged with its group before it is written, and removeServer reads this field
    // back to find the group. No group list is touched here; the caller appends the returned guid.
    profile.subscriptionId = subscriptionId
    MmkvManager.encodeServerConfig(guid, profile)
    if (rawConfig != null) {
        MmkvManager.encodeServerRaw(guid, rawConfig)
    }
    return guid
}

/**
 * The latency test that stands in for the core's: the time in ms a TCP connection to the server's
 * address and port takes (at most 3 s), -1 when it fails. The result is stored as the server's
 * test delay. It blocks, so it is called off the main thread.
 */
fun testServerDelay(guid: String): Long {
    val profile = MmkvManager.decodeServerConfig(guid)
    // A missing profile, a blank host or a port that is not a plain integer gives -1 without any
    // network call. For example, "443" passes but "443-445" does not.
    val port = profile?.serverPort?.toIntOrNull()
    val delay = if (profile?.server.isNullOrEmpty() || port == null) {
        -1L
    } else {
        try {
            Socket().use { socket ->
                val start = System.nanoTime()
                // InetSocketAddress resolves the host after the clock starts, so name lookup
                // counts toward the delay but not toward the 3000 ms limit. An unresolved host, an
                // out-of-range port, a refusal or a timeout throws and becomes -1. Integer
                // division turns 42,900,000 ns into 42 ms.
                socket.connect(InetSocketAddress(profile!!.server, port), 3000)
                (System.nanoTime() - start) / 1_000_000
            }
        } catch (e: Exception) {
            -1L
        }
    }
    // Failures are stored too, as -1, which sortByTestResults puts last and removeInvalidServers
    // deletes.
    MmkvManager.encodeServerTestDelayMillis(guid, delay)
    return delay
}

/** Orders the group's servers by their stored test delay, fastest first; failed and untested ones last. */
fun sortByTestResults(subscriptionId: String) {
    val guids = MmkvManager.getServerGuidList(subscriptionId)
    // Negative, missing and untested delays all map to Long.MAX_VALUE. sortedBy is stable, so ties
    // keep their old order: delays [120, -1, 80, none] become [80, 120, -1, none].
    val sorted = guids.sortedBy { guid ->
        MmkvManager.decodeServerAffiliationInfo(guid)?.testDelayMillis?.takeIf { it >= 0 } ?: Long.MAX_VALUE
    }
    MmkvManager.encodeServerList(subscriptionId, sorted)
}

/** Deletes the server and takes it out of its group's list; a selection of it is cleared. */
fun removeServer(guid: String) {
    // Every group is searched, plus the group the record names, and distinct drops the repeat. The
    // guid therefore leaves any list that holds it, and the record has to still exist here so it
    // can be read.
    val groups = MmkvManager.getSubscriptionIds() + listOfNotNull(MmkvManager.decodeServerConfig(guid)?.subscriptionId)
    for (subscriptionId in groups.distinct()) {
        val guids = MmkvManager.getServerGuidList(subscriptionId)
        if (guids.remove(guid)) {
            MmkvManager.encodeServerList(subscriptionId, guids)
        }
    }
    MmkvManager.removeServerConfig(guid)
}

/** The text of the string resource [id], for Java screens that hold the composer (Compose's stringResource). */
fun stringResource(id: Int, composer: Composer): String = zu1.H(id, composer)

/** A subscription's answer: its HTTP status, its body and its subscription-userinfo header. */
class SubscriptionResponse(val status: Int, val body: String, val userInfo: String?)

/** Fetches the subscription [url], with the subscription's user agent when it has one (at most 15 s each way). */
fun fetchSubscription(url: String, userAgent: String?): SubscriptionResponse {
    // The cast admits only http and https. Another scheme throws ClassCastException and a
    // malformed URL throws MalformedURLException, and importFromSubscription catches both.
    val connection = URL(url).openConnection() as HttpURLConnection
    try {
        // Each timeout bounds one step, either connecting or a single read, so a slowly streamed
        // body can take well over 15 s in total.
        connection.connectTimeout = 15_000
        connection.readTimeout = 15_000
        if (!userAgent.isNullOrBlank()) connection.setRequestProperty("User-Agent", userAgent)
        val status = connection.responseCode
        // Only a 2xx answer has its body read. Any other status gets an empty body, and the caller
        // decides from the status.
        val body = if (status in 200..299) connection.inputStream.bufferedReader().use { it.readText() } else ""
        return SubscriptionResponse(status, body, connection.getHeaderField("subscription-userinfo"))
    } finally {
        connection.disconnect()
    }
}

/**
 * The share links of a subscription body: the body as it is when it holds links (or JSON),
 * else the body decoded from base64.
 */
fun decodeSubscriptionBody(body: String): String {
    val trimmed = body.trim()
    if (trimmed.contains("://") || trimmed.startsWith("{")) return trimmed
    return ClipboardWriter.decodeBase64(trimmed)
}

/**
 * Updates the group of the subscription [sub] from its URL: the servers of the answer replace the
 * group's servers, and the traffic and expiry of its subscription-userinfo header (upload,
 * download, total in bytes, expire in seconds) are stored with the subscription. An answer that
 * is no success or has no server leaves the group as it was and shows the failure toast.
 * Returns how many servers were imported, -1 on failure.
 */
fun importFromSubscription(sub: SubscriptionCache): Int {
    val item = sub.subscription
    // Every failure, thrown or returned, ends as -1, and that single value chooses between the
    // toast and the refresh below.
    val count = try {
        val response = fetchSubscription(item.url, item.userAgent)
        if (response.status !in 200..299) {
            RootManagerLogger.logger.logMessage(5, "com.hardblockvpn.android", "Subscription ${item.remarks}: HTTP ${response.status}", null)
            -1
        } else {
            // The old list is set aside and the group emptied, so importShareLinks appends to
            // nothing and its count is exactly the number of new servers.
            val old = MmkvManager.getServerGuidList(sub.guid)
            MmkvManager.encodeServerList(sub.guid, emptyList())
            val imported = importShareLinks(decodeSubscriptionBody(response.body), sub.guid)
            if (imported == 0) {
                // Nothing was parsed, so the saved list goes back. No old record has been deleted
                // yet, so the group is as it was before.
                MmkvManager.encodeServerList(sub.guid, old)
                -1
            } else {
                // Old records are deleted only once the new servers are stored. Their guids
                // already left the list when it was replaced.
                old.forEach { MmkvManager.removeServerConfig(it) }
                readUserInfo(item, response.userInfo)
                item.lastUpdated = System.currentTimeMillis()
                MmkvManager.encodeSubscription(sub.guid, item)
                imported
            }
        }
    } catch (e: Exception) {
        RootManagerLogger.logger.logMessage(5, "com.hardblockvpn.android", "Subscription ${item.remarks} not updated", e)
        -1
    }
    // Toast needs a Looper thread, and this function does network work that Android forbids on the
    // main thread. The toast is therefore posted to the main looper.
    if (count < 0) {
        val context = AngApplication.application
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, context.getString(R.string.toast_failure), Toast.LENGTH_SHORT).show()
        }
    } else {
        ConfigRefresher.refresh()
    }
    return count
}

/** Reads "upload=1; download=2; total=3; expire=4" into the subscription's traffic and expiry. */
private fun readUserInfo(item: com.belvetec.ang.dto.entities.SubscriptionItem, userInfo: String?) {
    if (userInfo.isNullOrBlank()) return
    // Each part splits at its first "=" only. Keys are trimmed and lowercased, a value that is not
    // a whole number becomes 0, a part without "=" is dropped, and toMap keeps the last of any
    // repeated key.
    val values = userInfo.split(";").mapNotNull { part ->
        val pair = part.split("=", limit = 2)
        if (pair.size == 2) pair[0].trim().lowercase() to (pair[1].trim().toLongOrNull() ?: 0L) else null
    }.toMap()
    // Missing keys count as 0 and overwrite earlier values. For example, "upload=100;
    // download=200; total=1000" stores 300 used, 1000 total and an expiry of 0.
    item.trafficUsed = (values["upload"] ?: 0L) + (values["download"] ?: 0L)
    item.trafficTotal = values["total"] ?: 0L
    item.expireAt = values["expire"] ?: 0L
}

/** Deletes the servers of the group whose last test failed. */
fun removeInvalidServers(subscriptionId: String) {
    for (guid in MmkvManager.getServerGuidList(subscriptionId)) {
        // A missing record or delay counts as 0, so untested servers stay. Only a stored negative
        // delay, as testServerDelay writes on failure, deletes the server.
        if ((MmkvManager.decodeServerAffiliationInfo(guid)?.testDelayMillis ?: 0L) < 0L) {
            removeServer(guid)
        }
    }
}
/** The editors' form state for a stored profile: each field the editors show, from the profile. */
fun wrap(profile: ProfileItem): ProfileConfigState {
    // These two flags pick which profile field fills a few of the slots below; every other slot
    // takes one field as stored.
    val isWireguard = profile.configType == ConfigType.WIREGUARD
    val isHysteria2 = profile.configType == ConfigType.HYSTERIA2
    return ProfileConfigState(
        protocol = profile.configType,
        userId = profile.remarks,
        encryption = profile.server.orEmpty(),
        flow = profile.serverPort.orEmpty(),
        remarks = profile.password,
        password = if (profile.configType == ConfigType.VLESS) null else profile.method,
        uuid = profile.flow,
        authKey = if (profile.configType == ConfigType.VLESS) profile.method else null,
        network = profile.username,
        publicKey = profile.publicKey,
        shortId = if (isWireguard) profile.secretKey else profile.shortId,
        fingerprint = if (isWireguard) profile.preSharedKey else profile.fingerPrint,
        alpn = if (isWireguard) profile.reserved else profile.alpn,
        spiderX = if (isWireguard) profile.localAddress else profile.spiderX,
        serverPort = profile.mtu?.toString(),
        obfs = profile.obfsPassword,
        obfsParam = profile.portHopping,
        ports = profile.portHoppingInterval,
        upMbps = profile.bandwidthDown,
        downMbps = profile.bandwidthUp,
        server = profile.network,
        streamSecurity = profile.security.orEmpty(),
        headerType = profile.headerType,
        requestHost = profile.host,
        path = if (isHysteria2) profile.finalMask else profile.path,
        grpcServiceName = profile.serviceName,
        grpcAuthority = profile.authority,
        grpcMode = profile.mode,
        xhttpMode = profile.xhttpMode,
        xhttpExtra = profile.xhttpExtra,
        kcpSeed = profile.seed,
        kcpMtu = profile.kcpMtu,
        kcpTti = profile.kcpTti,
        finalMask = profile.finalMask,
        browserDialer = profile.browserDialer,
        sni = profile.sni,
        fingerprintHash = profile.sni,
        allowInsecure = profile.insecure == true,
        echConfigList = profile.echConfigList,
        verifyPeerCertByName = profile.verifyPeerCertByName,
        pinnedCa256 = profile.pinnedCA256,
        mldsa65Verify = profile.mldsa65Verify,
        multiplexMode = profile.echConfigList,
        tag = profile.pinSHA256,
    )
}

/** stringResource, for the Java screens that hold the composer. */
fun getString(id: Int, composer: androidx.compose.runtime.Composer): String = zu1.H(id, composer)

/** stringArrayResource, for the Java screens that hold the composer. */
fun getStringArray(id: Int, composer: androidx.compose.runtime.Composer): Array<String> = zu1.G(id, composer)
