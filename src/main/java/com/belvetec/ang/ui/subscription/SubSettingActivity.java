package com.belvetec.ang.ui.subscription;

import android.content.Intent;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelProvider;

import com.belvetec.ang.dto.SubscriptionUpdateMessage;
import com.belvetec.ang.dto.entities.SubscriptionCache;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.AppPrefs;
import unnamed.ComposeActivity;
import unnamed.RootManagerLogger;
import unnamed.SubSettingCallback;
import unnamed.SubscriptionsViewModel;
import unnamed.UiComposer;

/**
 * The subscription list: edit (SubSettingCallback type 0), delete (type 1; asks first when the
 * setting pref_confirm_remove is on), copy the id (type 2); its top bar adds a subscription and
 * updates every subscription that has a URL (SubscriptionUpdateService).
 */
public final class SubSettingActivity extends ComposeActivity {
    public static final int $stable = 0;

    private SubscriptionsViewModel viewModel;

    public SubscriptionsViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(SubscriptionsViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the editor: show what it stored
        getViewModel().reload();
    }

    @Override
    public void Content(int changed, UiComposer composer) {
        State list = SnapshotStateKt.collectAsState(getViewModel().state.flow, null, composer, 0, 1);
        boolean confirmRemove = AppPrefs.storage().getBoolean("pref_confirm_remove", false);
        SubscriptionScreensKt.SubSettingScreen((List<SubscriptionCache>) list.getValue(), confirmRemove,
                (Function0<Unit>) () -> { finish(); return Unit.INSTANCE; },
                (Function0<Unit>) () -> { startActivity(new Intent(this, SubEditActivity.class)); return Unit.INSTANCE; },
                (Function0<Unit>) () -> { updateAll(); return Unit.INSTANCE; },
                new SubSettingCallback(this, (byte) 0), new SubSettingCallback(this, (byte) 1), new SubSettingCallback(this, (byte) 2),
                composer, 0);
    }

    /** Asks the update service to update every subscription that has a URL. */
    private void updateAll() {
        ArrayList<String> ids = new ArrayList<>();
        for (SubscriptionCache sub : getViewModel().subscriptions) {
            if (sub.getSubscription().getUrl().length() != 0) {
                ids.add(sub.getGuid());
            }
        }
        if (!ids.isEmpty()) {
            RootManagerLogger.startSubscriptionService(this, new SubscriptionUpdateMessage(8, ids));
        }
    }
}
