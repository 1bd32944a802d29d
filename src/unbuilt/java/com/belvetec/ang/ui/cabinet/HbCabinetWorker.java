package com.belvetec.ang.ui.cabinet;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CoroutineCallback;
import unnamed.IntParser;
import unnamed.Navigator2;
import unnamed.RetryResult;
import unnamed.SecurePrefs;
import unnamed.StringUtils;
import unnamed.TextCharsets;
import unnamed.TooltipApi26;
import unnamed.WorkEnqueuer;
import unnamed.WorkResults;
import unnamed.tb;

/**
 * Опрашивает сервер на новые системные уведомления и показывает их
 * в системной шторке.
 */
public final class HbCabinetWorker extends CoroutineWorker {

    public HbCabinetWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Object d(CoroutineCallback continuation) {
        Context ctx = this.a;
        Navigator2 tokenStore = new Navigator2(ctx);
        SecurePrefs prefs = tokenStore.prefs;
        String access = tokenStore.accessToken();
        String body = "";
        if (access == null) {
            access = "";
        }
        // A missing or blank token ends as success, so no retry is scheduled.
        if (StringUtils.isBlank(access)) {
            return WorkResults.success();
        }
        try {
            // ── Загружаем новые системные уведомления ─────────────────────────────
            int lastId = prefs.getInt("last_system_notification_id", -1);
            HttpURLConnection connection = (HttpURLConnection) new URL("https://mobile.example/api/mobile/v1/notifications/poll?after_id="
                    + (lastId < 0 ? 0 : lastId)).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(25000);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Authorization", "Bearer ".concat(access));
            int responseCode = connection.getResponseCode();
            InputStream inputStream;
            // Non-2xx bodies come from the error stream. That stream may be null, and then body
            // stays empty.
            if (200 <= responseCode && responseCode < 300) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }
            String text = null;
            if (inputStream != null) {
                Charset charset = TextCharsets.standard;
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                try {
                    text = WorkEnqueuer.readText(reader);
                } catch (Throwable t) {
                    // Close the reader, keeping the original failure
                    tb.B(reader, t);
                    throw t;
                }
                reader.close();
            }
            if (text != null) {
                body = text;
            }
            connection.disconnect();
            // A 401 clears every key in this store, including the stored id and the pending count,
            // and ends without a retry.
            if (responseCode == 401) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.clear();
                editor.apply();
                return WorkResults.success();
            }
            if (200 <= responseCode && responseCode < 300) {
                // A malformed 2xx body throws here and is caught below as a retry.
                JSONObject response = new JSONObject(body);
                if (!response.optBoolean("ok", false)) {
                    return WorkResults.success();
                }
                JSONObject data = response.optJSONObject("data");
                if (data == null) {
                    return WorkResults.success();
                }
                JSONArray items = data.optJSONArray("items");
                if (items == null) {
                    items = new JSONArray();
                }
                // If latest_id is absent, the id that was sent is kept. For example, lastId 42
                // stays 42.
                int latestId = data.optInt("latest_id", lastId);
                if (lastId < 0) {
                    // First poll only remembers the current position
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("last_system_notification_id", latestId);
                    editor.apply();
                    return WorkResults.success();
                }
                if (items.length() == 0) {
                    return WorkResults.success();
                }
                ArrayList<String> messages = new ArrayList<>();
                int length = items.length();
                // Null entries are skipped. A blank subject becomes ExampleApp. A non-blank body,
                // with newlines turned into spaces, is added after an em dash, as in "Update —
                // Servers restart tonight".
                for (int idx = 0; idx < length; idx++) {
                    JSONObject item = items.optJSONObject(idx);
                    if (item != null) {
                        String title = item.optString("subject");
                        if (StringUtils.isBlank(title)) {
                            title = "ExampleApp";
                        }
                        String message = item.optString("body");
                        String summary = StringUtils.trim(IntParser.replace(message, "\n", " ")).toString();
                        if (!StringUtils.isBlank(summary)) {
                            title = title + " \u2014 " + summary;
                        }
                        messages.add(title);
                    }
                }
                // The position advances even when every entry was null.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_system_notification_id", latestId);
                editor.apply();
                if (!messages.isEmpty()) {
                    // This is a running count: a stored 3 plus 2 new gives 5. A sum that overflows
                    // to a negative value is stored as 0.
                    int pending = prefs.getInt("pending_system_notification_count", 0) + messages.size();
                    SharedPreferences.Editor countEditor = prefs.edit();
                    countEditor.putInt("pending_system_notification_count", pending >= 0 ? pending : 0);
                    countEditor.apply();
                    TooltipApi26.showNotifications(ctx, pending, messages);
                }
                return WorkResults.success();
            }
            // Only 5xx responses and exceptions retry. Every other code ends as success.
            if (responseCode >= 500) {
                return new RetryResult();
            }
            return WorkResults.success();
        } catch (Exception e) {
            return new RetryResult();
        }
    }
}
