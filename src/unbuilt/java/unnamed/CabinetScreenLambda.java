/*
 * Holds three composable bodies in one class, picked by tag: each constructor sets tag and packs
 * its arguments into the shared fields, and h casts them back in the same layout, taking arg1 as
 * the ti1 composer and arg2 as the Integer flags, with arg0 unread. Tag 0 draws a code text field
 * and a confirm button running BindConfirmAction; tag 1 draws a JSONObject's body and optional
 * sent_at text plus a delete button running LoginAction; tag 2 draws the news list, one NewsItem
 * per entry, and a back button.
 */
package unnamed;

import android.content.Context;

import com.hardblockvpn.android.R;

import java.util.List;

import org.json.JSONObject;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CabinetScreenLambda implements sh1 {
    /**
     * Set by whichever constructor is used to 0, 1 or 2; h sends 0 and 1 to their own bodies and
     * any other value to the tag-2 body.
     */
    public final byte tag;
    public final Object callback;
    public final kt2 enabledState;
    public final kt2 flow;
    public final Object action;
    public final Context context;
    public final String key;
    public final kt2 newsState;
    public final Object payload;
    public final mn0 scope;

    /**
     * Tag 0 layout: payload is a String, action a Navigator2 and callback a Function0.
     */
    public CabinetScreenLambda(mn0 coroutineScope, String str, Navigator2 navigator2, Context context,
                               String str2, Function0 navigator, kt2 mutableState,
                               kt2 mutableState2, kt2 mutableState3) {
        this.tag = (byte) 0;
        this.scope = coroutineScope;
        this.key = str;
        this.action = navigator2;
        this.context = context;
        this.payload = str2;
        this.callback = navigator;
        this.enabledState = mutableState;
        this.newsState = mutableState2;
        this.flow = mutableState3;
    }

    /**
     * Tag 1 layout: payload is the JSONObject item, action a Function1 and callback a kt2, so the
     * fourth state goes to callback rather than action.
     */
    public CabinetScreenLambda(mn0 coroutineScope, Function1 consumer, kt2 mutableState,
                               kt2 mutableState2, kt2 mutableState3, kt2 mutableState4,
                               Context context, String str, JSONObject jSONObject) {
        this.tag = (byte) 1;
        this.payload = jSONObject;
        this.scope = coroutineScope;
        this.key = str;
        this.action = consumer;
        this.context = context;
        this.enabledState = mutableState;
        this.newsState = mutableState2;
        this.flow = mutableState3;
        this.callback = mutableState4;
    }

    /**
     * Tag 2 layout: payload is an sh1 handed to each NewsItemAction, action a kt2 and callback the
     * Function0 run by the back button.
     */
    public CabinetScreenLambda(Function0 navigator, kt2 mutableState, kt2 mutableState2, String str,
                               mn0 coroutineScope, Context context, sh1 itemContent,
                               kt2 mutableState3, kt2 mutableState4) {
        this.tag = (byte) 2;
        this.callback = navigator;
        this.enabledState = mutableState;
        this.newsState = mutableState2;
        this.key = str;
        this.scope = coroutineScope;
        this.context = context;
        this.payload = itemContent;
        this.flow = mutableState3;
        this.action = mutableState4;
    }

    @Override
    public Object h(Object arg0, Object arg1, Object arg2) {
        switch (this.tag) {
            case 0: {
                ti1 $composer = (ti1) arg1;
                int $dirty = ((Integer) arg2).intValue();
                Function0 navigator = (Function0) this.callback;
                String str = (String) this.payload;
                Navigator2 navigator2 = (Navigator2) this.action;
                // When R returns false the body draws nothing and only calls U; its second
                // argument is (17 & flags) != 16, so flags 16 give false while flags 0 or 17 give
                // true.
                if (!$composer.R($dirty & 1, (17 & $dirty) != 16)) {
                    $composer.U();
                    return gs4.a;
                }
                // In this layout enabledState holds the entered code as a String and newsState a
                // Boolean whose negation goes both to the text field and to the button's enabled
                // flag.
                String code = (String) this.enabledState.getValue();
                Object it = $composer.O();
                // The StateUpdater is built only when O yields mh0.a and is then stored with i0,
                // so later passes reuse the same instance.
                if (it == mh0.a) {
                    it = new StateUpdater(this.enabledState, (byte) 24);
                    $composer.i0(it);
                }
                AppHelpers.textField(code, (Function1) it, zu1.H(R.string.hb_cab_code, $composer), false, true,
                        !((Boolean) this.newsState.getValue()).booleanValue(), $composer, 24624, 8);
                String confirmLabel = zu1.H(R.string.hb_cab_bind_confirm, $composer);
                boolean enabled = !((Boolean) this.newsState.getValue()).booleanValue();
                // Every changed() call has to run, so the checks are not short-circuited.
                boolean changed = $composer.h(this.scope) | $composer.f(this.key) | $composer.h(navigator2)
                        | $composer.h(this.context) | $composer.f(str) | $composer.f(navigator);
                Object onClick = $composer.O();
                // The click action is rebuilt and stored with i0 whenever any captured value
                // reports a change or O yields mh0.a; otherwise the earlier BindConfirmAction is
                // reused with its old captures.
                if (changed || onClick == mh0.a) {
                    onClick = new BindConfirmAction(this.scope, this.key, navigator2, this.context, str, navigator,
                            this.newsState, this.enabledState, this.flow);
                    $composer.i0(onClick);
                }
                AppHelpers.button(confirmLabel, null, enabled, false, false, (Function0) onClick, $composer, 0, 26);
                return gs4.a;
            }

            case 1: {
                ti1 $composer = (ti1) arg1;
                int $dirty = ((Integer) arg2).intValue();
                JSONObject item = (JSONObject) this.payload;
                Function1 consumer = (Function1) this.action;
                kt2 callbackState = (kt2) this.callback;
                if (!$composer.R($dirty & 1, (17 & $dirty) != 16)) {
                    $composer.U();
                    return gs4.a;
                }
                AppHelpers.LabelText(AppHelpers.optFirstNonBlank(item, "body"), 0, false, false, $composer, 0, 14);
                // The sent_at line is drawn only when that field is not blank; Z gets a different
                // key on each side of the if, and the single p(false) below closes whichever side
                // ran.
                if (!StringsKt.isBlank(AppHelpers.optFirstNonBlank(item, "sent_at"))) {
                    $composer.Z(-2144994901);
                    AppHelpers.LabelText(AppHelpers.optFirstNonBlank(item, "sent_at"), 13, false, false, $composer, 48, 12);
                } else {
                    $composer.Z(-2070280595);
                }
                $composer.p(false);
                String deleteLabel = zu1.H(R.string.hb_cab_delete, $composer);
                // The item itself is among the checked values, so a different JSONObject at this
                // position builds a new LoginAction.
                boolean changed = $composer.h(this.scope) | $composer.h(item) | $composer.f(this.key)
                        | $composer.f(consumer) | $composer.h(this.context);
                Object onClick = $composer.O();
                if (changed || onClick == mh0.a) {
                    onClick = new LoginAction(this.scope, consumer, this.enabledState, this.newsState,
                            this.flow, callbackState, this.context, this.key, item);
                    $composer.i0(onClick);
                }
                AppHelpers.button(deleteLabel, null, false, true, false, (Function0) onClick, $composer, 3072, 22);
                return gs4.a;
            }

            default: {
                ti1 $composer = (ti1) arg1;
                int $dirty = ((Integer) arg2).intValue();
                Function0 navigator = (Function0) this.callback;
                sh1 itemContent = (sh1) this.payload;
                kt2 itemState = (kt2) this.action;
                if (!$composer.R($dirty & 1, (17 & $dirty) != 16)) {
                    $composer.U();
                    return gs4.a;
                }
                // In this layout enabledState holds a Boolean loaded flag and newsState the List
                // of JSONObject entries.
                boolean loaded = ((Boolean) this.enabledState.getValue()).booleanValue();
                // The empty-list message shows only when loaded is true and the list is empty;
                // before loading nothing is drawn here, and each side of the if pairs its own Z
                // with a p(false).
                if (loaded && ((List) this.newsState.getValue()).isEmpty()) {
                    $composer.Z(361234667);
                    AppHelpers.LabelText(zu1.H(R.string.hb_cab_news_empty, $composer), 16, false, false, $composer, 48, 12);
                    $composer.p(false);
                } else {
                    $composer.Z(361329806);
                    $composer.p(false);
                }
                $composer.Z(-126890935);
                // One NewsItem is drawn per entry inside the Z and p(false) pair around the loop,
                // so an empty list draws none.
                for (JSONObject it : (List<JSONObject>) this.newsState.getValue()) {
                    // Each entry's click action captures that JSONObject, so a changed entry
                    // rebuilds only its own NewsItemAction with tag 1.
                    boolean changed = $composer.h(this.scope) | $composer.h(this.context) | $composer.f(this.key)
                            | $composer.f(itemContent) | $composer.h(it);
                    Object onClick = $composer.O();
                    if (changed || onClick == mh0.a) {
                        onClick = new NewsItemAction(it, this.scope, this.context, this.key, itemContent,
                                this.flow, itemState, (byte) 1);
                        $composer.i0(onClick);
                    }
                    AccessibilityUtils.NewsItem(it, this.key, (Function0) onClick, $composer, 0);
                }
                $composer.p(false);
                String backLabel = zu1.H(R.string.hb_cab_back_home, $composer);
                // The back button is drawn last on every pass and runs navigator directly.
                AppHelpers.button(backLabel, null, false, false, true, navigator, $composer, 24576, 14);
                return gs4.a;
            }
        }
    }
}
