/*
 * This Function0 seeds one editor field from the held subscription, choosing the field by kind.
 * Each field's initial value goes through StateFactory.mutableStateOf. Nullable texts pass through
 * orEmpty, so those fields start empty rather than null.
 */
package unnamed;

import com.belvetec.ang.dto.entities.SubscriptionItem;

import kotlin.jvm.functions.Function0;

/**
 * The first values of the subscription editor's fields, each a state taken from the subscription:
 * 0 remarks, 1 URL, 2 enabled, 3 automatic update, 4 update interval (as text), 5 filter,
 * 6 previous profile, 7 next profile, 8 insecure URL allowed, 9 user agent, 10 comment.
 */
public final class DeleteAction implements Function0<Object> {
    private final SubscriptionItem group;
    private final byte kind;

    public DeleteAction(SubscriptionItem group, byte kind) {
        this.group = group;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: return StateFactory.mutableStateOf(group.getRemarks());
            case 1: return StateFactory.mutableStateOf(group.getUrl());
            case 2: return StateFactory.mutableStateOf(group.getEnabled());
            case 3: return StateFactory.mutableStateOf(group.getAutoUpdate());
            // The numeric interval is turned into its decimal text, so 1440 becomes "1440".
            case 4: return StateFactory.mutableStateOf(String.valueOf(group.getUpdateInterval()));
            case 5: return StateFactory.mutableStateOf(orEmpty(group.getFilter()));
            case 6: return StateFactory.mutableStateOf(orEmpty(group.getPrevProfile()));
            case 7: return StateFactory.mutableStateOf(orEmpty(group.getNextProfile()));
            case 8: return StateFactory.mutableStateOf(group.getAllowInsecureUrl());
            case 9: return StateFactory.mutableStateOf(orEmpty(group.getUserAgent()));
            case 10: return StateFactory.mutableStateOf(orEmpty(group.getComment()));
            default:
                throw new UnsupportedOperationException("DeleteAction kind " + kind);
        }
    }

    /**
     * Null becomes the empty string; any other text is returned as it is.
     */
    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
