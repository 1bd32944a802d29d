/*
 * The scaffold invokes this Function3 with its inner padding. At construction it bundles the field
 * and error states into one SubEditFields. On every call it passes that bundle, the padding, the
 * scroll state and the suggestions to SubEditBody.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.belvetec.ang.ui.subscription.SubEditFields;
import com.belvetec.ang.ui.subscription.SubscriptionScreensKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The subscription editor's fields under its top bar, scrolled by the remembered state. */
public final class DeleteActions implements Function3<Object, Object, Object, Object> {
    private final ScrollState scroll;
    private final List suggestions;
    private final SubEditFields fields;

    /**
     * The parameter order is not the bundle's order: suggestions sits between allowInsecure and
     * userAgent. The constructor reorders the states, so callers must follow this signature.
     */
    public DeleteActions(ScrollState scroll, MutableState remarks, MutableState url, MutableState enabled, MutableState autoUpdate,
            MutableState interval, MutableState filter, MutableState prevProfile, MutableState nextProfile, MutableState allowInsecure,
            List suggestions, MutableState userAgent, MutableState comment, MutableState remarksError, MutableState urlError,
            MutableState intervalError) {
        this.scroll = scroll;
        this.suggestions = suggestions;
        // The bundle is built once per instance, so every call shows the same state objects.
        this.fields = new SubEditFields(remarks, url, enabled, autoUpdate, interval, filter, prevProfile, nextProfile,
                allowInsecure, userAgent, comment, remarksError, urlError, intervalError);
    }

    @Override
    public Object invoke(Object padding, Object composer, Object changed) {
        SubscriptionScreensKt.SubEditBody(fields, (PaddingValues) padding, scroll, suggestions, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
