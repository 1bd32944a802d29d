/*
 * Polls the cabinet's notifications/poll endpoint with the stored bearer token and turns new items
 * into a single inbox-style system notification. The last seen id and a pending count live in the
 * HbCabinetSession preferences. The very first poll only records the server's latest_id, so it
 * raises no notification. A 401 response clears those preferences, a 5xx response or any exception
 * asks WorkManager to retry, and every other outcome reports success. schedulePeriodic registers
 * the job under a unique name, and showNotifications builds the notification that doWork posts.
 */
package com.belvetec.ang.ui.cabinet;

import android.content.Context;
import android.content.SharedPreferences;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Constraints;
import androidx.work.CoroutineWorker;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.hardblockvpn.android.R;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.StringsKt;

import unnamed.StringUtils;

/**
 * Опрашивает сервер на новые системные уведомления и показывает их
 * в системной шторке.
 */
public final class HbCabinetWorker extends CoroutineWorker {

    public HbCabinetWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        Context ctx = getApplicationContext();
        HbCabinetSession tokenStore = new HbCabinetSession(ctx);
        SharedPreferences prefs = tokenStore.prefs;
        // A null token becomes empty so the blank check covers both cases; without a token the job
        // succeeds and sends no request.
        String access = tokenStore.token();
        String body = "";
        if (access == null) {
            access = "";
        }
        if (StringUtils.isBlank(access)) {
            return ListenableWorker.Result.success();
        }
        try {
            // ── Загружаем новые системные уведомления ─────────────────────────────
            int lastId = prefs.getInt("last_system_notification_id", -1);
            HttpURLConnection connection = (HttpURLConnection) new URL(HbCabinetApi.INSTANCE.baseUrl() + "notifications/poll?after_id="
                    + (lastId < 0 ? 0 : lastId)).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(25000);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Authorization", "Bearer ".concat(access));
            int responseCode = connection.getResponseCode();
            InputStream inputStream;
            // Non-2xx responses are read from getErrorStream, which may be null; body then stays
            // "".
            if (200 <= responseCode && responseCode < 300) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }
            String text = null;
            if (inputStream != null) {
                Charset charset = StandardCharsets.UTF_8;
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                try {
                    text = TextStreamsKt.readText(reader);
                } catch (Throwable t) {
                    // Close the reader, keeping the original failure
                    CloseableKt.closeFinally(reader, t);
                    throw t;
                }
                reader.close();
            }
            if (text != null) {
                body = text;
            }
            connection.disconnect();
            // A 401 clears every key in the session preferences, including
            // last_system_notification_id and the pending count, so the next successful poll is
            // treated as a first poll again.
            if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.clear();
                editor.apply();
                return ListenableWorker.Result.success();
            }
            if (200 <= responseCode && responseCode < 300) {
                // A body that is not a JSON object throws a JSONException, and the outer catch
                // turns it into a retry.
                JSONObject response = new JSONObject(body);
                if (!response.optBoolean("ok", false)) {
                    return ListenableWorker.Result.success();
                }
                JSONObject data = response.optJSONObject("data");
                if (data == null) {
                    return ListenableWorker.Result.success();
                }
                JSONArray items = data.optJSONArray("items");
                if (items == null) {
                    items = new JSONArray();
                }
                // latest_id falls back to the id this poll started from. On a first poll that
                // fallback is -1, so the stored position stays -1 and the next run is again a
                // first poll.
                int latestId = data.optInt("latest_id", lastId);
                if (lastId < 0) {
                    // First poll only remembers the current position
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("last_system_notification_id", latestId);
                    editor.apply();
                    return ListenableWorker.Result.success();
                }
                if (items.length() == 0) {
                    return ListenableWorker.Result.success();
                }
                ArrayList<String> messages = new ArrayList<>();
                int length = items.length();
                for (int idx = 0; idx < length; idx++) {
                    // Non-object entries are skipped. Each object gives one line of the form
                    // subject — body, where a blank subject becomes "ExampleApp" and the body's
                    // newlines turn into spaces before trimming. For example, subject "" and body
                    // " Hi\nthere " give "ExampleApp — Hi there".
                    JSONObject item = items.optJSONObject(idx);
                    if (item != null) {
                        String title = item.optString("subject");
                        if (StringUtils.isBlank(title)) {
                            title = "ExampleApp";
                        }
                        String message = item.optString("body");
                        String summary = StringsKt.trim(StringsKt.replace(message, "\n", " ", false)).toString();
                        if (!StringUtils.isBlank(summary)) {
                            title = title + " \u2014 " + summary;
                        }
                        messages.add(title);
                    }
                }
                // The position advances to latestId even when no item produced a line.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_system_notification_id", latestId);
                editor.apply();
                if (!messages.isEmpty()) {
                    // The count accumulates across polls, and this class resets it only through
                    // the 401 clear; for example, 2 pending plus 3 new gives 5. A negative sum is
                    // stored as 0, but showNotifications receives the sum as computed.
                    int pending = prefs.getInt("pending_system_notification_count", 0) + messages.size();
                    SharedPreferences.Editor countEditor = prefs.edit();
                    countEditor.putInt("pending_system_notification_count", pending >= 0 ? pending : 0);
                    countEditor.apply();
                    showNotifications(ctx, pending, messages);
                }
                return ListenableWorker.Result.success();
            }
            // Server errors are retried, while other non-2xx codes such as 404 end as success and
            // are not retried.
            if (responseCode >= 500) {
                return ListenableWorker.Result.retry();
            }
            return ListenableWorker.Result.success();
        } catch (Exception e) {
            return ListenableWorker.Result.retry();
        }
    }

    /** Polls every 15 minutes (WorkManager's shortest period) while the network is up, once per name. */
    public static void schedulePeriodic(Context context) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(HbCabinetWorker.class, 15, TimeUnit.MINUTES)
                .setConstraints(constraints).build();
        // KEEP leaves an existing job with this name untouched, so calling this on every start
        // does not restart its 15-minute schedule.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("hardblock_notification_periodic", ExistingPeriodicWorkPolicy.KEEP, request);
    }

    /** The system notification (id 4101) of the new messages; a tap opens the cabinet's notifications. */
    static void showNotifications(Context context, int pending, List<String> messages) {
        String channel = "hb_cabinet_notifications";
        // Notification channels exist only from Android O; re-creating the channel with the same
        // id on each call keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(channel, context.getString(R.string.hb_cab_notif), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // CLEAR_TOP brings an existing HbCabinetActivity in the task forward and drops the
        // activities above it, instead of stacking a new copy.
        Intent open = new Intent(context, HbCabinetActivity.class).putExtra("hb_cab_open_notifications", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        for (String message : messages) {
            style.addLine(message);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.hb_cab_notifications)
                .setContentTitle(context.getString(R.string.hb_cab_notif))
                .setContentText(messages.get(messages.size() - 1))
                .setNumber(pending)
                .setStyle(style)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 4101, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        // The fixed id 4101 makes each post replace the previous notification, while setNumber
        // shows the accumulated pending count.
        NotificationManagerCompat.from(context).notify(null, 4101, builder.build());
    }
}
