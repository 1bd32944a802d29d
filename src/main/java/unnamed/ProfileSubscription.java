/*
 * An immutable pair that ties a stored profile's key to its subscription id, with both fields set
 * once in the constructor.
 */
package unnamed;

/** A stored profile's key and the subscription group its config names (null when it does not decode). */
public final class ProfileSubscription {
    public final String key;
    public final String subscriptionId;

    public ProfileSubscription(String key, String subscriptionId) {
        this.key = key;
        this.subscriptionId = subscriptionId;
    }
}
