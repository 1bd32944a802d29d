// The rest of unnamed.ComposeContentLambda, kept out of the build (see README): the bodies of
// other screens and library bodies. Kind 11 (the Trojan editor's body) is in the build.
package unnamed;

import android.os.Build;
import android.view.View;

import com.hardblockvpn.android.R;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ComposedModifierKt;
import kotlin.text.StringsKt;
import androidx.compose.ui.Alignment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Runs one of thirteen composable bodies chosen by kind. Each constructor fills
 * captured0..captured3 in the slot order that its case reads them back, so a constructor and its
 * case must change together. Every case returns gs4.a except kind 12, which returns a modifier.
 */
public final class ComposeContentLambda implements sh1 {
    /**
     * Chooses which branch of h runs. A constructor sets it once and nothing here changes it, so
     * one instance always composes the same body. Only kinds 2, 5, 6 and 9 have dedicated
     * constructors; every other kind is reachable only through the generic five-argument
     * constructor.
     */
    public final byte kind;
    /**
     * Holds a different value for each kind. The generic constructor and most dedicated ones put
     * their last argument here; the kind 9 constructor puts its first argument here.
     */
    public final Object captured0;
    /**
     * Filled from the second constructor argument in every constructor except kind 6, which stores
     * selectedState here. Kinds 0 and 2 read it back as the fb2 target, kind 7 as the plan
     * JSONObject and kind 12 as the z34 colors.
     */
    public final Object captured1;
    /**
     * Cases read this as a List (kinds 0, 2, 6), a state holder (kinds 3, 4) or a modifier (kind
     * 1). The field is typed Object, so a wrong value only fails at the cast inside h.
     */
    public final Object captured2;
    /**
     * Read back as the third or fourth piece of captured data. For example, kind 2 reads its
     * tasker switch state here and kind 12 reads the hj4 text value whose b field is the
     * selection.
     */
    public final Object captured3;

    /**
     * Fixes kind 9. Unlike the other constructors, the arguments land in captured0..captured3 in
     * declaration order.
     */
    public ComposeContentLambda(Function1 onServiceAction, Function0 onBack, kt2 loaded, kt2 services) {
        // Kind 9 is the only dedicated constructor that writes the captured slots in plain order.
        // Case 9 reads onServiceAction from captured0 and onBack from captured1, matching this
        // order.
        this.kind = 9;
        this.captured0 = onServiceAction;
        this.captured1 = onBack;
        this.captured2 = loaded;
        this.captured3 = services;
    }

    /**
     * Composes the body picked by kind. scope is the receiver (a lazy or layout scope, a row, a
     * column, or a modifier for kind 12), composerArg must be a ti1 and flagsArg an Integer. Each
     * case casts these, so a mismatched type throws ClassCastException. A null flagsArg throws
     * NullPointerException when it is unboxed or when getClass is called on it.
     */
    @Override
    public final Object h(Object scope, Object composerArg, Object flagsArg) {
        // kind selects which captured composable body runs
        switch (kind) {
            // Lazy list: a single kz1.a call whose item lambda is built from items, keys and
            // onClick. The list is placed inside target and given n35.i options.
            case 0: {
                fb2 target = (fb2) captured1;
                List items = (List) captured2;
                Set keys = (Set) captured3;
                Function1 onClick = (Function1) captured0;
                n33 sc = (n33) scope;
                ti1 composer = (ti1) composerArg;
                // The unboxed flags are the only input to the skip test below. The local copy is
                // widened with the scope's change bit before that test.
                int flagsValue = (Integer) flagsArg;
                // Calling getClass on the scope makes a null scope throw NullPointerException
                // before any composer call is made.
                sc.getClass();
                // When neither bit 2 nor bit 4 is set, the scope's change result is folded in: 2
                // if composer.f(sc) is false, 4 if it is true. For example, flags 0 with an
                // unchanged scope become 2.
                if ((flagsValue & 6) == 0) {
                    flagsValue |= !composer.f(sc) ? 2 : 4;
                }
                // The second argument is false only when (flags & 0x13) equals 18, meaning bits
                // 0x10 and 0x2 are set and bit 0x1 is clear. Flags 0x12 give false; 0x13 or 0x16
                // give true. The else branch calls U instead of the body.
                if (composer.R(flagsValue & 1, (flagsValue & 0x13) != 18)) {
                    // The modifier starts from p14.c, is combined with the scope through fu2.R,
                    // and is then bound to target by lz1.L. The same target is also passed to
                    // kz1.a on its own.
                    oq2 contentModifier = lz1.L(fu2.R(p14.c, sc), target);
                    r33 options = n35.i(composer);
                    // Plain | is used instead of ||, so all three change checks run every time.
                    // The number of calls made on the composer therefore does not depend on which
                    // input changed first.
                    boolean changed = composer.h(items) | composer.h(keys) | composer.f(onClick);
                    // O returns the value stored for this position, which is compared with mh0.a.
                    // i0 below replaces it whenever a new lambda is built.
                    Object cached = composer.O();
                    // The list lambda is rebuilt when items, keys or onClick changed, or when the
                    // slot still holds the mh0.a marker. Otherwise the stored one is reused.
                    if ((changed || cached == mh0.a)) {
                        cached = new ListContentLambda(items, keys, onClick, (byte)0);
                        composer.i0(cached);
                    }
                    // Passes the cached item lambda together with target, the bound modifier and
                    // the options. The leading 0 and 504 and the trailing false are fixed
                    // constants.
                    kz1.a(0, 504, null, null, null, null, (Function1) cached, composer, target, contentModifier, options, false);
                } else {
                    // Reached when R returns false. Nothing else in the body is composed on that
                    // pass, and gs4.a is still returned.
                    composer.U();
                }
                return gs4.a;
            }

            // Sets up a lazy layout. It builds a content factory and layout state once, adds a
            // prefetch scheduler and effect only when prefetchState is non-null, and finally hands
            // layoutState, the modifier and a measure lambda to x55.i.
            case 1: {
                la2 prefetchState = (la2) captured1;
                oq2 contentModifier = (oq2) captured2;
                z92 measureBlock = (z92) captured3;
                kt2 providerState = (kt2) captured0;
                nq3 stateHolder = (nq3) scope;
                ti1 composer = (ti1) composerArg;
                ((Integer) flagsArg).getClass();
                Object cached = composer.O();
                // Built only while the slot holds mh0.a, so this x92 keeps the providerState
                // captured on the first run even if captured0 later differs.
                if ((cached == mh0.a)) {
                    // The factory gets the nq3 scope and a StateCaptureLambda over providerState.
                    // Both are taken from the run that first fills the slot.
                    cached = new x92(stateHolder, new StateCaptureLambda(providerState, (byte)15));
                    composer.i0(cached);
                }
                x92 contentFactory = (x92) cached;
                Object cached1 = composer.O();
                // Same one-time rule: layoutState wraps the contentFactory from the first run and
                // is not rebuilt afterwards.
                if ((cached1 == mh0.a)) {
                    // layoutState wraps a c11 built around that same factory. The effect and x55.i
                    // below therefore see one shared pair.
                    cached1 = new u84(new c11(contentFactory));
                    composer.i0(cached1);
                }
                u84 layoutState = (u84) cached1;
                // Both branches call Z with their own key and close with p(false), so the Z/p
                // sequence matches whether or not prefetchState is null.
                if (prefetchState != null) {
                    // The outer group opened here is closed by the last p(false) of this branch,
                    // after the ew0 step. The inner group on the next line is closed right after
                    // the scheduler has been chosen.
                    composer.Z(1743490539);
                    composer.Z(887527095);
                    // Build.FINGERPRINT is read on every composition. It is checked for null
                    // before equals is called.
                    String fingerprint = Build.FINGERPRINT;
                    fc3 prefetchScheduler;
                    // Robolectric gets a plain scheduler; devices reuse the one stored on the view
                    if (fingerprint != null && fingerprint.equals("robolectric")) {
                        composer.Z(1345548711);
                        Object cachedScheduler = composer.O();
                        if ((cachedScheduler == mh0.a)) {
                            cachedScheduler = new gc3();
                            composer.i0(cachedScheduler);
                        }
                        prefetchScheduler = (gc3) cachedScheduler;
                        composer.p(false);
                    } else {
                        composer.Z(1345729441);
                        // The View comes from composer.j(ub.f). If a view change is found through
                        // f, the scheduler is looked up again on the new view's tag.
                        View view = (View) composer.j(ub.f);
                        boolean viewChanged = composer.f(view);
                        Object cachedScheduler = composer.O();
                        if ((viewChanged || cachedScheduler == mh0.a)) {
                            // Keeping the scheduler on the view tag lets every composition on the
                            // same view share one instance. A tag of any other type counts as
                            // absent and is overwritten with a new mf.
                            Object tag = view.getTag(R.id.compose_prefetch_scheduler);
                            if (!(tag instanceof fc3)) {
                                tag = null;
                            }
                            fc3 scheduler = (fc3) tag;
                            if (scheduler == null) {
                                // A new mf is built for the current view and stored on that view's
                                // tag, so the next composition on the same view finds it through
                                // getTag.
                                cachedScheduler = new mf(view);
                                view.setTag(R.id.compose_prefetch_scheduler, cachedScheduler);
                            } else {
                                cachedScheduler = scheduler;
                            }
                            // Stored whenever the view changed or the slot was empty, whether the
                            // scheduler came from the tag or was just made.
                            composer.i0(cachedScheduler);
                        }
                        // On this path the cached value is cast to fc3. On the Robolectric path it
                        // is cast to gc3, and the result is assigned to an fc3 variable.
                        prefetchScheduler = (fc3) cachedScheduler;
                        composer.p(false);
                    }

                    composer.p(false);
                    // These are the four values that key the effect below. The array is copied
                    // before the change loop reads it.
                    Object[] values = {prefetchState, contentFactory, layoutState, prefetchScheduler};
                    // prefetchState is compared with f and the other three with h. The effect
                    // lambda is rebuilt if any one of them changed.
                    boolean effectChanged = composer.f(prefetchState) | composer.h(contentFactory) | composer.h(layoutState) | composer.h(prefetchScheduler);
                    Object cachedEffect = composer.O();
                    if ((effectChanged || cachedEffect == mh0.a)) {
                        // The effect lambda captures all four values with variant byte 5. Its
                        // cached instance changes whenever any of those four values is replaced.
                        FourCaptureLambda effectLambda = new FourCaptureLambda(prefetchState, contentFactory, layoutState, prefetchScheduler, (byte)5);
                        composer.i0(effectLambda);
                        cachedEffect = effectLambda;
                    }

                    Function1 effectBody = (Function1) cachedEffect;
                    // Arrays.copyOf makes a new array of length 4 that holds the same four
                    // references. The loop below walks this copy, in the order prefetchState,
                    // contentFactory, layoutState, prefetchScheduler.
                    Object[] keysCopy = Arrays.copyOf(values, 4);
                    // The key count feeds the change check alongside each key. With four fixed
                    // keys it is always 4, so ew0 is rebuilt exactly when one of the four values
                    // changed or the slot is empty.
                    boolean keysChanged = composer.d(keysCopy.length);
                    for (Object value : keysCopy) {
                        keysChanged |= composer.f(value);
                    }

                    Object cachedKeys = composer.O();
                    if ((keysChanged || cachedKeys == mh0.a)) {
                        // ew0 wraps the cached effect lambda. It is stored with i0 only when the
                        // key check or an empty slot requires it.
                        ew0 effect = new ew0(effectBody);
                        composer.i0(effect);
                    }

                    composer.p(false);
                } else {
                    // Without prefetchState, an empty keyed group stands in for the whole
                    // scheduler and effect block.
                    composer.Z(1744076749);
                    composer.p(false);
                }

                int layoutMarker = ma2.a;
                if (prefetchState != null) {
                    // contentModifier is replaced only when P returns non-null. Without
                    // prefetchState the modifier passes through unchanged.
                    oq2 withPrefetch = contentModifier.P(new ro4(prefetchState));
                    if ((withPrefetch != null)) {
                        contentModifier = withPrefetch;
                    }
                }

                // The measure lambda is keyed on contentFactory and measureBlock only; layoutState
                // is not part of its key.
                boolean policyChanged = composer.f(contentFactory) | composer.f(measureBlock);
                Object cachedAction = composer.O();
                if ((policyChanged || cachedAction == mh0.a)) {
                    cachedAction = new PairSuspendLambda(contentFactory, measureBlock, (byte)20);
                    composer.i0(cachedAction);
                }

                // x55.i receives the one-time layoutState, the possibly prefetch-extended
                // modifier, the cached measure lambda and the constant 8.
                x55.i(layoutState, contentModifier, (Function2) cachedAction, composer, 8);
                return gs4.a;
            }

            // Column: a tasker start switch on top, followed by a lazy list of items bound to
            // target. The column node is opened with c0 and closed with p(true) after the list.
            case 2: {
                kt2 taskerState = (kt2) captured3;
                fb2 target = (fb2) captured1;
                List items = (List) captured2;
                kt2 itemState = (kt2) captured0;
                n33 sc = (n33) scope;
                ti1 composer = (ti1) composerArg;
                int flagsValue = (Integer) flagsArg;
                sc.getClass();
                if ((flagsValue & 6) == 0) {
                    flagsValue |= !composer.f(sc) ? 2 : 4;
                }

                if (composer.R(flagsValue & 1, (flagsValue & 0x13) != 18)) {
                    // p14.c is used twice. It starts the column modifier (combined with the scope)
                    // and the list modifier (bound to target through lz1.L).
                    n91 fillModifier = p14.c;
                    oq2 contentModifier = fu2.R(fillModifier, sc);
                    // The column measure policy uses tb.d and start alignment. It is set first
                    // among the node properties below.
                    ee0 columnPolicy = ColumnKt.columnMeasurePolicy(tb.d, Alignment.Companion.getStart(), composer, 0);
                    // Long.hashCode folds the 64-bit value into an int as (int)(v ^ (v >>> 32)).
                    // For example, 0x1_00000002 gives 3.
                    int hashCode = Long.hashCode(composer.T);
                    // Both the resolved locals from l() and the key hash above are written onto
                    // the node, so the node carries the current composition position.
                    d83 localMap = composer.l();
                    // The modifier is materialized against this composer before it is set as the
                    // node's last property.
                    oq2 materialized = ComposedModifierKt.materializeModifier(composer, contentModifier);
                    gh0.j.getClass();
                    // The c0 here is closed by the p(true) after the list. S chooses between
                    // k(ComposeUiNode.Companion.getConstructor()) and l0.
                    composer.c0();
                    if ((composer.S)) {
                        composer.k(ComposeUiNode.Companion.getConstructor());
                    } else {
                        composer.l0();
                    }

                    // The writes go in this order: measure policy, resolved locals, key hash, then
                    // checkNode, then the modifier. Kinds 3 and 4 repeat the same order for their
                    // own nodes.
                    NodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, columnPolicy);
                    NodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
                    Integer integer = hashCode;
                    NodeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, integer);
                    NodeUpdater.checkNode(composer);
                    NodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
                    // The switch title comes from the tasker_start_service string resource, read
                    // through zu1.H with the composer.
                    String title = zu1.H(R.string.tasker_start_service, composer);
                    // Unboxed into a boolean, so a null value in taskerState throws
                    // NullPointerException.
                    boolean checked = (Boolean) taskerState.getValue();
                    // The switch's setter lambda is rebuilt only when taskerState itself changed,
                    // not when its value changed.
                    boolean stateChanged = composer.f(taskerState);
                    Object cached = composer.O();
                    if ((stateChanged || cached == mh0.a)) {
                        cached = new StateSetterLambda(taskerState, (byte)3);
                        composer.i0(cached);
                    }

                    // TextLayoutHelper.j gets the title, the current checked value and the cached
                    // setter. Its other arguments are nulls, false, 0 and 101.
                    TextLayoutHelper.j(null, title, null, checked,
                            (Function1) cached, null, false, composer, 0, 101);
                    oq2 listModifier = lz1.L(fillModifier, target);
                    r33 options = n35.i(composer);
                    // Keyed on items and itemState. target and the list modifier are not part of
                    // the key.
                    boolean changed1 = composer.h(items) | composer.f(itemState);
                    Object cached1 = composer.O();
                    if ((changed1 || cached1 == mh0.a)) {
                        // ListItemsLambda variant 25 captures items and itemState. items is
                        // compared with h and itemState with f.
                        cached1 = new ListItemsLambda(items, itemState, (byte)25);
                        composer.i0(cached1);
                    }

                    kz1.a(0, 504, null, null, null, null, (Function1) cached1, composer, target, listModifier, options, false);
                    // p(true) closes the column node opened by c0, after both the switch and the
                    // list have been composed inside it.
                    composer.p(true);
                } else {
                    composer.U();
                }

                return gs4.a;
            }

            // Form column: a remarks field and a URL field, each with its own setter and error
            // flag, followed by n35.j.
            case 3: {
                kt2 remarksState = (kt2) captured1;
                kt2 urlState = (kt2) captured2;
                // Both error holders are cast from kt2 and held as k54. Only getValue is called on
                // them, and its result is cast to Boolean.
                k54 remarksError = (kt2) captured3;
                k54 urlError = (kt2) captured0;
                n33 sc = (n33) scope;
                ti1 composer = (ti1) composerArg;
                int flagsValue = (Integer) flagsArg;
                sc.getClass();
                if ((flagsValue & 6) == 0) {
                    flagsValue |= !composer.f(sc) ? 2 : 4;
                }

                if (composer.R(flagsValue & 1, (flagsValue & 0x13) != 18)) {
                    // The modifier steps run in this order: fill with scope (fu2.R), vw.D with the
                    // scope, h4.n, vw.q0 with vw.n0(composer) and true, then fu2.U with 0 and 8
                    // and the constant 1.
                    oq2 contentModifier = fu2.R(p14.c, sc);
                    contentModifier = vw.D(contentModifier, sc);
                    contentModifier = h4.n(contentModifier);
                    contentModifier = vw.q0(contentModifier, vw.n0(composer), true);
                    contentModifier = fu2.U(contentModifier, 0.0F, 8.0F, 1);
                    ee0 columnPolicy = ColumnKt.columnMeasurePolicy(tb.d, Alignment.Companion.getStart(), composer, 0);
                    int hashCode = Long.hashCode(composer.T);
                    d83 localMap = composer.l();
                    oq2 materialized = ComposedModifierKt.materializeModifier(composer, contentModifier);
                    gh0.j.getClass();
                    // Same c0 ... p(true) pairing as kind 2. The two text fields and n35.j are
                    // composed inside it, in that order.
                    composer.c0();
                    if ((composer.S)) {
                        composer.k(ComposeUiNode.Companion.getConstructor());
                    } else {
                        composer.l0();
                    }

                    NodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, columnPolicy);
                    NodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
                    Integer integer = hashCode;
                    NodeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, integer);
                    NodeUpdater.checkNode(composer);
                    NodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
                    String remarksLabel = zu1.H(R.string.sub_setting_remarks, composer);
                    // The current field text is read from remarksState on every composition. A
                    // non-String value throws ClassCastException here.
                    String remarks = (String) remarksState.getValue();
                    // Each field's setter lambda is rebuilt only when its own state object
                    // changed.
                    boolean remarksChanged = composer.f(remarksState);
                    Object cached = composer.O();
                    if ((remarksChanged || cached == mh0.a)) {
                        // StateSetterLambda variants 5 and 6 are used for remarks and URL. Each is
                        // tied only to its own state object.
                        cached = new StateSetterLambda(remarksState, (byte)5);
                        composer.i0(cached);
                    }

                    // o12.e gets the label, the text, the setter and the error value cast to
                    // Boolean. Every other argument is a fixed null, false or 0, with the
                    // constants 0 and 760.
                    o12.e(remarksLabel, remarks, (Function1) cached, null, false, 0, null, 0, (Boolean) remarksError.getValue(), null, composer, 0, 760);
                    String urlLabel = zu1.H(R.string.title_url, composer);
                    String url = (String) urlState.getValue();
                    boolean urlChanged = composer.f(urlState);
                    Object cached1 = composer.O();
                    if ((urlChanged || cached1 == mh0.a)) {
                        cached1 = new StateSetterLambda(urlState, (byte)6);
                        composer.i0(cached1);
                    }

                    o12.e(urlLabel, url, (Function1) cached1, null, false, 0, null, 0, (Boolean) urlError.getValue(), null, composer, 0, 760);
                    // n35.j is composed last, after both fields, inside the same column node.
                    n35.j(null, composer, 0);
                    composer.p(true);
                } else {
                    composer.U();
                }

                return gs4.a;
            }

            // Row actions: a button shown only while toggledState is false, then a box with a menu
            // button and a dropdown that holds the two actions.
            case 4: {
                kt2 toggledState = (kt2) captured1;
                kt2 menuExpanded = (kt2) captured2;
                Function0 primaryAction = (Function0) captured3;
                Function0 secondaryAction = (Function0) captured0;
                xp3 row = (xp3) scope;
                ti1 composer = (ti1) composerArg;
                int flagsValue = (Integer) flagsArg;
                row.getClass();
                // This scope adds no change bit of its own, so the check uses 0x11. The second
                // argument is false only when bit 0x10 is set and bit 0x1 is clear, for example
                // with flags 16.
                if (composer.R(flagsValue & 1, (flagsValue & 0x11) != 16)) {
                    // The first button is shown only while toggledState holds false.
                    if (!(Boolean) toggledState.getValue()) {
                        composer.Z(1865794589);
                        // The first button's lambda is keyed on toggledState with f. Variant 7 of
                        // StateClickLambda captures that state.
                        boolean changed = composer.f(toggledState);
                        Object cached = composer.O();
                        if ((changed || cached == mh0.a)) {
                            cached = new StateClickLambda(toggledState, (byte)7);
                            composer.i0(cached);
                        }

                        // o12.g gets the cached click lambda and vw.b as its content, with the
                        // constants 1572864 and 62.
                        o12.g((Function0) cached, null, false, null, null, vw.b, composer, 1572864, 62);
                        composer.p(false);
                    } else {
                        composer.Z(1866129017);
                        composer.p(false);
                    }

                    // The box uses the fx.c policy with i8.X and false. Its modifier is the plain
                    // Modifier.Companion, materialized against the composer.
                    tn2 boxPolicy = fx.c(i8.X, false);
                    int hashCode = Long.hashCode(composer.T);
                    d83 localMap = composer.l();
                    oq2 materialized = ComposedModifierKt.materializeModifier(composer, Modifier.Companion);
                    gh0.j.getClass();
                    composer.c0();
                    if ((composer.S)) {
                        composer.k(ComposeUiNode.Companion.getConstructor());
                    } else {
                        composer.l0();
                    }

                    NodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, boxPolicy);
                    NodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
                    Integer integer = hashCode;
                    NodeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, integer);
                    NodeUpdater.checkNode(composer);
                    NodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
                    Object cached = composer.O();
                    // Both menuExpanded lambdas are built only while their slot holds mh0.a. They
                    // keep the menuExpanded from the first run.
                    if ((cached == mh0.a)) {
                        cached = new StateClickLambda(menuExpanded, (byte)8);
                        composer.i0(cached);
                    }

                    // The menu button uses vw.c as its content and the constant 1572870. Its click
                    // lambda is the one-time variant 8.
                    o12.g((Function0) cached, null, false, null, null, vw.c, composer, 1572870, 62);
                    // selected is read on every composition, so the dropdown's first argument
                    // follows the current menuExpanded value even though both lambdas are fixed.
                    boolean selected = (Boolean) menuExpanded.getValue();
                    Object cached1 = composer.O();
                    if ((cached1 == mh0.a)) {
                        cached1 = new StateClickLambda(menuExpanded, (byte)9);
                        composer.i0(cached1);
                    }

                    // The menu content captures both actions and menuExpanded, and is created
                    // through q35.O under a fixed key.
                    fe.a(selected, (Function0) cached1, null, 0L, null, null, null, ((sd0) composer.j(ud0.a)).p, 0.0F, Composables.lambda(-2011677708,
                            new ThreeCaptureLambda(primaryAction, secondaryAction, menuExpanded, (byte)2), composer), composer, 48, 1916);
                    // p(true) closes the box node opened by c0. The dropdown is therefore composed
                    // inside the box.
                    composer.p(true);
                } else {
                    composer.U();
                }

                return gs4.a;
            }

            // Item body: labelContent produces the label text, which is then passed with content,
            // onClick and the scope to sl2.d.b.
            case 5: {
                Function2 labelContent = (Function2) captured1;
                hl0 receiver = (hl0) captured2;
                sh1 content = (sh1) captured3;
                Function0 onClick = (Function0) captured0;
                gl0 itemScope = (gl0) scope;
                ti1 composer = (ti1) composerArg;
                int flagsValue = (Integer) flagsArg;
                // Unlike kind 0, this case makes no getClass call on the scope first. The scope's
                // change bit is folded in the same way.
                if ((flagsValue & 6) == 0) {
                    flagsValue |= !composer.f(itemScope) ? 2 : 4;
                }

                if (composer.R(flagsValue & 1, (flagsValue & 0x13) != 18)) {
                    // labelContent is invoked with the composer and 0, and the result is cast to
                    // String. A non-String result throws ClassCastException.
                    String label = (String) labelContent.i(composer, 0);
                    // A label that k74.r1 flags is reported through py1.c with the blank-label
                    // message. It is still passed on unchanged afterwards.
                    if ((StringsKt.isBlank(label))) {
                        // The message is only reported. Execution continues to the call below with
                        // the same label.
                        py1.c("Label must not be blank");
                    }

                    // getClass on receiver throws if it is null. receiver is not passed to
                    // anything else here.
                    receiver.getClass();
                    // Shifting left by 9 and masking with 0x1c00 moves flag bits 0x2..0x8 up to
                    // 0x400..0x1000. For example, flags 4 become 0x800 and flags 2 become 0x400.
                    sl2.d.b(label, Boolean.TRUE, itemScope, content, onClick, composer, flagsValue << 9 & 0x1c00);
                } else {
                    composer.U();
                }

                return gs4.a;
            }

            // Chip row: one chip per string in the list. Each chip has computed colors, a text
            // label and a click lambda that captures that string.
            case 6: {
                // The loop casts each element to String as it reads it, so a non-String element
                // throws ClassCastException partway through the chips.
                Iterable iterable = (List) captured2;
                Function1 onSelect = (Function1) captured0;
                kt2 selectedState = (kt2) captured1;
                zc1 controller = (zc1) captured3;
                fe0 column = (fe0) scope;
                ti1 composer = (ti1) composerArg;
                int flagsValue = (Integer) flagsArg;
                column.getClass();
                if (composer.R(flagsValue & 1, (flagsValue & 0x11) != 16)) {
                    // One chip is made per string. Each chip's click lambda is keyed on its string
                    // as well as on the shared inputs.
                    for (String s : (Iterable<String>) iterable) {
                        float defaultSize = io2.a;
                        // The container color depends on the boolean read from wk4.m.
                        long containerColor = ((Boolean) composer.j(wk4.m)) ? np1.i : n12.f(4279243800L);
                        long baseColor = nd0.g;
                        // defaults come from io2.a applied to the sd0 read from ud0.a. Its fields
                        // a..f only matter when a color equals 16L.
                        ko2 defaults = io2.a((sd0) composer.j(ud0.a));
                        // Any color equal to 16L is swapped for the matching defaults field.
                        // baseColor is tested before it is replaced, so when it is 16L the second
                        // to fifth colors take defaults.b..e and baseColor itself takes
                        // defaults.f.
                        if ((containerColor == 16L)) {
                            containerColor = defaults.a;
                        }

                        // For example, when baseColor is not 16L, the second to fifth colors all
                        // equal baseColor and baseColor is kept. Only the container color can then
                        // fall back to a default.
                        long secondColor = (baseColor != 16L) ? baseColor : defaults.b;
                        long thirdColor = (baseColor != 16L) ? baseColor : defaults.c;
                        long fourthColor = (baseColor != 16L) ? baseColor : defaults.d;
                        long fifthColor = (baseColor != 16L) ? baseColor : defaults.e;
                        if ((baseColor == 16L)) {
                            baseColor = defaults.f;
                        }

                        // ko2 takes the container color, the second to fifth colors and baseColor,
                        // in that order.
                        ko2 colors = new ko2(containerColor, secondColor, thirdColor, fourthColor, fifthColor, baseColor);
                        // The label lambda is created on every pass with the chip's string and
                        // TextContentLambda variant 6.
                        ComposerLambda labelContent = Composables.lambda(365391433, new TextContentLambda(s, (byte)6), composer);
                        // Because s is compared with f, a chip whose string at that position
                        // differs gets a new click lambda even if the shared inputs are unchanged.
                        boolean changed = composer.f(onSelect) | composer.f(s) | composer.f(selectedState) | composer.h(controller);
                        Object cached = composer.O();
                        if ((changed || cached == mh0.a)) {
                            cached = new ChipClickLambda(onSelect, s, controller, selectedState, (byte)4);
                            composer.i0(cached);
                        }

                        // fe.b gets the label lambda, the cached click and the colors, with the
                        // constants 6 and 444.
                        fe.b(labelContent, (Function0) cached, null, false, colors, null, composer, 6, 444);
                    }
                } else {
                    composer.U();
                }

                return gs4.a;
            }

            case 7: {
                // When this case is built from kind 8, profile holds the plan's service id and
                // server holds the plan label.
                JSONObject plan = (JSONObject) captured1;
                String profile = (String) captured2;
                String server = (String) captured3;
                kt2 purchaseState = (kt2) captured0;
                fe0 column = (fe0) scope;
                ti1 composer = (ti1) composerArg;
                int flagsValue = (Integer) flagsArg;
                column.getClass();
                if (composer.R(flagsValue & 1, (flagsValue & 0x11) != 16)) {
                    // The cost value is read from the plan with vw.a0 and formatted into the
                    // hb_cab_cost string resource.
                    Object[] args = {vw.a0(plan, "cost")};
                    // The cost line is always shown. The period line is added only when the
                    // "period" value is not flagged by k74.r1.
                    vw.j(zu1.I(R.string.hb_cab_cost, args, composer), 18, true, false, composer, 432, 8);
                    if (!(StringsKt.isBlank(vw.a0(plan, "period")))) {
                        composer.Z(-2030952536);
                        // The period is read from the plan a second time for formatting, after the
                        // blank check.
                        Object[] args1 = {vw.a0(plan, "period")};
                        vw.j(zu1.I(R.string.hb_cab_period, args1, composer), 0, false, false, composer, 0, 14);
                        composer.p(false);
                    } else {
                        composer.Z(-2030839138);
                        composer.p(false);
                    }

                    String buyLabel = zu1.H(R.string.hb_cab_buy, composer);
                    // The purchase lambda is keyed on profile and server only. purchaseState is
                    // taken from the run that built it.
                    boolean changed = composer.f(profile) | composer.f(server);
                    Object cached = composer.O();
                    if ((changed || cached == mh0.a)) {
                        // WorkRunnable variant 8 captures profile, server and purchaseState and is
                        // used as the buy button's click action.
                        cached = new WorkRunnable(profile, server, purchaseState, (byte)8);
                        composer.i0(cached);
                    }

                    // vw.d shows the buy label with the cached action. The flags are false and the
                    // constants are 0 and 30.
                    vw.d(buyLabel, null, false, false, false, (Function0) cached, composer, 0, 30);
                } else {
                    composer.U();
                }

                return gs4.a;
            }

            // Plan list: an empty message when applicable, one expandable entry per plan built
            // from kind 7, then a back button wired to onBack.
            case 8: {
                Function0 onBack = (Function0) captured1;
                k54 loaded = (kt2) captured2;
                k54 plans = (kt2) captured3;
                kt2 purchaseState = (kt2) captured0;
                fe0 column = (fe0) scope;
                ti1 composer = (ti1) composerArg;
                int flagsValue = (Integer) flagsArg;
                column.getClass();
                if (composer.R(flagsValue & 1, (flagsValue & 0x11) != 16)) {
                    // The empty-state text appears only once loaded is true and the list is empty;
                    // before that, neither the message nor any plans are shown. loaded is unboxed,
                    // so a null value throws.
                    if ((Boolean) loaded.getValue() && ((List) plans.getValue()).isEmpty()) {
                        composer.Z(60588643);
                        vw.j(zu1.H(R.string.hb_cab_plans_empty, composer), 16, false, false, composer, 48, 12);
                        composer.p(false);
                    } else {
                        composer.Z(60684743);
                        composer.p(false);
                    }

                    // A keyed group wraps the whole plan loop and is closed after it. An empty
                    // list therefore still opens and closes this group.
                    composer.Z(-1383514624);
                    // plans is read again here. Each element is cast to JSONObject while
                    // iterating, so a wrong element type throws ClassCastException.
                    for (JSONObject plan : (List<JSONObject>) plans.getValue()) {
                        // vw.a0 is given two key names for the id and two for the label. Which key
                        // wins is decided inside a0.
                        String serviceId = vw.a0(plan, "service_id", "id");
                        String planLabel = vw.a0(plan, "name", "service_name");
                        // A label that k74.r1 flags falls back to the "Тариф #" prefix joined with
                        // serviceId by an0.m.
                        if ((StringsKt.isBlank(planLabel))) {
                            planLabel = an0.m("Тариф #", serviceId);
                        }

                        // Each plan gets a kind-7 instance. This argument order places plan,
                        // serviceId, planLabel and purchaseState into captured1, captured2,
                        // captured3 and captured0.
                        ComposerLambda planContent = Composables.lambda(1787639332,
                                new ComposeContentLambda(plan, serviceId, planLabel, purchaseState, (byte)7), composer);
                        // vw.e gets the final label as its title and the kind-7 body as its
                        // content, with the constants 384 and 2.
                        vw.e(planLabel, null, planContent, composer, 384, 2);
                    }

                    composer.p(false);
                    // The back button uses the hb_cab_back string and passes true where the buy
                    // buttons pass false. The constant 24576 also differs.
                    vw.d(zu1.H(R.string.hb_cab_back, composer), null, false, false,
                            true, onBack, composer, 24576, 14);
                } else {
                    composer.U();
                }

                return gs4.a;
            }

            // Service list: the same structure as kind 8, with an extra buy-key button in the
            // empty state and per-service rows built by ThreeCaptureLambda.
            case 9: {
                Function1 onServiceAction = (Function1) captured0;
                Function0 onBack = (Function0) captured1;
                k54 loaded = (kt2) captured2;
                k54 services = (kt2) captured3;
                fe0 column = (fe0) scope;
                ti1 composer = (ti1) composerArg;
                int flagsValue = (Integer) flagsArg;
                column.getClass();
                if (composer.R(flagsValue & 1, (flagsValue & 0x11) != 16)) {
                    // The buy-key button appears only in the loaded-and-empty state, next to the
                    // empty message.
                    if ((Boolean) loaded.getValue() && ((List) services.getValue()).isEmpty()) {
                        composer.Z(826538321);
                        vw.j(zu1.H(R.string.hb_cab_services_empty, composer), 16, false, false, composer, 48, 12);
                        String buyKeyLabel = zu1.H(R.string.hb_cab_buy_key, composer);
                        boolean changed = composer.f(onServiceAction);
                        Object cached = composer.O();
                        if ((changed || cached == mh0.a)) {
                            // CallbackClickLambda variant 8 wraps onServiceAction. It is keyed
                            // only on that callback.
                            cached = new CallbackClickLambda(onServiceAction, (byte)8);
                            composer.i0(cached);
                        }

                        vw.d(buyKeyLabel, null, false, false, false, (Function0) cached, composer, 0, 30);
                        composer.p(false);
                    } else {
                        composer.Z(826763195);
                        composer.p(false);
                    }

                    composer.Z(-1497349581);
                    // services is read again for the loop. Each element is cast to JSONObject, and
                    // the keyed group around the loop is closed after it.
                    for (JSONObject server : (List<JSONObject>) services.getValue()) {
                        // usi is read on its own. It is used both for the last-resort label and as
                        // captured data for the row.
                        String usi = vw.a0(server, "usi");
                        String label = vw.a0(server, "custom_label");
                        // Label order: custom_label first, then the a0 lookup of
                        // "name"/"service_name", then the "US #" prefix with usi.
                        if ((StringsKt.isBlank(label))) {
                            label = vw.a0(server, "name", "service_name");
                            if ((StringsKt.isBlank(label))) {
                                label = an0.m("US #", usi);
                            }
                        }

                        // Each service row captures its JSON object, its usi and the shared
                        // onServiceAction.
                        ComposerLambda serviceContent = Composables.lambda(-1707447312,
                                new ThreeCaptureLambda(server, usi, onServiceAction, (byte)7), composer);
                        vw.e(label, null, serviceContent, composer, 384, 2);
                    }

                    composer.p(false);
                    // Unlike kind 8, the back button uses the hb_cab_back_home string. It calls
                    // the same kind of onBack Function0.
                    vw.d(zu1.H(R.string.hb_cab_back_home, composer), null, false, false,
                            true, onBack, composer, 24576, 14);
                } else {
                    composer.U();
                }

                return gs4.a;
            }

            // Row of up to four buttons with contents q35.c to q35.f. The first one is shown only
            // while expanded is false.
            case 10: {
                qg2 controller = (qg2) captured1;
                Function0 onAction = (Function0) captured2;
                mn0 launchScope = (mn0) captured3;
                kt2 expanded = (kt2) captured0;
                xp3 row = (xp3) scope;
                ti1 composer = (ti1) composerArg;
                int flagsValue = (Integer) flagsArg;
                row.getClass();
                if (composer.R(flagsValue & 1, (flagsValue & 0x11) != 16)) {
                    // The first button is shown only while expanded holds false. Its lambda is
                    // built once and keeps the first expanded state.
                    if (!(Boolean) expanded.getValue()) {
                        composer.Z(871453459);
                        Object cached = composer.O();
                        if ((cached == mh0.a)) {
                            cached = new StateCaptureLambda(expanded, (byte)17);
                            composer.i0(cached);
                        }

                        // o12.g uses the constant 1572870 here, while the other three buttons in
                        // this row use 1572864.
                        o12.g((Function0) cached, null, false, null, null, q35.c, composer, 1572870, 62);
                        composer.p(false);
                    } else {
                        composer.Z(871787887);
                        composer.p(false);
                    }

                    // controller is compared with h. Variant 0 of SingleCaptureLambda captures it
                    // for the second button.
                    boolean changed = composer.h(controller);
                    Object cached = composer.O();
                    if ((changed || cached == mh0.a)) {
                        cached = new SingleCaptureLambda(controller, (byte)0);
                        composer.i0(cached);
                    }

                    o12.g((Function0) cached, null, false, null, null, q35.d, composer, 1572864, 62);
                    boolean actionChanged = composer.f(onAction);
                    Object cached1 = composer.O();
                    if ((actionChanged || cached1 == mh0.a)) {
                        // ForwardClickLambda variant 6 wraps onAction and is rebuilt only when
                        // onAction changes.
                        cached1 = new ForwardClickLambda(onAction, (byte)6);
                        composer.i0(cached1);
                    }

                    o12.g((Function0) cached1, null, false, null, null, q35.e, composer, 1572864, 62);
                    // The scoped lambda is rebuilt when either launchScope or controller changed.
                    boolean scopeChanged = composer.h(launchScope) | composer.h(controller);
                    Object cached2 = composer.O();
                    if ((scopeChanged || cached2 == mh0.a)) {
                        // ScopedClickLambda variant 4 captures both launchScope and controller for
                        // the fourth button.
                        cached2 = new ScopedClickLambda(launchScope, controller, (byte)4);
                        composer.i0(cached2);
                    }

                    o12.g((Function0) cached2, null, false, null, null, q35.f, composer, 1572864, 62);
                } else {
                    composer.U();
                }

                return gs4.a;
            }

            // Builds a modifier for a text value. When the four conditions below hold, receiver is
            // wrapped through so.A; otherwise Modifier.Companion is returned in place of receiver.
            case 12: {
                z34 colors = (z34) captured1;
                wb2 manager = (wb2) captured2;
                hj4 textValue = (hj4) captured3;
                // The selection is read from textValue.b before any check. A null captured3 throws
                // NullPointerException here.
                long selection = textValue.b;
                ly2 layoutState = (ly2) captured0;
                oq2 receiver = (oq2) scope;
                ti1 composer = (ti1) composerArg;
                ((Integer) flagsArg).getClass();
                // This Z is closed by the p(false) just before the return. Each inner branch opens
                // and closes its own group.
                composer.Z(-84507373);
                // The boolean read from bi0.y is unboxed, so a null value throws
                // NullPointerException.
                boolean localFlag = (Boolean) composer.j(bi0.y);
                // pointerState is rebuilt whenever the boolean read from bi0.y changes value.
                boolean flagChanged = composer.g(localFlag);
                Object cached = composer.O();
                if ((flagChanged || cached == mh0.a)) {
                    cached = new co0(localFlag);
                    composer.i0(cached);
                }

                co0 pointerState = (co0) cached;
                // colors.a equal to 16L counts as no color and turns the branch off.
                boolean hasColor = !(colors.a == 16L);
                oq2 modifier = Modifier.Companion;
                // All four checks must pass. Otherwise modifier stays Modifier.Companion and receiver is not
                // wrapped at all.
                if (((ob2) (x05) composer.j(bi0.u)).a() && manager.b() && (ek4.d(selection)) && hasColor) {
                    composer.Z(-707487962);
                    hj text = textValue.a;
                    // range wraps the same selection value that ek4.d just accepted. It is passed
                    // along with the text to vw.p.
                    ek4 range = new ek4(selection);
                    boolean changed = composer.h(pointerState);
                    Object cached2 = composer.O();
                    if ((changed || cached2 == mh0.a)) {
                        // SuspendEffectLambda variant 2 captures pointerState with a null second
                        // argument. It is keyed only on pointerState.
                        cached2 = new SuspendEffectLambda(pointerState, null, (byte)2);
                        composer.i0(cached2);
                    }

                    // vw.p gets the text, the range and the cached suspend lambda before the
                    // wrapping lambda is built.
                    vw.p(text, range, (Function2) cached2, composer);
                    // The wrapping lambda is keyed on all five inputs; a change to any of them
                    // builds a new one.
                    boolean inputChanged = composer.h(pointerState) | composer.h(layoutState) | composer.f(textValue) | composer.h(manager) | composer.f(colors);
                    Object cached3 = composer.O();
                    if ((inputChanged || cached3 == mh0.a)) {
                        cached3 = new FiveCaptureLambda(pointerState, layoutState, textValue, manager, colors, (byte)6);
                        composer.i0(cached3);
                    }

                    // so.A combines receiver with the cached lambda. That result replaces
                    // Modifier.Companion as the return value.
                    modifier = so.A(receiver, (Function1) cached3);
                    composer.p(false);
                } else {
                    composer.Z(-705473241);
                    composer.p(false);
                }

                // This closes the group opened before the bi0.y read, after whichever inner group
                // ran.
                composer.p(false);
                // This is the only case that returns a value other than gs4.a.
                return modifier;
            }

            // Any kind outside 0..12 ends up here, including values that only the generic
            // constructor can set.
            default: {
                // Column with one kz3.a element. A one-time factory plus an update lambda carry
                // three actions and a state.
                Function0 firstAction = (Function0) captured1;
                Function0 secondAction = (Function0) captured2;
                Function0 thirdAction = (Function0) captured3;
                kt2 state = (kt2) captured0;
                fe0 column = (fe0) scope;
                ti1 composer = (ti1) composerArg;
                int flagsValue = (Integer) flagsArg;
                column.getClass();
                if (composer.R(flagsValue & 1, (flagsValue & 0x11) != 16)) {
                    // The factory is built once. The update lambda is rebuilt when any of the
                    // three actions changes, but not when state changes.
                    Object cached = composer.O();
                    if ((cached == mh0.a)) {
                        // StatelessLambda variant 15 captures nothing, so building it once is
                        // enough.
                        cached = new StatelessLambda((byte)15);
                        composer.i0(cached);
                    }

                    Function1 factory = (Function1) cached;
                    boolean changed = composer.f(firstAction) | composer.f(secondAction) | composer.f(thirdAction);
                    Object cached1 = composer.O();
                    if ((changed || cached1 == mh0.a)) {
                        // FourCaptureLambda variant 12 captures all three actions and state. state
                        // is taken from the run that last rebuilt it.
                        cached1 = new FourCaptureLambda(firstAction, secondAction, thirdAction, state, (byte)12);
                        composer.i0(cached1);
                    }

                    Function1 update = (Function1) cached1;
                    // kz3.a gets x4.Y, the factory, the update lambda and the constant 48.
                    kz3.a(x4.Y, factory, update, composer, 48);
                } else {
                    composer.U();
                }

                return gs4.a;
            }
        }
    }

    /**
     * Fixes kind 5. onClick goes into captured0, and the other arguments go into
     * captured1..captured3.
     */
    public ComposeContentLambda(Function2 labelContent, hl0 receiver, sh1 content, Function0 onClick) {
        // Note the slot mapping: labelContent, receiver and content go into captured1 to
        // captured3, and onClick into captured0. Case 5 reads them back with the same mapping.
        this.kind = 5;
        this.captured1 = labelContent;
        this.captured2 = receiver;
        this.captured3 = content;
        this.captured0 = onClick;
    }

    /**
     * Fixes kind 2. itemState goes into captured0 and taskerState into captured3, matching how
     * case 2 reads them.
     */
    public ComposeContentLambda(kt2 taskerState, fb2 target, List items, kt2 itemState) {
        // taskerState, the first argument, goes into captured3. This keeps the slot layout that
        // case 2 shares with kind 0.
        this.kind = 2;
        this.captured3 = taskerState;
        this.captured1 = target;
        this.captured2 = items;
        this.captured0 = itemState;
    }

    /**
     * Generic form: first..third go into captured1..captured3 and fourth goes into captured0. A
     * kind with no case of its own runs the default body.
     */
    public ComposeContentLambda(Object first, Object second, Object third, Object fourth, byte kind) {
        // No range check is done on kind. For example, byte 7 from case 8 selects case 7, and any
        // value with no case of its own, 11 included, falls into the default body.
        this.kind = kind;
        this.captured1 = first;
        this.captured2 = second;
        this.captured3 = third;
        this.captured0 = fourth;
    }

    /**
     * Fixes kind 6. items goes into captured2 and onSelect into captured0, matching how case 6
     * reads them.
     */
    public ComposeContentLambda(List items, Function1 onSelect, kt2 selectedState, zc1 controller) {
        // selectedState goes into captured1 and controller into captured3. Case 6 casts them back
        // as kt2 and zc1.
        this.kind = 6;
        this.captured2 = items;
        this.captured0 = onSelect;
        this.captured1 = selectedState;
        this.captured3 = controller;
    }

}
