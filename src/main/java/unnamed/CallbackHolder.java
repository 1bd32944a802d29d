/*
 * Serves as a one-argument callback whose work the kind byte picks, with target holding what that
 * kind needs: a set of server types for kind 8, the subscription editor for kind 15. A target of
 * the wrong type for its kind fails at the cast with a ClassCastException, and any other kind
 * throws.
 */
package unnamed;

import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.SubscriptionItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.ui.subscription.SubEditActivity;
import com.belvetec.ang.ui.subscription.SubscriptionScreensKt;

import java.util.Set;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 8 tells whether a server is of one of the given types; kind 15 is the subscription
 * editor's save: it stores the edited subscription (under a new id when the screen has none) and
 * closes the screen.
 */
public final class CallbackHolder implements Function1 {
    private final Object target;
    private final byte kind;

    public CallbackHolder(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 8:
                // Boxes to a Boolean, e.g. true for a set holding VLESS and a VLESS server.
                return ((Set) target).contains(((ProfileItem) value).getConfigType());
            case 15: {
                SubEditActivity activity = (SubEditActivity) target;
                String id = activity.getSubId();
                // A null or empty id means a new subscription; a random UUID without its dashes
                // gives a 32-character hex id.
                if (id == null || id.length() == 0) {
                    id = UUID.randomUUID().toString().replace("-", "");
                }
                // Stores first, then marks the subscriptions dirty, then closes, so the reload
                // after closing finds the saved entry.
                MmkvManager.encodeSubscription(id, SubscriptionScreensKt.keepState((SubscriptionItem) value, activity.subItem));
                ConfigRefresher.refresh();
                activity.finish();
                return Unit.INSTANCE;
            }
            default:
                throw new UnsupportedOperationException("CallbackHolder kind " + kind);
        }
    }
}
