/*
 * Downloads a WebDAV backup into a timestamped zip in dir, restores from it, and reports the
 * outcome through sink. The config and a new HTTP client are stored in shared ShellExecutor fields
 * before the download step runs.
 */
package unnamed

import com.hardblockvpn.android.R
import com.belvetec.ang.dto.entities.WebDavConfig
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

suspend fun webDavDownload(dir: File, config: WebDavConfig, sink: WebDavFileSink) {
    val tempFile = File(dir, "download_${System.currentTimeMillis()}.zip")
    try {
        // Each call overwrites these shared fields, replacing any client and config left by an
        // earlier call.
        ShellExecutor.webDavConfig = config
        ShellExecutor.okHttpClient = OkHttpClient.Builder().apply {
            connectTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
            readTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
            writeTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
            // callTimeout caps the whole call with the same number of seconds used for each phase.
            callTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
        }.build()
        val fileDownloaded = withContext(Dispatchers.IO) {
            downloadFromWebDav(tempFile)
        }
        if (fileDownloaded) {
            val result = withContext(Dispatchers.IO) {
                restoreBackup(dir, tempFile)
            }
            if (result) {
                sink.showSuccess(R.string.toast_success)
                // DownloadStatusAction is emitted only after both the download and the restore
                // succeed.
                sink.events.emit(DownloadStatusAction)
            } else {
                sink.showError(R.string.toast_failure)
            }
        } else {
            sink.showError(R.string.toast_failure)
        }
    } catch (e: Exception) {
        // Any exception from setup, download or restore is logged and shown as a failure instead
        // of being rethrown.
        RootManagerLogger.logger.logMessage(
            android.util.Log.ERROR,
            "com.example.app",
            "WebDAV download error",
            e
        )
        sink.showError(R.string.toast_failure)
    } finally {
        // The temporary zip is deleted on every path: success, failure or exception.
        tempFile.delete()
    }
}
