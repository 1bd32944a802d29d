// The rest of unnamed.SubscriptionComposable, kept out of the build (see README): tags 0 and 1
// (library bodies). Tag 2, the subscription edit body's restart, is in the build.
package unnamed;

import com.belvetec.ang.dto.entities.SubscriptionItem;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart body for three composables chosen by tag; each constructor fills the shared fields in
 * the layout its branch casts back.
 */
public final class SubscriptionComposable implements Function2 {
    /**
     * Tag 0 stores pp, oq2, two Function1 values, k8 and al0 in these fields; tag 1 stores a
     * ComposerLambda in model, a Boolean in handler and untyped objects in the rest.
     */
    public final Object action;
    public final Object callback;
    public final Object handler;
    public final Object item;
    public final Object list;
    public final Object model;
    public final byte tag;

    /**
     * Branch 1 sets bit 0 after lz1.K and branch 2 before it; case 0 passes flags unchanged.
     */
    public final int flags;

    @Override
    public final Object i(Object arg0, Object arg1) {
        switch (this.tag) {
            case 0:
                ((Integer)arg1).intValue();
                // arg0 is cast to ti1 and passed after the six stored fields, each cast back to
                // the type the tag 0 constructor took.
                ln2.f((pp)this.model, (oq2)this.item, (Function1)this.handler,
                        (Function1)this.list, (k8)this.callback, (al0)this.action,
                        (ti1)arg0, lz1.K(1573297), lz1.K(this.flags));
                break;

            case 1:
                ((Integer)arg1).intValue();
                ((ComposerLambda) this.model).k(this.item, (Boolean)this.handler, this.list, this.callback,
                        this.action, (ti1) arg0, lz1.K(this.flags) | 1);
                break;

        }
        // A tag other than 0 or 1 matches no case and still returns this value.
        return gs4.a;
    }

    public SubscriptionComposable(pp model, oq2 toggleState,
                                  Function1 consumer, Function1 consumer2,
                                  k8 callback, al0 action, int i, int i2) {
        // toggleState goes to item and the two consumers to handler and list, the fields case 0
        // casts back to oq2 and Function1.
        this.tag = (byte) 0;
        this.model = model;
        this.item = toggleState;
        this.handler = consumer;
        this.list = consumer2;
        this.callback = callback;
        this.action = action;
        this.flags = i2;
    }

    /**
     * bool is kept in handler and cast back to Boolean in case 1.
     */
    public SubscriptionComposable(ComposerLambda model, Object obj,
                                  Boolean bool, Object init,
                                  Object block, Object list2, int it2) {
        // Case 1 reads model as a ComposerLambda and hands the other fields to its k in the order
        // they are stored here.
        this.tag = (byte) 1;
        this.model = model;
        this.item = obj;
        this.handler = bool;
        this.list = init;
        this.callback = block;
        this.action = list2;
        this.flags = it2;
    }
}
