/*
 * Keeps the running service's foreground notification: startForegroundNotification builds it and
 * stores the builder in a static field, refreshForegroundNotification re-posts it,
 * updateNotificationSpeed rewrites its icon and text from traffic rates, and
 * stopNotificationService removes it and clears the shared state. The service is looked up on each
 * call through a soft reference from CoreServiceManager, and start, refresh and stop return early
 * when that lookup gives null. startSpeedMonitor launches a background coroutine only when none is
 * stored in speedJob, and appendSpeedRow formats one line of speeds.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.hardblockvpn.android.R;
import com.belvetec.ang.core.CoreServiceManager;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.ui.main.MainActivity;
import com.belvetec.ang.util.HbStats;
import com.belvetec.ang.util.HbSubInfo;

import java.lang.ref.SoftReference;

import kotlin.internal.ProgressionUtilKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * The in-build piece of unnamed.CollectionUtils: the foreground notification of the running
 * service, with the stop and restart actions and the live speed. The rest of this merged class
 * stands in src/unbuilt/java/unnamed/CollectionUtils.java (see README).
 */
public abstract class CollectionUtils {
    public static long startTime;
    /**
     * Shared by start, refresh, update and stop; null means no notification exists, so
     * updateNotificationSpeed returns early and refresh builds a new one.
     */
    public static NotificationCompat.Builder notificationBuilder;
    /**
     * While non-null, startSpeedMonitor will not launch a second job; stop cancels it and sets it
     * back to null so a later start can launch again.
     */
    public static Job speedJob;
    /**
     * Filled lazily by updateNotificationSpeed and cleared on stop, so the next session looks the
     * manager up again.
     */
    public static NotificationManager notificationManager;
    public static HbStats.Quad sessionState;

    public static void stopNotificationService() {
        Service service = getActiveService();
        if (service == null) return;

        // This also removes the notification; the static state below is cleared only when a
        // service was found.
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
        notificationBuilder = null;
        Job job = speedJob;
        if (job != null) job.cancel(null);
        speedJob = null;
        notificationManager = null;
    }

    /**
     * 刷新通知服务（重发前台通知）
     */
    public static void refreshForegroundNotification() {
        Service service = getActiveService();
        if (service == null) return;
        Notification notification = notificationBuilder != null
                ? notificationBuilder.build()
                : null;
        // With no stored builder, a new notification is built with no profile, so its title falls
        // back to the app name.
        if (notification == null) {
            startForegroundNotification(null);
            return;
        }
        service.startForeground(1, notification);
    }

    public static Service getActiveService() {
        // The soft reference may have been cleared by the garbage collector, or the control may be
        // absent; both give null.
        SoftReference serviceRef = CoreServiceManager.getServiceControl();
        if (serviceRef != null) {
            ServiceControl control = (ServiceControl) serviceRef.get();
            if (control != null) {
                return control.getService();
            }
        }
        return null;
    }

    public static void startForegroundNotification(ProfileItem profile) {
        Service activeService = getActiveService();
        if (activeService == null) return;

        // Each start resets the timer and replaces sessionState with a new, empty one.
        startTime = System.currentTimeMillis();
        sessionState = new HbStats.Quad();

        // 主界面 Intent
        Intent intent = new Intent(activeService, MainActivity.class);
        // Request codes 0, 1 and 2 keep the three PendingIntents apart: stop and restart share
        // action and package and differ only in an extra, which Android ignores when matching, so
        // under one code FLAG_UPDATE_CURRENT would make both buttons send the later extra.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(
                activeService, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // 停止 VPN Action
        Intent stopIntent = new Intent("com.hardblockvpn.android.action.service");
        stopIntent.setPackage("com.hardblockvpn.android");
        // The receiver tells stop from restart only by this "key" extra, 4 here and 5 below.
        stopIntent.putExtra("key", 4);
        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(
                activeService, 1, stopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // 重启 VPN Action
        Intent restartIntent = new Intent("com.hardblockvpn.android.action.service");
        restartIntent.setPackage("com.hardblockvpn.android");
        restartIntent.putExtra("key", 5);
        PendingIntent restartPendingIntent = PendingIntent.getBroadcast(
                activeService, 2, restartIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // 创建通知
        String channelId;
        // Channels exist only from Android O, and creating one with an existing id does not change
        // its importance, so this can run on every start; older versions ignore the empty channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Service svc = getActiveService();
            channelId = "CORE_M_CH_ID_V2";
            if (svc != null) {
                NotificationManager channelManager = (NotificationManager) svc.getSystemService(Context.NOTIFICATION_SERVICE);
                channelManager.createNotificationChannel(new android.app.NotificationChannel(
                        "CORE_M_CH_ID_V2",
                        svc.getString(R.string.notification_channel_service),
                        NotificationManager.IMPORTANCE_LOW
                ));
            }
        } else {
            channelId = "";
        }
        NotificationCompat.Builder notification = new NotificationCompat.Builder(activeService, channelId);
        notification.setSmallIcon(R.drawable.ic_stat_name);
        // A profile with no remarks, or no profile at all, gets the app name as title.
        String title = profile != null ? profile.getRemarks() : null;
        if (title == null) {
            title = activeService.getString(R.string.app_name);
            title.getClass();
        }
        notification.setContentTitle(title);
        // With ongoing set the user cannot swipe it away, and only-alert-once keeps the later
        // speed updates from alerting again.
        notification.setPriority(-1);
        notification.setOngoing(true);
        notification.setShowWhen(false);
        notification.setOnlyAlertOnce(true);
        notification.setContentIntent(mainPendingIntent);
        notification.addAction(R.drawable.ic_delete_24dp, activeService.getString(R.string.notification_action_stop_v2ray), stopPendingIntent);
        notification.addAction(R.drawable.ic_restore_24dp, activeService.getString(R.string.title_service_restart), restartPendingIntent);
        // Stored so updates and refreshes reuse this builder with its actions.
        notificationBuilder = notification;

        activeService.startForeground(1, notification.build());
    }

    public static void appendSpeedRow(StringBuilder sb, String name, double up, double down) {
        String trimmed = name.substring(0, Math.min(name.length(), 6)); // 取前 6 个字符
        sb.append(trimmed);

        // Pad the name column with one tab per two missing characters.
        int length = trimmed.length();
        // lastStep is the last value of length, length+2, … not above 6, and the loop adds one tab
        // per value: length 5 gives one tab, 6 gives one, 2 gives 2, 4, 6 and three tabs, 0 gives
        // four.
        int lastStep = ProgressionUtilKt.getProgressionLastElement(length, 6, 2);
        if (length <= lastStep) {
            while (true) {
                sb.append("\t");
                if (length == lastStep) {
                    break;
                }
                length += 2;
            }
        }
        // Rates are truncated to whole bytes before formatting, and the newline lets rows be
        // appended one after another.
        sb.append("\u2022  " + HbSubInfo.INSTANCE.formatBytes((long) up).concat("/s") + "\u2191  "
                + HbSubInfo.INSTANCE.formatBytes((long) down).concat("/s") + "\u2193\n");
    }

    public static void startSpeedMonitor() {
        PrefsStore prefsHolder = AppPrefs.INSTANCE;
        // All three must hold: the speed preference, off by default; no job already stored; and a
        // running core.
        if (AppPrefs.settingsStorage().decodeBool("pref_speed_enabled", false) && speedJob == null
                && CoreServiceManager.coreController.getIsRunning()) {
            // The job runs on the IO dispatcher in its own new scope, so cancelling speedJob is
            // the way to stop it.
            speedJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, null, new TableQuery(null, null, (byte) 8), 3);
        }
    }

    public static void updateNotificationSpeed(long uplinkBps, String upStr, long downlinkBps) {
        NotificationCompat.Builder builder = notificationBuilder;
        if (builder == null) return;

        NotificationCompat.Builder notif = builder;

        // Below 3000 on both sides the plain icon shows; otherwise the larger direction picks it,
        // ties going to the direct icon. Example: 5000 up and 2000 down shows the proxy icon; 4000
        // and 4000 shows direct.
        if (uplinkBps < 3000L && downlinkBps < 3000L) {
            notif.setSmallIcon(R.drawable.ic_stat_name);
        } else if (uplinkBps > downlinkBps) {
            notif.setSmallIcon(R.drawable.ic_stat_proxy);
        } else {
            notif.setSmallIcon(R.drawable.ic_stat_direct);
        }

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        // upStr serves as both the expanded text and the one-line text.
        bigTextStyle.bigText(upStr);
        builder.setStyle(bigTextStyle);

        NotificationCompat.Builder nb = notificationBuilder;
        if (nb != null) {
            nb.setContentText(upStr);
        }

        NotificationManager notificationManager = CollectionUtils.notificationManager;
        // If the service is gone, the builder has still been changed but nothing is posted.
        if (notificationManager == null) {
            Context ctx = CollectionUtils.getActiveService();
            if (ctx == null) {
                notificationManager = null;
            } else {
                Object systemService = ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                systemService.getClass();
                notificationManager = (NotificationManager) systemService;
                CollectionUtils.notificationManager = notificationManager;
            }
        }
        if (notificationManager != null) {
            NotificationCompat.Builder nb2 = notificationBuilder;
            Notification notif2 = nb2 != null ? nb2.build() : null;
            // Id 1 matches startForeground, so this replaces the foreground notification with the
            // new icon and text.
            notificationManager.notify(1, notif2);
        }
    }
}
