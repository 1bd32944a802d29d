/*
 * Small step functions that CoreConfigBuilder passes to sequence operations, one per kind, each
 * casting its argument to the type its kind expects. The map kinds look up or derive a value and
 * may return null; the filter kinds return a boxed Boolean. A kind outside 15-28 throws.
 */
package unnamed;

import com.belvetec.ang.dto.CoreConfigContext;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.RulesetItem;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * The sequence steps of CoreConfigBuilder, selected by kind: maps (15-17, 28) and filters
 * (18-27, which return a Boolean).
 */
public final class ConfigSequenceStep implements Function1 {
    public final byte kind;

    public ConfigSequenceStep(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        switch (kind) {
            case 15:
                // A chain member named by its remarks; null when no profile has them.
                return PrefsManager.findProfileByRemark(StringsKt.trim((CharSequence) obj).toString());
            case 16: {
                // A chain's entry server as an outbound of its own, tagged by its remarks.
                ProfileItem profile = (ProfileItem) obj;
                return CoreConfigBuilder.resolveOutbound(profile, profile.getRemarks());
            }
            case 17:
                // A stored server by its guid.
                return AppPrefs.getProfile((String) obj);
            // Kinds 18-20 and 21-23 are the same three type filters under separate kinds.
            case 18:
            case 21:
                return ((ProfileItem) obj).getConfigType() != ConfigType.CUSTOM;
            case 19:
            case 22:
                return ((ProfileItem) obj).getConfigType() != ConfigType.POLICYGROUP;
            case 20:
            case 23:
                return ((ProfileItem) obj).getConfigType() != ConfigType.PROXYCHAIN;
            case 24:
                return ((RulesetItem) obj).getEnabled();
            case 25:
                // Keeps rules that name an outbound; an empty or all-space tag is dropped.
                return !StringsKt.isBlank(((RulesetItem) obj).getOutboundTag());
            case 26:
                // Checks the resolved type, which can be a chain even when the profile's own type
                // is not, unlike kind 27.
                return ((CoreConfigContext.ResolvedOutbound) obj).getResolvedType() == OutboundType.PROXYCHAIN;
            case 27:
                // A stored chain profile, not a chain made of a subscription's neighbours.
                return ((CoreConfigContext.ResolvedOutbound) obj).getProfile().getConfigType() == ConfigType.PROXYCHAIN;
            case 28:
                // The chain's first hop, the server it enters by.
                return CollectionsKt.firstOrNull(((CoreConfigContext.ResolvedOutbound) obj).getResolvedProfiles());
            default:
                throw new UnsupportedOperationException("ConfigSequenceStep kind " + kind);
        }
    }
}
