/*
 * Copies the MMKV store files of a data folder into a zip and back. createBackup writes every file
 * of <dir>/mmkv as an entry named mmkv/<name>. restoreBackup reads only such entries and replaces
 * the folder's files with them. It then initializes MMKV again so the stores are read from the new
 * files.
 */
package unnamed

import com.belvetec.ang.AngApplication
import com.tencent.mmkv.MMKV
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/** The name of a new backup: backup_ and the time, so that names sort by age. */
fun backupFileName(): String = "backup_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".zip"

/** Writes the app's stores (the files under <[dir]>/mmkv) into the zip [target], as mmkv/<name>. */
fun createBackup(dir: File, target: File): Boolean {
    // A missing mmkv folder gives false and no zip; an empty folder gives an empty zip and true.
    // Subfolders are left out.
    val files = File(dir, "mmkv").listFiles()?.filter { it.isFile } ?: return false
    ZipOutputStream(target.outputStream()).use { zip ->
        for (file in files) {
            zip.putNextEntry(ZipEntry("mmkv/" + file.name))
            file.inputStream().use { it.copyTo(zip) }
            zip.closeEntry()
        }
    }
    return true
}

/**
 * Replaces the app's stores with those in the zip [source] and reads them afresh; false, and the
 * stores as they were, when the zip holds none.
 */
fun restoreBackup(dir: File, source: File): Boolean {
    // The whole zip is read into memory before anything is deleted, so a zip without stores leaves
    // the folder as it was. A name seen twice keeps its last contents.
    val stores = LinkedHashMap<String, ByteArray>()
    ZipInputStream(source.inputStream()).use { zip ->
        while (true) {
            val entry = zip.nextEntry ?: break
            val name = entry.name.removePrefix("mmkv/")
            // Only files directly under mmkv/ count: mmkv/a is kept as a, while mmkv/x/a and
            // other/a are skipped, so no name can reach outside the folder.
            if (!entry.isDirectory && entry.name.startsWith("mmkv/") && name.isNotEmpty() && !name.contains('/')) {
                stores[name] = zip.readBytes()
            }
        }
    }
    if (stores.isEmpty()) return false
    val mmkvDir = File(dir, "mmkv")
    // Store files not in the zip are deleted, so the folder ends up holding exactly the zip's
    // stores.
    mmkvDir.listFiles()?.forEach { it.delete() }
    mmkvDir.mkdirs()
    for ((name, bytes) in stores) {
        File(mmkvDir, name).writeBytes(bytes)
    }
    // The stores read their files again on next use
    MMKV.initialize(AngApplication.application)
    return true
}
