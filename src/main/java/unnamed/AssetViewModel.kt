/*
 * Holds the geo files screen's state in one StateFlow of LocalLibrary and keeps the extra download
 * addresses in an MMKV store. Adding, removing and editing an address all end in setSources, which
 * writes the list as one newline-joined string and publishes it; the flow starts from that string
 * read back. update runs on a background thread and downloads each address into a folder. It posts
 * its start and end states to the main thread through show, and job lets a newer update stop an
 * older one between files.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * What the geo files screen shows: the files of the asset folder, the addresses of the other
 * files to download, whether an update runs, and how the last one went (downloaded of tried).
 */
data class LocalLibrary(
    val files: List<File> = emptyList(),
    val sources: List<String> = emptyList(),
    val updating: Boolean = false,
    val downloaded: Int = -1,
    val tried: Int = 0,
)

/** The geo files screen's view model; the file addresses are kept in the MMKV store "ASSET". */
class AssetViewModel : ViewModel() {
    /** The running update; a new one cancels it. */
    @JvmField
    var job: Job? = null

    /**
     * show posts its changes to this main-looper handler, so the flow is written only on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    val sourcesFlow = MutableStateFlow(LocalLibrary(sources = storedSources()))

    fun addSource(url: String) {
        val text = url.trim()
        // An address already in the list moves to the end instead of appearing twice: [a, b] plus
        // a gives [b, a]. Blank input is ignored.
        if (text.isNotEmpty()) setSources(library().sources.filter { it != text } + text)
    }

    /**
     * Subtracting an element from a list removes only its first equal entry.
     */
    fun removeSource(url: String) = setSources(library().sources - url)

    fun editSource(old: String, new: String) {
        val text = new.trim()
        // A blank new text deletes the entry, and an edit that equals another entry merges the
        // two: [a, b] with a edited to b gives [b].
        setSources(library().sources.map { if (it == old) text else it }.filter { it.isNotEmpty() }.distinct())
    }

    fun setSources(sources: List<String>) {
        // An address must not contain a newline, because storedSources splits the stored string on
        // it again.
        storage().encode(KEY_SOURCES, sources.joinToString("\n"))
        sourcesFlow.value = library().copy(sources = sources)
    }

    /**
     * Downloads geosite.dat and geoip.dat from the folder [source] and each file address of the
     * list into [dir], each under the last part of its address; a file is replaced only by a
     * complete answer. Runs on the caller's (IO) thread.
     */
    fun update(source: String, dir: File) {
        val base = source.trim().trimEnd('/')
        // Trailing slashes are dropped so each join has one slash: a source "base/" gives
        // "base/geosite.dat" and "base/geoip.dat", ahead of the stored addresses.
        val urls = (if (base.isEmpty()) emptyList() else GEO_FILES.map { "$base/$it" }) + library().sources
        val before = listFiles(dir)
        show { it.copy(files = before, updating = true) }
        var downloaded = 0
        for (url in urls) {
            // Cancellation is checked only between files, so a download that has started runs to
            // its end.
            if (job?.isCancelled == true) return
            if (download(url, dir)) downloaded++
        }
        val files = listFiles(dir)
        // tried counts every address, so 3 of 5 means two failed.
        show { it.copy(files = files, updating = false, downloaded = downloaded, tried = urls.size) }
    }

    /** The screen's state changes on the main thread, where the screen reads it. */
    private fun show(change: (LocalLibrary) -> LocalLibrary) {
        // change is applied to the flow's value when the post runs, not when show is called, so a
        // source edit made in between is kept.
        mainHandler.post { sourcesFlow.value = change(library()) }
    }

    private fun library(): LocalLibrary = sourcesFlow.value

    private fun download(url: String, dir: File): Boolean {
        // The query is cut off first and the last path part becomes the file name:
        // ".../geoip.dat?v=2" is saved as geoip.dat.
        val name = url.substringBefore('?').substringAfterLast('/')
        val target = File(dir, name)
        // An empty name, or one such as ".." whose canonical parent is not dir, is refused, so
        // nothing is written outside dir.
        if (name.isEmpty() || target.canonicalFile.parentFile != dir.canonicalFile) return false
        val part = File(dir, "$name.part")
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = 15_000
                connection.readTimeout = 15_000
                if (connection.responseCode !in 200..299) return false
                // The body goes to name.part, so the old file stays in place until renameTo
                // replaces it.
                connection.inputStream.use { input -> part.outputStream().use { input.copyTo(it) } }
            } finally {
                connection.disconnect()
            }
            part.renameTo(target)
        } catch (e: Exception) {
            RootManagerLogger.logger.logMessage(5, "com.hardblockvpn.android", "Geo file $url not downloaded", e)
            // A failed or cut-off transfer leaves no .part file behind.
            part.delete()
            false
        }
    }

    private fun listFiles(dir: File): List<File> =
        dir.listFiles()?.filter { it.isFile && !it.name.endsWith(".part") }?.sortedBy { it.name }.orEmpty()

    private companion object {
        const val KEY_SOURCES = "sources"
        val GEO_FILES = listOf("geosite.dat", "geoip.dat")

        fun storage(): MMKV = MMKV.mmkvWithID("ASSET")

        fun storedSources(): List<String> =
            storage().decodeString(KEY_SOURCES).orEmpty().split('\n').filter { it.isNotBlank() }
    }
}
