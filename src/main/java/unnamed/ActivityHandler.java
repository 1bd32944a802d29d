/*
 * Wires the geo files screen to its view model and to the activity. Kinds 0, 1 and 3 are called
 * without a value through execute, kinds 2, 4 and 5 with one through invoke, and a kind called the
 * wrong way throws UnsupportedOperationException. Address changes go to the AssetViewModel the
 * activity holds, while the typed source goes through useSource to the settings store and the
 * activity's geoSources state. Edits and a new source start updateGeoFiles at once, but removing
 * one or all addresses does not.
 */
package unnamed;

import android.net.Uri;

import com.belvetec.ang.ui.userasset.UserAssetActivity;

import java.io.File;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The geo files screen's callbacks: kind 0 gives the asset folder, 1 imports a picked document,
 * 2 removes a file address, 3 removes them all, 4 uses the typed source, 5 edits a file address
 * (old and new as a Pair).
 */
public final class ActivityHandler implements Navigator, Function1 {
    public final UserAssetActivity activity;
    public final byte kind;

    public ActivityHandler(UserAssetActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0:
                return new File(ClipboardWriter.userAssetPath(this.activity));
            case 1:
                // Busy is set before the picker opens and cleared in the finally block, so the
                // progress bar goes away after a null uri, a finished import or a failed one.
                this.activity.isBusy.setValue(true);
                this.activity.pickFile(uri -> {
                    try {
                        if (uri != null) {
                            this.activity.importFile(uri);
                        }
                    } catch (Exception e) {
                        // Level 6 is Android's ERROR. The user sees the exception message as an
                        // error toast, or "null" when the exception has no message.
                        AppLogger.Default.log(6, "com.example.android", "Import failed", e);
                        Toasts.showError(this.activity, String.valueOf(e.getMessage()));
                    } finally {
                        this.activity.isBusy.setValue(false);
                    }
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            case 3:
                // Only the address list is cleared here; no file is removed and no update starts.
                viewModel().setSources(java.util.Collections.emptyList());
                return Unit.INSTANCE;
            default:
                throw new UnsupportedOperationException("ActivityHandler kind " + this.kind);
        }
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 2:
                // Unlike an edit, a removal does not start an update.
                viewModel().removeSource((String) value);
                break;
            case 4:
                useSource(this.activity, (String) value);
                break;
            case 5:
                Pair edit = (Pair) value;
                // The Pair carries the old address first and the new one second, as the dialog
                // builds it.
                viewModel().editSource((String) edit.getFirst(), (String) edit.getSecond());
                this.activity.updateGeoFiles();
                break;
            default:
                throw new UnsupportedOperationException("ActivityHandler kind " + this.kind);
        }
        return Unit.INSTANCE;
    }

    /** Stores the source the geo files come from and updates them from it. */
    public static void useSource(UserAssetActivity activity, String source) {
        // The trimmed text is stored under "pref_geo_files_sources" and set on geoSources before
        // the update starts, so both hold the same value; for example, " a " is kept as "a".
        String text = source.trim();
        AppPrefs.settingsStorage().encode("pref_geo_files_sources", text);
        activity.geoSources.setValue(text);
        activity.updateGeoFiles();
    }

    private AssetViewModel viewModel() {
        return (AssetViewModel) this.activity.viewModel.getValue();
    }
}
