package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import com.belvetec.ang.dto.entities.SubscriptionItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart body for three composables chosen by tag; each constructor fills the shared fields in
 * the layout its branch casts back. Tag 2, the subscription edit body, is in the build; tags 0 and
 * 1 stay in src/unbuilt/java/unnamed/SubscriptionComposable.java (see README).
 */
public final class SubscriptionComposable implements Function2 {
    public final Object action;
    public final Object callback;
    public final Object handler;
    public final Object item;
    public final Object list;
    public final Object model;
    public final byte tag;

    /**
     * The change flags of the call; the restart passes them on with bit 0 set.
     */
    public final int flags;

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.tag) {
            case 2:
                ((Integer)arg1).intValue();
                ComposeUtils.ConfirmDeleteGroup((String)this.model, (SubscriptionItem)this.item,
                        (List)this.list, (Function0)this.callback,
                        (Function1)this.handler, (Function0) this.action, (UiComposer)arg0,
                        RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;

            default:
                throw new UnsupportedOperationException("SubscriptionComposable tag " + this.tag);
        }
        return Unit.INSTANCE;
    }

    public SubscriptionComposable(String str, SubscriptionItem subscriptionItem,
                                  List list, Function0 dismiss, Function1 saveProjects,
                                  Function0 clear, int flags) {
        this.tag = (byte) 2;
        this.model = str;
        this.item = subscriptionItem;
        this.list = list;
        this.callback = dismiss;
        this.handler = saveProjects;
        this.action = clear;
        this.flags = flags;
    }
}
