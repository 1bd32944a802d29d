/*
 * Small helpers around the stores: one sets MMKV up, and the others turn a server profile into the
 * texts a screen shows, its group's name and its address with port.
 */
package unnamed;

import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.SubscriptionItem;
import com.belvetec.ang.handler.MmkvManager;
import com.tencent.mmkv.MMKV;

import android.content.Context;

/** The members of AppStatus that the build calls. */
public final class AppStatus {
    private AppStatus() {
    }

    /** What a component of the app sets up before it reads its stores. */
    public static void initialize(Context context) {
        // Must run before any MMKV instance is opened, because the stores here and in AppPrefs
        // need MMKV's root set.
        MMKV.initialize(context);
    }

    /** The name of the subscription (group) the server belongs to; null when it has none. */
    public static String subscriptionName(ProfileItem profile) {
        SubscriptionItem subscription = MmkvManager.INSTANCE.getSubscription(profile.getSubscriptionId());
        return subscription == null ? null : subscription.getRemarks();
    }

    /** A server's one-line description: its address and port. */
    public static String describe(ProfileItem profile) {
        String server = profile.getServer();
        if (server == null || server.length() == 0) {
            return "";
        }
        // A null port leaves a trailing colon: server "h" with no port gives "h:", and with port
        // 443 gives "h:443".
        return server + ":" + (profile.getServerPort() == null ? "" : profile.getServerPort());
    }
}
