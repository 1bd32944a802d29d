/*
 * Shows connection statistics for the selected server. onCreate captures that server's name,
 * subtitle, route and test delay in statsInfo before calling super.onCreate, then registers
 * receiver for one action, which onDestroy unregisters along with cancelling statsJob. Content
 * keeps elapsed, speed, totals and running state in remembered slots, hands them to a
 * StatsPollingCoroutine effect and renders them inside a scaffold. restartSession starts a new run
 * under a fresh sessionId, moving vpnState to waiting and replacing any earlier statsJob.
 */
package com.belvetec.ang.ui.stats;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.hardblockvpn.android.R;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.ServerAffiliationInfo;

import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.core.content.ContextCompat;

import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.util.HbStats;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

import unnamed.AppHelpers;
import unnamed.AppPrefs;
import unnamed.AppStatus;
import unnamed.BaseComposeActivity;
import unnamed.BuildersKt;
import unnamed.ComposeUtils;
import unnamed.Composer;
import unnamed.Defaults;
import unnamed.EffectBlock;
import unnamed.FlowBuilders;
import unnamed.LogLambda;
import unnamed.RootManagerLogger;
import unnamed.ScaffoldLayout;
import unnamed.ScopeUpdate;
import unnamed.StateFactory;
import unnamed.StatsBodyLambda;
import unnamed.StatsInfo;
import unnamed.StatsPollingCoroutine;
import unnamed.StatsReceiver;
import unnamed.StatsScreenLambda;
import unnamed.StringUtils;
import unnamed.TableQuery;
import unnamed.UnitValue;
import unnamed.ConnectionTestState;
import unnamed.ConnectionTestWaiting;
import unnamed.ConnectionTestNone;

public final class HbStatsActivity extends BaseComposeActivity {
    /**
     * Starts as ConnectionTestNone; restartSession treats ConnectionTestWaiting as a run in
     * progress and will not start another.
     */
    public final MutableState vpnState;
    /**
     * Empty until restartSession stores a random UUID string here.
     */
    public String sessionId;
    public final MutableState statusText;
    public final MutableState startTime;
    /**
     * At most one job is tracked: restartSession cancels the previous one before storing a new
     * one, and onDestroy cancels and clears it.
     */
    public Job statsJob;
    public final StatsReceiver receiver;
    /**
     * Null when no server is selected or its profile fails to decode.
     */
    public StatsInfo statsInfo;

    public HbStatsActivity() {
        this.vpnState = StateFactory.mutableStateOf(ConnectionTestNone.INSTANCE);
        this.sessionId = "";
        this.statusText = StateFactory.mutableStateOf("");
        this.startTime = StateFactory.mutableStateOf(-1L);
        this.receiver = new StatsReceiver(this, (byte) 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        StatsInfo info = null;
        String guid = MmkvManager.INSTANCE.getSelectServer();

        ProfileItem profile = guid != null ? AppPrefs.decodeProfile(guid) : null;
        if (guid != null && profile != null) {
            String profileName = profile.getRemarks();
            if (StringUtils.isBlank(profileName)) {
                profileName = getString(R.string.value_unknown);
            }

            String description = null; // servers have no description in this version
            // description is always null here, so the subtitle is always the profile's
            // subscription name from AppStatus.subscriptionName.
            String subtitle = description == null ? AppStatus.subscriptionName(profile) : description;

            String route = ComposeUtils.describeRoute(profile);
            ServerAffiliationInfo affiliation = MmkvManager.INSTANCE.decodeServerAffiliationInfo(guid);
            // No affiliation record gives a delay of 0.
            long delayMillis = affiliation != null ? affiliation.getTestDelayMillis() : 0L;

            info = new StatsInfo(delayMillis, profileName, subtitle, route);
        }

        // Set before super.onCreate, so it is already in place for anything the base onCreate
        // composes.
        this.statsInfo = info;
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("com.hardblockvpn.android.action.activity");
        // Receiver registration flag depends on the API level.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? ContextCompat.RECEIVER_EXPORTED : ContextCompat.RECEIVER_NOT_EXPORTED;
        ContextCompat.registerReceiver(this, receiver, filter, flags);
    }

    @Override
    public final void onDestroy() {
        try {
            this.unregisterReceiver(this.receiver);
        } catch (Throwable ex) {
            // The receiver may not be registered.
        }

        Job job = this.statsJob;
        if (job != null) {
            job.cancel(null);
        }

        this.statsJob = null;
        super.onDestroy();
    }

    @Override
    public final void Content(int i, Composer composer) {
        composer.startRestartGroup(743750983);
        int dirty = (composer.changedInstance(this) ? 4 : 2) | i;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Object remembered = composer.rememberedValue();
            // These four slots have no key, so they are filled only once, on the first
            // composition, and keep their states afterwards.
            if (remembered == Defaults.EMPTY) {
                remembered = StateFactory.mutableStateOf(0L);
                composer.updateRememberedValue(remembered);
            }

            MutableState elapsedSeconds = (MutableState) remembered;
            remembered = composer.rememberedValue();
            if (remembered == Defaults.EMPTY) {
                remembered = StateFactory.mutableStateOf(new HbStats.Quad());
                composer.updateRememberedValue(remembered);
            }

            MutableState speed = (MutableState) remembered;
            remembered = composer.rememberedValue();
            if (remembered == Defaults.EMPTY) {
                // totals and aliveState start from HbStats snapshots taken at first composition;
                // the polling coroutine below receives all four states.
                remembered = StateFactory.mutableStateOf(HbStats.INSTANCE.totals());
                composer.updateRememberedValue(remembered);
            }

            MutableState totals = (MutableState) remembered;
            remembered = composer.rememberedValue();
            if (remembered == Defaults.EMPTY) {
                remembered = StateFactory.mutableStateOf(HbStats.INSTANCE.isRunning());
                composer.updateRememberedValue(remembered);
            }

            MutableState aliveState = (MutableState) remembered;
            boolean changed = composer.changedInstance(this);
            remembered = composer.rememberedValue();
            if (changed || remembered == Defaults.EMPTY) {
                // Rebuilt when this activity instance is reported changed, capturing the four
                // states so the effect works on the same objects Content reads.
                StatsPollingCoroutine pollingLogic = new StatsPollingCoroutine(this, speed, totals, aliveState, elapsedSeconds, null);
                composer.updateRememberedValue(pollingLogic);
                remembered = pollingLogic;
            }

            AppHelpers.rememberEffect((EffectBlock) remembered, composer, UnitValue.INSTANCE);
            StatsInfo localStatsInfo = this.statsInfo;
            ConnectionTestState localVpnState = (ConnectionTestState) this.vpnState.getValue();
            String localStatusText = (String) this.statusText.getValue();
            long localStartTime = ((Number) this.startTime.getValue()).longValue();
            // The text is recomputed only when elapsedSeconds holds a new value, yet it is derived
            // from HbStats.elapsedMillis, not from that state.
            changed = composer.changed(((Number) elapsedSeconds.getValue()).longValue());
            remembered = composer.rememberedValue();
            if (changed || remembered == Defaults.EMPTY) {
                long secs = HbStats.INSTANCE.elapsedMillis() / 1000L;
                // A negative elapsed time is clamped to zero, giving 00:00:00.
                if (secs < 0L) {
                    secs = 0L;
                }

                // For 3725000 ms: secs 3725, hours 1, minutes 125 / 60 = 2, seconds 5, so
                // 01:02:05; hours do not wrap, so 90000 s gives 25:00:00.
                long hours = secs / 3600L;
                long minutes = secs % 3600L / 60L;
                long seconds = secs % 60L;
                // Locale.US fixes the digit characters regardless of the device locale.
                remembered = String.format(Locale.US, "%02d:%02d:%02d", Arrays.copyOf(new Object[]{hours, minutes, seconds}, 3));
                composer.updateRememberedValue(remembered);
            }

            String localElapsedText = (String) remembered;
            // Insets of 0 on all four sides are passed to the scaffold call below.
            WindowInsets insets = WindowInsetsKt.WindowInsets(0, 0, 0, 0);
            // One lambda slot gets a StatsScreenLambda and the body gets a StatsBodyLambda
            // capturing values read above in this composition, including statusText, startTime and
            // vpnState.
            ScaffoldLayout.scaffold(null, ComposableLambdaKt.rememberComposableLambda(-1044074493, true, new StatsScreenLambda(this), composer, 54), null, null, null, 0, 0L, 0L, insets, ComposableLambdaKt.rememberComposableLambda(1380573144, true, new StatsBodyLambda(localStatsInfo, localVpnState, this, localElapsedText, aliveState, speed, totals, localStartTime, localStatusText), composer, 54), composer, 805306416, 253);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new StatsScreenLambda(this, i);
        }
    }

    /**
     * Does nothing unless HbStats reports running and vpnState is not already
     * ConnectionTestWaiting, so a second call during a run is ignored.
     */
    public final void restartSession() {
        if (HbStats.INSTANCE.isRunning()) {
            ConnectionTestState localVpnState = (ConnectionTestState) this.vpnState.getValue();
            if (!Intrinsics.areEqual(localVpnState, ConnectionTestWaiting.INSTANCE)) {
                // The same fresh id is stored, given to the TableQuery coroutine and passed with
                // the ordered message, tying all three to this run.
                String sid = UUID.randomUUID().toString();
                this.sessionId = sid;
                this.setVpnState(ConnectionTestWaiting.INSTANCE);
                Job job = this.statsJob;
                if (job != null) {
                    // Cancelling first stops the earlier job before its reference is overwritten.
                    job.cancel(null);
                }

                this.statsJob = BuildersKt.launch(FlowBuilders.scopeOf(this), null, null, new TableQuery(this, sid, null, (byte) 0), 3);
                RootManagerLogger.sendOrderedMessage(6, new LogLambda(this, sid, (byte) 23), this, sid);
            }
        }
    }

    /**
     * Writes the MutableState that Content reads, so the new value is picked up on the next
     * composition.
     */
    public final void setVpnState(ConnectionTestState state) {
        this.vpnState.setValue(state);
    }

    public static final int $stable = 0;
}
