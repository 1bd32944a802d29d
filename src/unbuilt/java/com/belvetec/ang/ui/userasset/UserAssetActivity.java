package com.belvetec.ang.ui.userasset;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.hardblockvpn.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import unnamed.ActivityAction;
import unnamed.ActivityHandler;
import unnamed.ActivityLambda;
import unnamed.ApiRequest;
import unnamed.AppLogger;
import unnamed.AppPrefs;
import unnamed.AssetScreen;
import unnamed.AssetViewModel;
import unnamed.ClassUtils;
import unnamed.ComposeLambda;
import unnamed.ComposeLambda2;
import unnamed.ComposeLambda3;
import unnamed.ComposerSentinels;
import unnamed.CoroutineHelpers;
import unnamed.DispatcherHolder;
import unnamed.EmptyMarker;
import unnamed.FeedActions;
import unnamed.FilePickerActivity;
import unnamed.GeoDefaults;
import unnamed.IoDispatcher;
import unnamed.LaunchScope;
import unnamed.LaunchedTask;
import unnamed.ListHelpers;
import unnamed.LocalLibrary;
import unnamed.MutableValue;
import unnamed.ObjectUtils;
import unnamed.ObservedState;
import unnamed.OwnerLambda;
import unnamed.ResultWrapper;
import unnamed.SchedulerDispatcher;
import unnamed.ScopeUpdate;
import unnamed.StateFactory;
import unnamed.StateHolder;
import unnamed.TaskHandle;
import unnamed.Toasts;
import unnamed.UiComposer;
import unnamed.ViewModelScopes;

/**
 * Screen for managing user asset files. It imports picked documents into the asset directory and
 * refreshes geo files from the configured sources.
 */
public final class UserAssetActivity extends FilePickerActivity {
    public static final int $stable = 0;
    public final ResultWrapper viewModel;
    public final StateHolder assetDir;
    public final MutableValue isBusy;
    public final MutableValue geoSources;

    public UserAssetActivity() {
        this.viewModel = new ResultWrapper(
                ClassUtils.kClassOf(AssetViewModel.class),
                new OwnerLambda(this, (byte) 1),
                new OwnerLambda(this, (byte) 0),
                new OwnerLambda(this, (byte) 2));
        this.assetDir = new StateHolder(new ActivityHandler(this, (byte) 0));
        // Not busy and no sources shown until onCreate fills geoSources.
        this.isBusy = StateFactory.create(false);
        this.geoSources = StateFactory.create("");
    }

    // Reads the display name of the picked document, or null if unavailable
    public final String getFileName(Uri uri) {
        try {
            Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // An empty result, where moveToFirst is false, yields null. A missing display-name
                // column throws and is handled below.
                String name = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("_display_name")) : null;
                cursor.close();
                return name;
            }

            return null;
        } catch (Exception e) {
            // Any failure is logged at priority 6, and the caller then falls back to the URI
            // string.
            AppLogger.INSTANCE.log(6, "com.example.android", "Failed to get cursor name", e);
            return null;
        }
    }

    // Cancels any running refresh and starts a new one for the configured geo sources
    public final LaunchedTask updateGeoFiles() {
        AssetViewModel vm = (AssetViewModel) this.viewModel.getValue();
        String stored = AppPrefs.getPrefs().getString("pref_geo_files_sources");
        // An unset preference falls back to the first default source. This fallback must stay in
        // step with the one in onCreate.
        String sources = stored == null ? (String) ListHelpers.first(GeoDefaults.sources) : stored;
        File dir = (File) this.assetDir.getValue();
        TaskHandle previous = vm.job;
        // Cancelling the previous job leaves at most one refresh running. vm.job always holds the
        // latest task.
        if (previous != null) {
            previous.cancel(null);
        }

        LaunchScope scope = ViewModelScopes.viewModelScope(vm);
        SchedulerDispatcher dispatcher = DispatcherHolder.DEFAULT;
        // The refresh runs on the IO dispatcher inside the view model's scope, so it ends when the
        // view model is cleared.
        LaunchedTask task = CoroutineHelpers.launch(scope, IoDispatcher.INSTANCE, null, new ApiRequest(vm, sources, dir, null, (byte) 2), 2);
        vm.job = task;
        return task;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String geoSrc;
        super.onCreate(savedInstanceState);
        String cur = AppPrefs.getPrefs().getString("pref_geo_files_sources");
        if (cur == null) {
            geoSrc = (String) ListHelpers.first(GeoDefaults.sources);
        } else {
            geoSrc = cur;
        }

        this.geoSources.set(geoSrc);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes on every resume, including each return from the file picker.
        this.updateGeoFiles();
    }

    @Override
    public final void Content(int changedFlags, UiComposer composer) {
        composer.startRestartGroup(1032555629);
        int dirty = (composer.changedInstance(this) ? 4 : 2) | changedFlags;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            ObservedState busy = FeedActions.collect(this.isBusy, composer, 0);
            ObservedState geo = FeedActions.collect(this.geoSources, composer, 0);
            LocalLibrary lib = (LocalLibrary) FeedActions.collect(((AssetViewModel) this.viewModel.getValue()).sourcesFlow, composer, 0).getValue();
            boolean busyFlag = (Boolean) busy.getValue();
            String geoVal = (String) geo.getValue();
            List options = ListHelpers.toList(GeoDefaults.sources);
            // Callbacks are recreated only when this activity instance changed
            boolean instanceChanged = (dirty & 0xe) == 4;
            EmptyMarker sentinel = ComposerSentinels.EMPTY;

            Object importCb = composer.rememberedValue();
            if (instanceChanged || importCb == sentinel) {
                importCb = new ActivityHandler(this, (byte) 1);
                composer.updateValue(importCb);
            }

            ComposeLambda onImport = (ComposeLambda) importCb;
            Object addCb = composer.rememberedValue();
            if (instanceChanged || addCb == sentinel) {
                addCb = new ActivityAction(this, (byte) 2);
                composer.updateValue(addCb);
            }

            ComposeLambda2 onAddSource = (ComposeLambda2) addCb;
            Object removeCb = composer.rememberedValue();
            if (instanceChanged || removeCb == sentinel) {
                removeCb = new ActivityHandler(this, (byte) 2);
                composer.updateValue(removeCb);
            }

            ComposeLambda onRemoveSource = (ComposeLambda) removeCb;
            Object removeAllCb = composer.rememberedValue();
            if (instanceChanged || removeAllCb == sentinel) {
                removeAllCb = new ActivityHandler(this, (byte) 3);
                composer.updateValue(removeAllCb);
            }

            ComposeLambda onRemoveAll = (ComposeLambda) removeAllCb;
            Object saveCb = composer.rememberedValue();
            if (instanceChanged || saveCb == sentinel) {
                saveCb = new ActivityHandler(this, (byte) 4);
                composer.updateValue(saveCb);
            }

            ComposeLambda onSaveSources = (ComposeLambda) saveCb;
            Object editCb = composer.rememberedValue();
            if (instanceChanged || editCb == sentinel) {
                editCb = new ActivityHandler(this, (byte) 5);
                composer.updateValue(editCb);
            }

            ComposeLambda onEditSource = (ComposeLambda) editCb;
            Object searchCb = composer.rememberedValue();
            if (instanceChanged || searchCb == sentinel) {
                searchCb = new ActivityAction(this, (byte) 3);
                composer.updateValue(searchCb);
            }

            ComposeLambda2 onSearchChange = (ComposeLambda2) searchCb;
            Object lastCb = composer.rememberedValue();
            if (instanceChanged || lastCb == sentinel) {
                lastCb = new ActivityLambda(this);
                composer.updateValue(lastCb);
            }

            AssetScreen.render(lib, busyFlag, geoVal, options, onImport, onAddSource, onRemoveSource, onRemoveAll, onSaveSources, onEditSource, onSearchChange, (ComposeLambda3) lastCb, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdate scope = composer.endRestartGroup();
        if (!(scope == null)) {
            scope.block = new ActivityLambda(this, changedFlags);
        }

    }

    // Copies the picked document into the asset directory and returns the new file's path
    public final String importFile(Uri uri) throws IOException {
        File dir = (File) this.assetDir.getValue();
        String name = this.getFileName(uri);
        if (name == null) {
            // Without a display name, the whole URI string becomes the file name. Any separators
            // in it are resolved against dir and then checked below.
            name = uri.toString();
        }

        File file = new File(dir, name);
        // Rejects names that resolve outside dir. For example, "../shared_prefs/x.xml"
        // canonicalises to a sibling path and throws here before anything is written.
        if (!isWithinDir(dir, file)) {
            throw new IOException("Invalid file name: " + name);
        }

        InputStream input = this.getContentResolver().openInputStream(uri);
        try {
            // An existing file with the same name is overwritten.
            FileOutputStream output = new FileOutputStream(file);
            try {
                // When the resolver returns no stream, the file is still created or truncated to
                // empty, and success is shown.
                if (input != null) {
                    ObjectUtils.copyTo(input, output);
                }

                Toasts.show(this, R.string.toast_success);
                this.updateGeoFiles();
            } catch (Throwable e) {
                // The output is closed and the original error rethrown, so the outer handler also
                // closes the input.
                CoroutineHelpers.closeFinally(output, e);
                throw e;
            }

            output.close();
        } catch (Throwable e) {
            CoroutineHelpers.closeFinally(input, e);
            throw e;
        }

        CoroutineHelpers.closeFinally(input, null);
        return file.getPath();
    }

    // Checks that the resolved file lies inside the given directory
    private static boolean isWithinDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        // The trailing separator stops a sibling such as "/data/assets2/f" from matching the base
        // "/data/assets".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }
}
