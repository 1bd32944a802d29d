/*
 * Builds a predicate that compares a subscription's guid with a fixed one, for searching
 * subscription lists.
 */
package unnamed;

import com.belvetec.ang.dto.entities.SubscriptionCache;

import kotlin.jvm.functions.Function1;

/** Kind 11 tells whether a listed subscription has the given id. */
public final class SubIdMatcher implements Function1 {
    private final String guid;
    private final byte kind;

    public SubIdMatcher(String guid, byte kind) {
        this.guid = guid;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // Only kind 11 is defined; any other kind throws.
        if (kind != 11) {
            throw new UnsupportedOperationException("SubIdMatcher kind " + kind);
        }
        // Calls equals on the subscription's guid, so the match is exact and case-sensitive.
        return ((SubscriptionCache) value).getGuid().equals(guid);
    }
}
