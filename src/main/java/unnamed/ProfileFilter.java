/*
 * Provides predicates over stored profiles for gathering a policy group's members. The kind picks
 * which test runs against the captured group.
 */
package unnamed;

import com.belvetec.ang.dto.entities.ProfileItem;

import kotlin.jvm.functions.Function1;

/**
 * The members of a policy group among the stored servers: kind 0 keeps the servers of the
 * group's subscription, kind 1 drops the group itself.
 */
public final class ProfileFilter implements Function1 {
    public final ProfileItem group;
    public final byte kind;

    public ProfileFilter(ProfileItem group, byte kind) {
        this.group = group;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        ProfileItem profile = (ProfileItem) obj;
        switch (kind) {
            case 0:
                // Compares with equals, so a profile is kept only when its subscription id matches
                // the group's exactly.
                return profile.getSubscriptionId().equals(group.getSubscriptionId());
            case 1:
                // Drops every profile whose remarks equal the group's. For example, with a group
                // named G, any profile named G is filtered out, the group included.
                return !profile.getRemarks().equals(group.getRemarks());
            default:
                throw new UnsupportedOperationException("ProfileFilter kind " + kind);
        }
    }
}
