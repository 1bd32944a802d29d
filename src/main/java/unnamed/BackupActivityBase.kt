/*
 * Registers the system document pickers of the local backup and passes a chosen file's URI on to
 * the screen's view model.
 */
package unnamed

import androidx.activity.result.contract.ActivityResultContracts

/**
 * Base of the backup screen: the document pickers of the local backup, a new zip to write the
 * backup into and a zip to restore.
 */
abstract class BackupActivityBase : BaseComposeActivity() {
    /**
     * Registered as a field, so this happens while the activity is constructed. A cancelled picker
     * gives a null URI, which is ignored.
     */
    val createBackupDocument = registerForActivityResult(ActivityResultContracts.CreateDocument("application/zip")) { uri ->
        if (uri != null) getViewModel().backupTo(uri)
    }

    val openBackupDocument = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) getViewModel().restoreFrom(uri)
    }

    abstract fun getViewModel(): WebDavFileSink
}
