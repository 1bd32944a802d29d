/*
 * Talks WebDAV over OkHttp with basic authentication: it lists a folder's zip backups, downloads
 * the newest into a file, and uploads one. The transfer functions read their client and account
 * from ShellExecutor, so those must be set before a call. Network failures surface as exceptions
 * from execute, while refused requests give false or null.
 */
package unnamed

import com.belvetec.ang.dto.entities.WebDavConfig
import java.io.File
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** What the backup screen's WebDAV transfers send after the download's restore (webDavDownload). */
object DownloadStatusAction

/** The folder of the config on its server, with a slash at the end. */
fun webDavFolderUrl(config: WebDavConfig): String {
    // Example: a url ending in /dav/ with the path /backups/ gives .../dav/backups/; an empty or
    // slash-only path gives .../dav/.
    val folder = config.remoteBasePath.trim('/')
    return config.url.trimEnd('/') + "/" + if (folder.isEmpty()) "" else "$folder/"
}

private fun Request.Builder.auth(config: WebDavConfig): Request.Builder =
    header("Authorization", Credentials.basic(config.username, config.password))

/**
 * The names of the backups (.zip) in the config's folder, from its listing (PROPFIND, depth 1);
 * null when the server refuses.
 */
fun listWebDavBackups(client: OkHttpClient, config: WebDavConfig): List<String>? {
    // Asks only for display names; the href elements of the answer are what is actually read.
    val body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><d:propfind xmlns:d=\"DAV:\"><d:prop><d:displayname/></d:prop></d:propfind>"
    val request = Request.Builder().url(webDavFolderUrl(config)).auth(config).header("Depth", "1")
        .method("PROPFIND", body.toRequestBody("application/xml; charset=utf-8".toMediaType())).build()
    client.newCall(request).execute().use { response ->
        if (!response.isSuccessful) return null
        val listing = response.body?.string() ?: return null
        // Matches href with or without a namespace prefix, keeps the last path segment after
        // dropping a trailing slash, and decodes percent escapes. The folder's own entry, listed
        // at depth 1, is dropped by the .zip filter.
        return Regex("<(?:[A-Za-z]+:)?href>([^<]*)</(?:[A-Za-z]+:)?href>").findAll(listing)
            .map { java.net.URLDecoder.decode(it.groupValues[1].trimEnd('/').substringAfterLast('/'), "UTF-8") }
            .filter { it.endsWith(".zip") }
            .toList()
    }
}

/**
 * Downloads the newest backup of the folder in ShellExecutor.webDavConfig (names carry the time
 * they were made, so the newest sorts last) into [target] with ShellExecutor.okHttpClient; false
 * when the folder has none or the server refuses.
 */
fun downloadFromWebDav(target: File): Boolean {
    val client = ShellExecutor.okHttpClient
    val config = ShellExecutor.webDavConfig
    // Plain string order: the fixed-width digit fields in the names make the last in that order
    // the newest. An empty listing returns false.
    val newest = listWebDavBackups(client, config)?.maxOrNull() ?: return false
    val request = Request.Builder().url(webDavFolderUrl(config) + newest).auth(config).get().build()
    client.newCall(request).execute().use { response ->
        val body = response.body
        if (!response.isSuccessful || body == null) return false
        // The body is streamed straight into target, overwriting what it held.
        target.outputStream().use { body.byteStream().copyTo(it) }
    }
    return true
}

/**
 * Puts [file] into the folder of ShellExecutor.webDavConfig under [name], making the folder first
 * (MKCOL; one that exists already is fine); false when the server refuses.
 */
fun uploadToWebDav(file: File, name: String): Boolean {
    val client = ShellExecutor.okHttpClient
    val config = ShellExecutor.webDavConfig
    // With no folder path the backup goes to the server root, which needs no MKCOL.
    if (config.remoteBasePath.trim('/').isNotEmpty()) {
        val mkcol = Request.Builder().url(webDavFolderUrl(config)).auth(config).method("MKCOL", null).build()
        client.newCall(mkcol).execute().use { response ->
            // 405: the folder is there already
            if (!response.isSuccessful && response.code != 405) return false
        }
    }
    val put = Request.Builder().url(webDavFolderUrl(config) + name).auth(config)
        .put(file.asRequestBody("application/zip".toMediaType())).build()
    client.newCall(put).execute().use { response -> return response.isSuccessful }
}
