package unnamed;

import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.SubscriptionItem;
import com.belvetec.ang.handler.MmkvManager;

/** The in-build piece of AppStatus (its other members are called by files not in the build yet). */
public final class AppStatus {
    private AppStatus() {
    }

    /** The name of the subscription (group) the server belongs to; null when it has none. */
    public static String subscriptionName(ProfileItem profile) {
        SubscriptionItem subscription = MmkvManager.INSTANCE.getSubscription(profile.getSubscriptionId());
        return subscription == null ? null : subscription.getRemarks();
    }
}
