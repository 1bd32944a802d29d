/*
 * Turns one of the backup screen's two local buttons into a document picker launch, chosen by
 * kind.
 */
package unnamed;

import com.belvetec.ang.ui.backup.BackupActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The backup screen's local buttons: kind 0 picks where a new backup goes, kind 1 the backup to restore. */
public final class BackupCallback implements Function0<Unit> {
    public final BackupActivity activity;
    public final byte kind;

    public BackupCallback(BackupActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        if (this.kind == 0) {
            // The picker suggests the time-stamped name from backupFileName.
            this.activity.getCreateBackupDocument().launch(BackupArchiveKt.backupFileName());
        } else {
            // Every kind other than 0 opens a backup, and both zip and generic binary types are
            // offered.
            this.activity.getOpenBackupDocument().launch(new String[]{"application/zip", "application/octet-stream"});
        }
        return Unit.INSTANCE;
    }
}
