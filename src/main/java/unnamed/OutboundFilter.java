/*
 * Answers, for one profile, whether its remarks are still free among the tags of the given
 * resolved outbounds. It scans the whole list on every call.
 */
package unnamed;

import com.belvetec.ang.dto.CoreConfigContext;
import com.belvetec.ang.dto.entities.ProfileItem;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Kind 1: keeps a profile only when no outbound of the list is tagged with its remarks yet. */
public final class OutboundFilter implements Function1 {
    public final List outbounds;
    public final byte kind;

    public OutboundFilter(List outbounds, byte kind) {
        this.outbounds = outbounds;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        // Only kind 1 is supported, and any other kind throws before the profile is looked at.
        if (kind != 1) {
            throw new UnsupportedOperationException("OutboundFilter kind " + kind);
        }
        String remarks = ((ProfileItem) obj).getRemarks();
        // For example, outbounds tagged a and b reject a profile with remarks b and keep one with
        // remarks c. An empty list keeps every profile.
        for (Object outbound : outbounds) {
            if (((CoreConfigContext.ResolvedOutbound) outbound).getTag().equals(remarks)) {
                return false;
            }
        }
        return true;
    }
}
