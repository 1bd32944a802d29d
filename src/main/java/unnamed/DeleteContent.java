/*
 * Fills the editor scaffold's top-bar slot. At construction it bundles the field and error states
 * into SubEditFields. On each call it passes them to SubEditTopBar with the back, delete and save
 * callbacks, the subscription id, the confirm flag and the delete-confirmation state.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.belvetec.ang.ui.subscription.SubEditFields;
import com.belvetec.ang.ui.subscription.SubscriptionScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The subscription editor's top bar (back, delete, save) over its remembered fields. */
public final class DeleteContent implements Function2<Object, Object, Object> {
    private final Function0 onBack;
    private final String subId;
    /**
     * confirmRemove is only passed through to SubEditTopBar unchanged.
     */
    private final boolean confirmRemove;
    private final MutableState showDeleteConfirm;
    private final Function0 onDelete;
    private final Function1 onSave;
    private final SubEditFields fields;

    /**
     * The states arrive interleaved: allowInsecure comes before prevProfile, and enabled comes
     * after onSave. The constructor puts them into SubEditFields' own order, so callers must match
     * this list, not the bundle's.
     */
    public DeleteContent(Function0 onBack, String subId, boolean confirmRemove, MutableState showDeleteConfirm, Function0 onDelete,
            MutableState remarks, MutableState url, MutableState allowInsecure, MutableState prevProfile, MutableState nextProfile,
            MutableState remarksError, MutableState urlError, MutableState intervalError, Function1 onSave, MutableState enabled,
            MutableState autoUpdate, MutableState interval, MutableState filter, MutableState userAgent, MutableState comment) {
        this.onBack = onBack;
        this.subId = subId;
        this.confirmRemove = confirmRemove;
        this.showDeleteConfirm = showDeleteConfirm;
        this.onDelete = onDelete;
        this.onSave = onSave;
        this.fields = new SubEditFields(remarks, url, enabled, autoUpdate, interval, filter, prevProfile, nextProfile,
                allowInsecure, userAgent, comment, remarksError, urlError, intervalError);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The incoming changed value is dropped, and 0 is always passed on.
        SubscriptionScreensKt.SubEditTopBar(fields, onBack, subId, confirmRemove, showDeleteConfirm, onDelete, onSave, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
