/*
 * Runs the main screen and starts the service. The constructor creates the model wrapper and
 * registers three activity-result launchers. Content renders MainScreenKt.MainScreen with
 * remembered callbacks. startVpn either goes straight to startProxyService or first asks for VPN
 * permission through vpnPermissionLauncher. startProxyService makes sure a server GUID is
 * selected, auto-picking the first stored one, before starting the service through
 * RootManagerLogger.startServiceForGuid. onCreate and onResume feed events and reloads into the
 * model returned by getViewModel.
 */
package com.belvetec.ang.ui.main;

import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.hardblockvpn.android.R;
import com.belvetec.ang.util.HbDiag;

import unnamed.Permission;
import unnamed.TextBuilder;
import unnamed.Navigator;
import unnamed.RootManagerLogger;
import unnamed.PermissionLambda;
import unnamed.Toasts;
import unnamed.ComposeLambda2;
import unnamed.AppPrefs;
import unnamed.Defaults;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import kotlin.collections.CollectionsKt;
import unnamed.Composer;
import unnamed.ComposableLambdaInstance;
import unnamed.Coroutine;
import unnamed.BuildersKt;
import unnamed.GroupLoader;
import unnamed.Consumer2;
import androidx.activity.compose.BackHandlerKt;
import unnamed.ScopeUpdate;
import unnamed.ResultWrapper;
import unnamed.ResultCallbackLambda;
import unnamed.MainViewModelLambda;
import unnamed.ViewModelStoreLambda;
import unnamed.SelectionState;
import unnamed.LoadEvent;
import unnamed.SelectedEvent;
import unnamed.ServiceRunnable;
import unnamed.VpnBaseActivity;
import kotlin.jvm.internal.Reflection;
import unnamed.MainLambda;

public final class MainActivity extends VpnBaseActivity {

    /**
     * Elapsed-realtime milliseconds taken just before the VPN permission dialog is launched; it
     * stays 0 until startVpn needs the dialog.
     */
    public long vpnPrepareStartTime;

    public final ResultWrapper mainViewModel;

    public final ActivityResultLauncher vpnPermissionLauncher;

    public final ActivityResultLauncher serverEditorLauncher;

    public final ActivityResultLauncher tertiaryResultLauncher;

    public MainActivity() {
        final MainViewModelLambda factoryProvider = new MainViewModelLambda(this, (byte)0);
        mainViewModel = new ResultWrapper(
            Reflection.getOrCreateKotlinClass(Coroutine.class),
            new ViewModelStoreLambda(this, (byte)0),
            factoryProvider,
            new ViewModelStoreLambda(this, (byte)1)
        );

        // The launchers are registered in the constructor because the activity-result API rejects
        // registration once the activity has reached STARTED; the three callbacks differ only by
        // their tag byte.
        StartActivityForResult vpnPermissionContract = new StartActivityForResult();
        vpnPermissionLauncher = registerForActivityResult(
            vpnPermissionContract,
            new ResultCallbackLambda(this, (byte)0)
        );
        StartActivityForResult serverEditorContract = new StartActivityForResult();
        serverEditorLauncher = registerForActivityResult(
            serverEditorContract,
            new ResultCallbackLambda(this, (byte)1)
        );
        StartActivityForResult tertiaryContract = new StartActivityForResult();
        tertiaryResultLauncher = registerForActivityResult(
            tertiaryContract,
            new ResultCallbackLambda(this, (byte)2)
        );
    }

    @Override
    public final void Content(int flags, Composer composer) {
        composer.startRestartGroup(623960995);
        // This screen compares the activity by instance, and each remember below re-checks
        // changedInstance itself rather than reading bits 4 and 14 of comboFlags.
        int comboFlags = flags | (composer.changedInstance(this) ? 4 : 2);
        boolean guardChanged = (comboFlags & 3) != 2;
        if (composer.shouldExecute(comboFlags & 1, guardChanged)) {
            boolean changedActivity = composer.changedInstance(this);
            Object cached = composer.rememberedValue();
            // The back handler's callback is built once and reused unless the activity instance
            // changed.
            if (changedActivity || cached == Defaults.EMPTY) {
                cached = new MainViewModelLambda(this, (byte)1);
                composer.updateRememberedValue(cached);
            }
            Navigator openDrawer = (Navigator) cached;
            BackHandlerKt.BackHandler(false, openDrawer, composer, 0, 1);

            Coroutine viewModel = getViewModel();
            changedActivity = composer.changedInstance(this);
            cached = composer.rememberedValue();
            if (changedActivity || cached == Defaults.EMPTY) {
                cached = new MainLambda(this, (byte)2);
                composer.updateRememberedValue(cached);
            }
            Consumer2 onMenuAction = (Consumer2) cached;

            changedActivity = composer.changedInstance(this);
            cached = composer.rememberedValue();
            if (changedActivity || cached == Defaults.EMPTY) {
                cached = new MainLambda(this, (byte)3);
                composer.updateRememberedValue(cached);
            }
            Consumer2 onViewAction = (Consumer2) cached;

            MainScreenKt.MainScreen(viewModel, onMenuAction, onViewAction, composer, 8);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate block = composer.endRestartGroup();
        if (block != null) {
            block.block = new ComposeLambda2(this, flags, (byte)25);
        }
    }

    public final void startVpn() {
        // A missing pref_mode counts as VPN mode; any other stored value, such as a proxy-only
        // mode, skips the VPN permission and starts the service directly.
        String mode = AppPrefs.prefsStore().decodeString("pref_mode");
        if (mode != null && !mode.equals("VPN")) {
            RootManagerLogger.logger.logMessage(
                Log.ERROR, "com.example.tunnelclient", "HB-DIAG: mode=proxy-only, starting", null);
            startProxyService();
            return;
        }

        // A null intent means the VPN permission is already granted
        Intent intent = VpnService.prepare(this);
        String msg = "VPN prepare: " + (intent == null ? "granted" : "need dialog");
        RootManagerLogger.logger.logMessage(Log.ERROR, "com.example.tunnelclient", "HB-DIAG: " + msg, null);
        if (intent == null) {
            startProxyService();
            return;
        }
        // The time is stored before launching, so it is already set when the result callback
        // registered in the constructor runs.
        vpnPrepareStartTime = SystemClock.elapsedRealtime();
        vpnPermissionLauncher.launch(intent);
    }

    public final void startProxyService() {
        // The selection comes from the model's current selection state, not from the stored
        // preferences.
        SelectionState selectionState = (SelectionState) getViewModel().stateHolder.selectionFlow.getValue();
        String selected = selectionState.selectedGuid;
        String message = TextBuilder.concat("start: selected=", selected);
        RootManagerLogger.logger.logMessage(
            Log.ERROR, "com.example.tunnelclient",
            "HB-DIAG: " + message, null);
        // Nothing selected yet: fall back to the first stored server
        if (selected == null || selected.length() == 0) {
            String firstGuid = (String) CollectionsKt.firstOrNull(AppPrefs.getServerKeys());
            RootManagerLogger.logger.logMessage(Log.ERROR, "com.example.tunnelclient",
                "HB-DIAG: " + ("start: empty selection, auto-pick first=" + firstGuid), null);
            // With no stored servers, a toast is shown and the service is not started.
            if (firstGuid == null) {
                Toasts.show(this, R.string.title_file_chooser);
                return;
            }
            // The first key is saved as the selection and SelectedEvent tells the model; for
            // example, keys [a, b] with nothing selected make a the selection.
            AppPrefs.setSelectedGuid(firstGuid);
            getViewModel().handleEvent(SelectedEvent.INSTANCE);
        }
        // On API 37 and up the local-network permission is requested, but the request does not
        // block: the service is started right after, whatever the answer.
        if (Build.VERSION.SDK_INT >= 37) {
            requestPermission(Permission.ACCESS_LOCAL_NETWORK, new PermissionLambda((byte)26));
        }
        RootManagerLogger.startServiceForGuid(this, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewModel().handleEvent(LoadEvent.INSTANCE);
        requestPermission(Permission.POST_NOTIFICATIONS, new PermissionLambda((byte)25));
        // The ServiceRunnable runs on a new plain thread, off the main thread, so onCreate returns
        // without waiting for it.
        new Thread(new ServiceRunnable(this, (byte)17)).start();
        // The crash the trap wrote last time, with Copy (HbDiag).
        HbDiag.INSTANCE.maybeShowCrashDialog(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Dereferencing event makes a null event fail at once.
        event.getClass();
        // Gamepad B button moves the app to the background instead of closing it
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reload the selected group when subscriptions were changed elsewhere
        if (AppPrefs.prefsStore().getBoolean("hardblockvpn_subs_dirty", false)) {
            AppPrefs.prefsStore().putBoolean("hardblockvpn_subs_dirty", false);
            getViewModel().setLoading(true);
            Coroutine vm = getViewModel();
            SelectionState selectionState = (SelectionState) vm.stateHolder.selectionFlow.getValue();
            String group = selectionState.groupId;
            // Any earlier subscription job is cancelled before the new one replaces it in
            // subscriptionJob, so only the latest group load is kept.
            if (vm.subscriptionJob != null) {
                vm.subscriptionJob.cancel(null);
            }
            // The loader gets the group id read above and runs on the model's IO dispatcher within
            // the model's scope.
            vm.subscriptionJob = BuildersKt.launch(
                ComposableLambdaInstance.getViewModelScope(vm),
                vm.ioDispatcher, null, new GroupLoader(vm, group, null, (byte)0), 2);
        }
    }

    /**
     * Every use of the model in this class goes through this cast of the wrapper's value.
     */
    public final Coroutine getViewModel() {
        return (Coroutine) mainViewModel.getValue();
    }
}
