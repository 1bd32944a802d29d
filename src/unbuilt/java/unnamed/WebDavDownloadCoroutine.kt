// The rest of WebDavDownloadCoroutine.kt, kept out of the build (see README): a Room library body
// R8 merged into the file. webDavDownload is in the build.
package unnamed

import androidx.room.RoomDatabase
import androidx.room.Transactor
import androidx.room.coroutines.RawConnectionAccessor
import androidx.sqlite.SQLiteConnection

/**
 * Runs [block] on the raw connection behind [transactor].
 */
suspend fun <R> useRawConnection(
    transactor: Transactor,
    block: (SQLiteConnection) -> R,
    database: RoomDatabase,
    isReadOnly: Boolean,
): R {
    // The cast throws ClassCastException if transactor is not a RawConnectionAccessor.
    return block((transactor as RawConnectionAccessor).rawConnection)
}
