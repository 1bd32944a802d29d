/*
 * Manages files in an asset directory: it imports picked documents into it and refreshes it from
 * configured geo sources. The constructor sets up the view model, the directory and two state
 * flows; onCreate seeds geoSources from the saved preference. Each onResume calls updateGeoFiles,
 * which cancels the view model's previous job and launches a new one on the IO dispatcher. Content
 * collects both flows and the view model's sourcesFlow and hands their values plus eight
 * remembered callbacks to AssetScreen.render. importFile copies a document in after checking its
 * name stays inside the directory, then refreshes.
 */
package com.belvetec.ang.ui.userasset;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.hardblockvpn.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import unnamed.ActivityAction;
import unnamed.ActivityHandler;
import unnamed.ActivityLambda;
import unnamed.ApiRequest;
import unnamed.AppLogger;
import unnamed.AppPrefs;
import unnamed.AssetViewModel;
import unnamed.BuildersKt;
import unnamed.ContentScopeLambda;
import unnamed.Defaults;
import unnamed.FilePickerActivity;
import unnamed.GeoDefaults;
import unnamed.LocalLibrary;
import unnamed.Navigator;
import unnamed.ResultWrapper;
import unnamed.ScopeUpdate;
import unnamed.Toasts;
import unnamed.UiComposer;
import unnamed.VmFactoryLambda;

public final class UserAssetActivity extends FilePickerActivity {
    public static final int $stable = 0;
    /**
     * Yields the AssetViewModel on getValue, built from its Kotlin class and three factory lambdas
     * bound to this activity.
     */
    public final ResultWrapper viewModel;
    /**
     * Directory that imports are written into and that each refresh receives; resolved once on
     * first access.
     */
    public final Lazy assetDir;
    /**
     * Starts false; Content collects it as the busy flag passed to the screen.
     */
    public final MutableStateFlow isBusy;
    /**
     * Starts empty and is set in onCreate to the stored source string or the first default.
     */
    public final MutableStateFlow geoSources;

    public UserAssetActivity() {
        this.viewModel = new ResultWrapper(
                Reflection.getOrCreateKotlinClass(AssetViewModel.class),
                new VmFactoryLambda(this, (byte) 1),
                new VmFactoryLambda(this, (byte) 0),
                new VmFactoryLambda(this, (byte) 2));
        this.assetDir = LazyKt.lazy(new ActivityHandler(this, (byte) 0));
        this.isBusy = StateFlowKt.MutableStateFlow(false);
        this.geoSources = StateFlowKt.MutableStateFlow("");
    }

    // Reads the display name of the picked document, or null if unavailable
    public final String getFileName(Uri uri) {
        try {
            // All columns are requested through a null projection with no selection; a null cursor
            // skips straight to returning null.
            Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // An empty result, where moveToFirst is false, yields null. A missing display-name
                // column throws and is handled below, after the cursor is closed.
                try {
                    return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("_display_name")) : null;
                } finally {
                    cursor.close();
                }
            }

            return null;
        } catch (Exception e) {
            // Any failure is logged as an error, and the caller then falls back to the URI
            // string.
            AppLogger.Default.log(Log.ERROR, "com.example.android", "Failed to get cursor name", e);
            return null;
        }
    }

    // Cancels any running refresh and starts a new one for the configured geo sources
    public final Job updateGeoFiles() {
        AssetViewModel vm = (AssetViewModel) this.viewModel.getValue();
        String stored = AppPrefs.settingsStorage().decodeString("pref_geo_files_sources");
        // A missing preference falls back to the first built-in source, the same rule onCreate
        // applies.
        String sources = stored == null ? (String) ArraysKt.first(GeoDefaults.sources) : stored;
        File dir = (File) this.assetDir.getValue();
        // The running job is kept on the view model so the next call can cancel it; two calls in a
        // row leave only the second refresh running.
        Job previous = vm.job;
        if (previous != null) {
            previous.cancel(null);
        }

        // The job runs in the view model's scope, so it survives configuration changes of this
        // activity but is cancelled when the view model is cleared.
        CoroutineScope scope = ViewModelKt.getViewModelScope(vm);
        Job task = BuildersKt.launch(scope, Dispatchers.getIO(), null, new ApiRequest(vm, sources, dir, null, (byte) 2), 2);
        vm.job = task;
        return task;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String geoSrc;
        super.onCreate(savedInstanceState);
        String cur = AppPrefs.settingsStorage().decodeString("pref_geo_files_sources");
        if (cur == null) {
            geoSrc = (String) ArraysKt.first(GeoDefaults.sources);
        } else {
            geoSrc = cur;
        }

        // Seeded once here; the refresh started from onResume reads the preference again on its
        // own.
        this.geoSources.setValue(geoSrc);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the foreground, cancelling any refresh still in progress.
        this.updateGeoFiles();
    }

    @Override
    public final void Content(int changedFlags, UiComposer composer) {
        composer.startRestartGroup(1032555629);
        // changedInstance contributes 4 or 2, ORed with the caller's flags. With flags 0, a new
        // instance gives dirty 4, so (4 & 0xe) == 4 and every callback is rebuilt; an unchanged
        // one gives 2 and the remembered callbacks are reused.
        int dirty = (composer.changedInstance(this) ? 4 : 2) | changedFlags;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            State busy = SnapshotStateKt.collectAsState(this.isBusy, EmptyCoroutineContext.INSTANCE, composer, 0, 0);
            State geo = SnapshotStateKt.collectAsState(this.geoSources, EmptyCoroutineContext.INSTANCE, composer, 0, 0);
            // Only the current value of sourcesFlow is kept, but collecting it makes this
            // composition rerun when the flow emits.
            LocalLibrary lib = (LocalLibrary) SnapshotStateKt.collectAsState(((AssetViewModel) this.viewModel.getValue()).sourcesFlow, EmptyCoroutineContext.INSTANCE, composer, 0, 0).getValue();
            boolean busyFlag = (Boolean) busy.getValue();
            String geoVal = (String) geo.getValue();
            List options = ArraysKt.toList(GeoDefaults.sources);
            // Callbacks are recreated only when this activity instance changed
            boolean instanceChanged = (dirty & 0xe) == 4;
            Object sentinel = Defaults.EMPTY;

            // Each of the eight remember pairs takes the next slot in sequence, so adding,
            // removing or reordering one shifts the slots the later ones read; the EMPTY sentinel
            // marks a slot not yet written.
            Object importCb = composer.rememberedValue();
            if (instanceChanged || importCb == sentinel) {
                importCb = new ActivityHandler(this, (byte) 1);
                composer.updateValue(importCb);
            }

            Navigator onImport = (Navigator) importCb;
            Object addCb = composer.rememberedValue();
            if (instanceChanged || addCb == sentinel) {
                addCb = new ActivityAction(this, (byte) 2);
                composer.updateValue(addCb);
            }

            Function1 onAddSource = (Function1) addCb;
            Object removeCb = composer.rememberedValue();
            if (instanceChanged || removeCb == sentinel) {
                removeCb = new ActivityHandler(this, (byte) 2);
                composer.updateValue(removeCb);
            }

            Function1 onRemoveSource = (Function1) removeCb;
            Object removeAllCb = composer.rememberedValue();
            if (instanceChanged || removeAllCb == sentinel) {
                removeAllCb = new ActivityHandler(this, (byte) 3);
                composer.updateValue(removeAllCb);
            }

            Navigator onRemoveAll = (Navigator) removeAllCb;
            Object saveCb = composer.rememberedValue();
            if (instanceChanged || saveCb == sentinel) {
                saveCb = new ActivityHandler(this, (byte) 4);
                composer.updateValue(saveCb);
            }

            Function1 onSaveSources = (Function1) saveCb;
            Object editCb = composer.rememberedValue();
            if (instanceChanged || editCb == sentinel) {
                editCb = new ActivityHandler(this, (byte) 5);
                composer.updateValue(editCb);
            }

            Function1 onEditSource = (Function1) editCb;
            Object searchCb = composer.rememberedValue();
            if (instanceChanged || searchCb == sentinel) {
                searchCb = new ActivityAction(this, (byte) 3);
                composer.updateValue(searchCb);
            }

            Function1 onSearchChange = (Function1) searchCb;
            Object backCb = composer.rememberedValue();
            if (instanceChanged || backCb == sentinel) {
                backCb = new ActivityLambda(this);
                composer.updateValue(backCb);
            }

            // The values passed here are snapshots for this composition; a new emission from any
            // collected flow triggers a fresh call with updated values.
            AssetScreen.render(lib, busyFlag, geoVal, options, onImport, onAddSource, onRemoveSource, onRemoveAll, onSaveSources, onEditSource, onSearchChange, (Navigator) backCb, composer, 0, 0);
        } else {
            composer.skipToGroupEnd();
        }

        // When a restart scope exists, its block reruns Content with the same changedFlags.
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ContentScopeLambda(this, changedFlags, (byte) 21);
        }

    }

    // Copies the picked document into the asset directory and returns the new file's path
    public final String importFile(Uri uri) throws IOException {
        File dir = (File) this.assetDir.getValue();
        // The URI string stands in as the name when the display name cannot be read.
        String name = this.getFileName(uri);
        if (name == null) {
            name = uri.toString();
        }

        File file = new File(dir, name);
        // With dir /x/assets, a name of ../a resolves to /x/a and is rejected before any stream is
        // opened.
        if (!isWithinDir(dir, file)) {
            throw new IOException("Invalid file name: " + name);
        }

        InputStream input = this.getContentResolver().openInputStream(uri);
        try {
            FileOutputStream output = new FileOutputStream(file);
            try {
                // When openInputStream returns null, nothing is copied, yet an empty file is still
                // created, the success toast shown and a refresh started.
                if (input != null) {
                    ByteStreamsKt.copyTo(input, output, 8192);
                }

                Toasts.show(this, R.string.toast_success);
                this.updateGeoFiles();
            } catch (Throwable e) {
                // On failure the output is closed with the error attached and the error rethrown;
                // the outer handler then closes the input the same way.
                CloseableKt.closeFinally(output, e);
                throw e;
            }

            output.close();
        } catch (Throwable e) {
            CloseableKt.closeFinally(input, e);
            throw e;
        }

        // On success the output is closed first and the input after it, before the path is
        // returned.
        CloseableKt.closeFinally(input, null);
        return file.getPath();
    }

    // Checks that the resolved file lies inside the given directory
    private static boolean isWithinDir(File dir, File file) throws IOException {
        // Canonical paths resolve .. segments and symbolic links before the comparison, so the
        // check uses the real location.
        String base = dir.getCanonicalPath();
        // The separator is appended so that /x/assets2/f does not match /x/assets. The directory
        // path itself, as from an empty name, also fails, because /x/assets lacks the trailing
        // separator.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }
}
