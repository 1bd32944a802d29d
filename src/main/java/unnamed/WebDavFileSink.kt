/*
 * Runs the backup screen's work. Each transfer marks the state busy and does its file and network
 * work on the IO dispatcher through a temporary zip in the app's files folder. It ends through
 * showSuccess or showError, which clear busy, set the message, recount the stored servers and show
 * a toast. The WebDAV account is kept as JSON in the settings store and loaded into uiState at
 * construction. All work runs in viewModelScope, so it stops when the model is cleared.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.belvetec.ang.AngApplication
import com.belvetec.ang.dto.entities.WebDavConfig
import com.belvetec.ang.handler.MmkvManager
import com.google.gson.Gson
import com.hardblockvpn.android.R
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/** What the backup screen shows: the stored WebDAV account, whether a transfer runs, its outcome. */
data class BackupUiState(
    val webDavConfig: WebDavConfig = WebDavConfig(),
    val busy: Boolean = false,
    val message: String? = null,
)

/**
 * The backup screen's model (WebDavFileSink in the Java): backs the app's stores up into a zip
 * and restores them, into a document the user picks or over WebDAV, and cleans up the profile
 * storage. A restore sends [DownloadStatusAction] on [events].
 */
class WebDavFileSink(application: Application) : AndroidViewModel(application) {
    /**
     * The account is read once at construction; later edits go through saveWebDavConfig.
     */
    @JvmField
    val uiState: MutableState<BackupUiState> = mutableStateOf(BackupUiState(loadWebDavConfig()))

    /** How many servers the profile storage holds. */
    @JvmField
    val profiles: MutableState<Int> = mutableStateOf(profileCount())

    /**
     * No replay and no buffer: emit waits for the current collectors, and an event sent while none
     * collects is dropped.
     */
    val events = MutableSharedFlow<Any>()

    fun context(): Context = getApplication()

    fun application(): AngApplication = getApplication()

    private fun filesDir(): File = getApplication<Application>().filesDir

    /**
     * Counts every stored key, so a profile that no group lists still counts (three rather than
     * two in the cleanup case).
     */
    private fun profileCount(): Int = MmkvManager.profileStorage().allKeys().size

    private fun loadWebDavConfig(): WebDavConfig =
        MmkvManager.settingsStorage().decodeString(KEY_WEBDAV_CONFIG)?.let { Gson().fromJson(it, WebDavConfig::class.java) }
            ?: WebDavConfig()

    fun showToast(resId: Int) {
        Toast.makeText(getApplication(), resId, Toast.LENGTH_SHORT).show()
    }

    fun showSuccess(resId: Int) = finish(resId)

    fun showError(resId: Int) = finish(resId)

    /**
     * Shared end of every operation; both outcomes run the same steps, and only the text differs.
     */
    private fun finish(resId: Int) {
        val text = getApplication<Application>().getString(resId)
        uiState.value = uiState.value.copy(busy = false, message = text)
        profiles.value = profileCount()
        Toast.makeText(getApplication(), text, Toast.LENGTH_SHORT).show()
    }

    private fun start() {
        uiState.value = uiState.value.copy(busy = true, message = null)
    }

    /** Removes the profiles no group lists any more (SuspendActionRunner kind 1). */
    fun cleanupProfileStorage() {
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            (SuspendActionRunner(this@WebDavFileSink, null, 1) as suspend CoroutineScope.() -> Unit).invoke(this)
            profiles.value = profileCount()
        }
    }

    /** Writes a backup into the document at [uri]. */
    fun backupTo(uri: Uri) {
        start()
        viewModelScope.launch {
            val done = withContext(Dispatchers.IO) {
                runCatching {
                    // The timestamp gives each run its own temp name; finally removes the temp on
                    // success and failure alike.
                    val temp = File(filesDir(), "backup_${System.currentTimeMillis()}.zip")
                    try {
                        // The document is written only when createBackup returned true. A null
                        // output stream fails the !! check, and runCatching turns that into false.
                        createBackup(filesDir(), temp) && run {
                            context().contentResolver.openOutputStream(uri)!!.use { out -> temp.inputStream().use { it.copyTo(out) } }
                            true
                        }
                    } finally {
                        temp.delete()
                    }
                }.onFailure { RootManagerLogger.logger.logMessage(6, "com.hardblockvpn.android", "Backup failed", it) }.getOrDefault(false)
            }
            if (done) showSuccess(R.string.toast_success) else showError(R.string.toast_failure)
        }
    }

    /** Restores the backup in the document at [uri]. */
    fun restoreFrom(uri: Uri) {
        start()
        viewModelScope.launch {
            val done = withContext(Dispatchers.IO) {
                runCatching {
                    val temp = File(filesDir(), "restore_${System.currentTimeMillis()}.zip")
                    try {
                        // The whole document is first copied to a local file because restoreBackup
                        // reads a File.
                        context().contentResolver.openInputStream(uri)!!.use { input -> temp.outputStream().use { input.copyTo(it) } }
                        restoreBackup(filesDir(), temp)
                    } finally {
                        temp.delete()
                    }
                }.onFailure { RootManagerLogger.logger.logMessage(6, "com.hardblockvpn.android", "Restore failed", it) }.getOrDefault(false)
            }
            if (done) {
                showSuccess(R.string.toast_success)
                // Only a successful restore sends the event; a failed one leaves the screen as it
                // was.
                events.emit(DownloadStatusAction)
            } else {
                showError(R.string.toast_failure)
            }
        }
    }

    /** Stores the WebDAV account. */
    fun saveWebDavConfig(config: WebDavConfig) {
        // The account is stored before any transfer, so it survives even if that transfer fails.
        MmkvManager.settingsStorage().encode(KEY_WEBDAV_CONFIG, Gson().toJson(config))
        uiState.value = uiState.value.copy(webDavConfig = config)
    }

    /** Stores the account, then puts a new backup into its folder. */
    fun uploadToWebDav(config: WebDavConfig) {
        saveWebDavConfig(config)
        start()
        viewModelScope.launch {
            val done = withContext(Dispatchers.IO) {
                val temp = File(filesDir(), "upload_${System.currentTimeMillis()}.zip")
                try {
                    // The top-level transfer functions read these globals, so they are set before
                    // the call below. The new client applies the account's timeout to connecting,
                    // reading, writing and the whole call.
                    ShellExecutor.webDavConfig = config
                    ShellExecutor.okHttpClient = OkHttpClient.Builder()
                        .connectTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
                        .readTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
                        .writeTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
                        .callTimeout(config.timeoutSeconds, TimeUnit.SECONDS)
                        .build()
                    // The two-argument call resolves to the top-level uploadToWebDav, not to this
                    // method. The upload runs only after createBackup succeeded, under the name
                    // backupFileName gives.
                    createBackup(filesDir(), temp) && uploadToWebDav(temp, backupFileName())
                } catch (e: Exception) {
                    RootManagerLogger.logger.logMessage(6, "com.hardblockvpn.android", "WebDAV upload error", e)
                    false
                } finally {
                    temp.delete()
                }
            }
            if (done) showSuccess(R.string.toast_success) else showError(R.string.toast_failure)
        }
    }

    /** Stores the account, then restores the newest backup of its folder (webDavDownload). */
    fun restoreFromWebDav(config: WebDavConfig) {
        saveWebDavConfig(config)
        start()
        // busy stays true until showSuccess or showError runs, which here can only come through
        // the model handed to webDavDownload.
        viewModelScope.launch { webDavDownload(filesDir(), config, this@WebDavFileSink) }
    }

    private companion object {
        const val KEY_WEBDAV_CONFIG = "pref_webdav_config"
    }
}
