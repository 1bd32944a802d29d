/*
 * Builds and shows the app's own notifications. A FeedItem fixes a notification's id and channel.
 * buildNotification first makes sure that channel exists, records the id in trackedNotifications,
 * and returns a builder with the shared small icon, title, text and tap intent. showForeground
 * builds that notification and hands it to startForeground under the item's id. On Android 8 and
 * later a notification posts only to a channel that exists, so the channel is created before every
 * build.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.belvetec.ang.R

/** The kinds of the app's own notifications: their id, channel and channel name. */
enum class FeedItem(val notificationId: Int, val channelId: String, val channelName: Int) {
    /**
     * Its notificationId is used both for startForeground and for trackedNotifications, so every
     * notification built for this item shares that one id.
     */
    SUBSCRIPTION_UPDATE(13, "subscription_update_channel", R.string.notification_channel_subscription_updates),
}

/** The app's notifications: channels, building, showing, and the ids it has shown. */
object NotificationHelper {
    /**
     * Holds the ids of every notification built so far. As a set it keeps one entry when the same
     * item is built twice, and synchronizedSet guards adds that come from different threads.
     */
    @JvmField
    val trackedNotifications: MutableSet<Int> = java.util.Collections.synchronizedSet(HashSet())

    @JvmStatic
    fun manager(context: Context): NotificationManagerCompat = NotificationManagerCompat.from(context)

    /** Creates the channel [channelId] (Android 8 and later) named after [nameRes], set up by [configure]. */
    @JvmStatic
    fun ensureChannel(nameRes: Int, configure: (NotificationChannel) -> Unit, context: Context, channelId: String) {
        // Channels exist only from API 26 on. Below that nothing is created here and the builder's
        // channel id has no effect.
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel(channelId, context.getString(nameRes), NotificationManager.IMPORTANCE_LOW)
            // configure runs before createNotificationChannel, so whatever it sets on the channel
            // is part of the channel when it is created.
            configure(channel)
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
    }

    @JvmStatic
    fun buildNotification(item: FeedItem, context: Context, title: String, text: String, intent: PendingIntent?): NotificationCompat.Builder {
        // Passes an empty configure, so the channel keeps only its name and its low importance.
        ensureChannel(item.channelName, {}, context, item.channelId)
        trackedNotifications.add(item.notificationId)
        return NotificationCompat.Builder(context, item.channelId)
            .setSmallIcon(R.drawable.hb_cab_notifications)
            .setContentTitle(title)
            .setContentText(text)
            .setOnlyAlertOnce(true)
            .setContentIntent(intent)
    }

    /** Puts [service] in the foreground with the notification of [item]. */
    @JvmStatic
    fun showForeground(service: Service, item: FeedItem, title: String, text: String, intent: PendingIntent?) {
        service.startForeground(item.notificationId, buildNotification(item, service, title, text, intent).build())
    }
}
