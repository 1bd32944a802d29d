/*
 * Forwards one of the backup screen's three WebDAV buttons to the view model, together with the
 * account the screen passes in.
 */
package unnamed;

import com.belvetec.ang.dto.entities.WebDavConfig;
import com.belvetec.ang.ui.backup.BackupActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The backup screen's WebDAV buttons, each given the account as the screen's fields hold it: kind 0
 * stores it, kind 1 backs up to it, kind 2 restores from it.
 */
public final class BackupHandler implements Function1<Object, Unit> {
    public final BackupActivity activity;
    public final byte kind;

    public BackupHandler(BackupActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Object config) {
        // The view model is fetched on every call rather than kept.
        WebDavFileSink viewModel = this.activity.getViewModel();
        switch (this.kind) {
            case 0:
                // The argument is cast to WebDavConfig, so any other value throws
                // ClassCastException.
                viewModel.saveWebDavConfig((WebDavConfig) config);
                break;
            case 1:
                viewModel.uploadToWebDav((WebDavConfig) config);
                break;
            // Every kind other than 0 and 1 restores.
            default:
                viewModel.restoreFromWebDav((WebDavConfig) config);
                break;
        }
        return Unit.INSTANCE;
    }
}
