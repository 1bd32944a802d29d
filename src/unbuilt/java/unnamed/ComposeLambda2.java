// The rest of unnamed.ComposeLambda2, kept out of the build (see README): the library bodies R8
// merged into it and the kinds whose targets have not joined the build yet. Kinds 6 (update check),
// 22 (logcat) and 25 (main screen) are in the build.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.hardblockvpn.android.R;
import com.belvetec.ang.ui.AboutActivity;
import com.belvetec.ang.ui.apppicker.AppPickerActivity;
import com.belvetec.ang.ui.backup.BackupActivity;
import com.belvetec.ang.ui.cabinet.HbCabinetActivity;
import com.belvetec.ang.ui.cabinet.HbCabinetBootstrapActivity;
import com.belvetec.ang.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

// Two-argument lambda whose behaviour is selected by kind.
public final class ComposeLambda2 implements TwoArgFunction {
    /**
     * The kind fixes which case in invoke runs and what type target must have; a mismatched pair
     * fails with ClassCastException only when invoke is called. Any kind outside 0 to 28 falls
     * through to the SectionHolder case.
     */
    public final byte kind;
    /**
     * The object each case casts and works on; its required type is set by kind, for example
     * LazyGridSpans for kind 21, ObserverRegistry for kind 26 and SectionHolder for the default
     * case. It is final, so the pairing made by a constructor never changes.
     */
    public final Object target;

    /**
     * The layout scope argument is not stored; this constructor always builds the two-column grid
     * case.
     */
    public ComposeLambda2(LayoutScope layoutScope, LazyGridSpans indexSpan) {
        // With kind 21, invoke expects a DensityScope as arg1 and a ConstraintsUtils as arg2 and
        // returns a ResultPair rather than UnitResult.
        kind = 21;
        target = indexSpan;
    }

    /**
     * The meaning of arg1 and arg2 depends on kind. Most cases return UnitResult.INSTANCE, but
     * case 2 returns Boolean.TRUE, case 3 a boxed boolean, case 12 a String and case 21 a
     * ResultPair. Kinds 6, 22, 25 and 28 have no case here either, so they also reach the default
     * branch and need a SectionHolder target.
     */
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // The kind is read once into a local and the switch below works only on that copy.
        byte currentKind = kind;
        // Only case 26 uses this, as the index over the collected resume targets.
        int i = 0;
        switch (currentKind) {
            // The cases that only cast arg2 to Integer still fail on a null or non-Integer
            // argument, then render with changedFlag(1) instead of the incoming bits.
            case 0:
                {
                    // Kinds 0, 4, 5, 17 and 18 share one pattern: cast target to an activity,
                    // check arg2 is an Integer, and call renderContent with the composer.
                    AboutActivity activity = (AboutActivity) target;
                    UiComposer composer = (UiComposer) arg1;
                    ((Integer) arg2).getClass();
                    int flag = AboutActivity.defaultMainActivityFlags;
                    // The bits passed on come from changedFlag(1), not from arg2, so the caller's
                    // change information never reaches renderContent.
                    activity.renderContent(ChangedBits.changedFlag(1), composer);
                    return UnitResult.INSTANCE;
                }
            case 1:
                {
                    ContentSlot slot = (ContentSlot) target;
                    UiComposer composer = (UiComposer) arg1;
                    // Unboxing here throws NullPointerException for a null arg2 and
                    // ClassCastException for a non-Integer, before the composer is consulted.
                    int changed = (Integer) arg2;
                    // When the low two bits of changed equal 2 the composer may skip this group;
                    // skipToGroupEnd is then required to keep the group structure consistent.
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // The slot is shown with 0 as its own changed bits, whatever arg2 was.
                        slot.show(0, composer);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return UnitResult.INSTANCE;
                }
            case 2:
                {
                    // Case 2 takes two Float arguments and hands them with the drag target to a
                    // DragSuspendLambda started in the target's scope.
                    DragTarget dragTarget = (DragTarget) target;
                    float offset = (Float) arg1;
                    float velocity = (Float) arg2;
                    UiHelpers.launch(dragTarget.scope(), null, null, new DragSuspendLambda(dragTarget, offset, velocity, null), 3);
                    // The result is always Boolean.TRUE, whatever the launched lambda does.
                    return Boolean.TRUE;
                }
            case 3:
                {
                    // Case 3 converts both Android RectF values to RectBounds and then compares
                    // them according to the mode stored on the RectCompare target.
                    RectCompare compare = (RectCompare) target;
                    RectF first = (RectF) arg1;
                    RectF second = (RectF) arg2;
                    RectBounds firstBounds = FlowBuilders.toBounds(first);
                    RectBounds secondBounds = FlowBuilders.toBounds(second);
                    boolean result;
                    // Mode 24 asks whether the rectangles overlap; every other mode asks whether
                    // the second contains the centre of the first.
                    switch (compare.mode) {
                        case 24:
                            result = firstBounds.overlaps(secondBounds);
                            break;
                        default:
                            result = secondBounds.containsPoint(firstBounds.center());
                            break;
                    }
                    // The primitive result is autoboxed to Boolean because invoke returns Object.
                    return result;
                }
            case 4:
                {
                    // Same render pattern as kind 0, for the app picker activity.
                    AppPickerActivity activity = (AppPickerActivity) target;
                    UiComposer composer = (UiComposer) arg1;
                    ((Integer) arg2).getClass();
                    int flag = AppPickerActivity.DEFAULT_FLAGS;
                    activity.renderContent(ChangedBits.changedFlag(1), composer);
                    return UnitResult.INSTANCE;
                }
            case 5:
                {
                    // Same render pattern as kind 0, for the backup activity.
                    BackupActivity activity = (BackupActivity) target;
                    UiComposer composer = (UiComposer) arg1;
                    ((Integer) arg2).getClass();
                    int flag = BackupActivity.DEFAULT_VALUE;
                    activity.renderContent(ChangedBits.changedFlag(1), composer);
                    return UnitResult.INSTANCE;
                }
            case 7:
                {
                    EffectTarget effectTarget = (EffectTarget) target;
                    UiComposer composer = (UiComposer) arg1;
                    int changed = (Integer) arg2;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // This check is combined with the empty-slot test below to decide whether
                        // the remembered callback must be replaced.
                        boolean targetChanged = composer.changed(effectTarget);
                        Object remembered = composer.rememberedValue();
                        // The callback is rebuilt only when the target changed or nothing was
                        // stored yet. Otherwise the button gets the same instance on each
                        // recomposition.
                        if (targetChanged || remembered == Slots.EMPTY) {
                            remembered = new EffectLambda(effectTarget, (byte) 0);
                            composer.updateRememberedValue(remembered);
                        }
                        // The remembered callback becomes the button's action. The numeric
                        // arguments are passed through unchanged and this code does not read them.
                        ButtonsUi.button((NoArgFunction) remembered, null, false, null, null, null, ButtonsUi.CONTENT, composer, 805306368, 510);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return UnitResult.INSTANCE;
                }
            case 8:
                {
                    // Kinds 8, 15 and 20 differ only in the holder type they cast target to; each
                    // renders with changedFlag(1).
                    ItemHolder holder = (ItemHolder) target;
                    UiComposer composer = (UiComposer) arg1;
                    ((Integer) arg2).getClass();
                    holder.render(ChangedBits.changedFlag(1), composer);
                    return UnitResult.INSTANCE;
                }
            case 9:
                {
                    // In case 9 the target is the composer itself. The two arguments are the
                    // modifier built so far and the next element to chain onto it.
                    UiComposer composer = (UiComposer) target;
                    UiModifier accumulated = (UiModifier) arg1;
                    UiModifier element = (ModifierElement) arg2;
                    // Composed elements are expanded with the current composer before chaining
                    if (element instanceof ComposedElement) {
                        ThreeArgFunction factory = ((ComposedElement) element).factory;
                        // Checks the factory takes three arguments before invoking it with the
                        // empty modifier, the composer and 0.
                        TypeChecks.checkArity(3, factory);
                        // The factory's output is materialized with the same composer, so the
                        // element it yields replaces the composed placeholder before chaining.
                        element = Defaults.materialize(composer, (UiModifier) factory.invoke(EmptyModifier.INSTANCE, composer, 0));
                    }
                    // The result is the chained modifier, so it can be fed back in as arg1
                    // together with the next element.
                    return accumulated.then(element);
                }
            case 10:
                {
                    // In case 10 arg1 is only checked to be an Integer; its value is never used.
                    Recorder recorder = (Recorder) target;
                    ((Integer) arg1).getClass();
                    // These instanceof checks are not exclusive; an object matching several types
                    // goes through each matching branch in order.
                    if (arg2 instanceof Listener) {
                        Listener listener = (Listener) arg2;
                        ListenerSet observers = (ListenerSet) recorder.observers;
                        // The observer set is created on first use and stored back on the
                        // recorder, so later calls reuse it.
                        if (observers == null) {
                            ListenerSet empty = ListenerSets.EMPTY;
                            observers = new ListenerSet();
                            recorder.observers = observers;
                        }
                        // The listener is added to the observer set and also appended to the
                        // recorder's buffer, so both hold it after this call.
                        observers.add(listener);
                        ((Buffer2) recorder.buffer).append(listener);
                    }
                    if (arg2 instanceof Subscriber) {
                        // A Subscriber is handed to the recorder's register method in addition to
                        // any Listener handling above.
                        recorder.register((Subscriber) arg2);
                    }
                    if (arg2 instanceof ScopeUpdate) {
                        ((ScopeUpdate) arg2).invalidate();
                    }
                    return UnitResult.INSTANCE;
                }
            case 11:
                {
                    // Case 11 passes the dialog state to ColorDialog.show with changedFlag(1),
                    // ignoring the incoming bits.
                    DialogState state = (DialogState) target;
                    UiComposer composer = (UiComposer) arg1;
                    ((Integer) arg2).getClass();
                    ColorDialog.show(state, composer, ChangedBits.changedFlag(1));
                    return UnitResult.INSTANCE;
                }
            case 12:
                {
                    LabelHolder holder = (LabelHolder) target;
                    UiComposer composer = (UiComposer) arg1;
                    ((Integer) arg2).getClass();
                    // The label is read inside a replace group that emits nothing; start and end
                    // must stay paired. This case returns the string, not UnitResult.
                    composer.startReplaceGroup(666084174);
                    // The label is read between startReplaceGroup and end, so the read belongs to
                    // that group.
                    String label = holder.label;
                    composer.end(false);
                    return label;
                }
            case 13:
                {
                    TextHolder holder = (TextHolder) target;
                    UiComposer composer = (UiComposer) arg1;
                    int changed = (Integer) arg2;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Only holder.text is supplied; every other argument is a null, zero or
                        // false default, and the trailing constants are passed through unchanged.
                        Base64Tables.drawText(holder.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return UnitResult.INSTANCE;
                }
            case 14:
                {
                    // Case 14 requires the target to be an android.graphics.Bitmap, which is
                    // wrapped in an ImageLambda for display.
                    Bitmap bitmap = (Bitmap) target;
                    UiComposer composer = (UiComposer) arg1;
                    int changed = (Integer) arg2;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // The content description is resolved from R.string.acc_qr_code through
                        // the composer, and the modifier fills the full width (fraction 1.0)
                        // before styling.
                        ImageUi.image(new ImageLambda(bitmap), ImageUi.stringResource(R.string.acc_qr_code, composer),
                                ModifierExtras.styled(Sizing.fillMaxWidth(EmptyModifier.INSTANCE, 1.0F)), null, composer, 384,
                                248);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return UnitResult.INSTANCE;
                }
            case 15:
                {
                    ContentHolder holder = (ContentHolder) target;
                    UiComposer composer = (UiComposer) arg1;
                    ((Integer) arg2).getClass();
                    holder.render(ChangedBits.changedFlag(1), composer);
                    return UnitResult.INSTANCE;
                }
            case 16:
                {
                    // Case 16 reads only arg1 and arg2; target is never cast or used.
                    UiComposer composer = (UiComposer) arg1;
                    int changed = (Integer) arg2;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        throw null;
                    }
                    composer.skipToGroupEnd();
                    return UnitResult.INSTANCE;
                }
            case 17:
                {
                    // Same render pattern as kind 0, for the cabinet activity.
                    HbCabinetActivity activity = (HbCabinetActivity) target;
                    UiComposer composer = (UiComposer) arg1;
                    ((Integer) arg2).getClass();
                    int flag = HbCabinetActivity.flags;
                    activity.renderContent(ChangedBits.changedFlag(1), composer);
                    return UnitResult.INSTANCE;
                }
            case 18:
                {
                    // Same render pattern as kind 0, for the cabinet bootstrap activity.
                    HbCabinetBootstrapActivity activity = (HbCabinetBootstrapActivity) target;
                    UiComposer composer = (UiComposer) arg1;
                    ((Integer) arg2).getClass();
                    int flag = HbCabinetBootstrapActivity.defaultCabinetFlags;
                    activity.renderContent(ChangedBits.changedFlag(1), composer);
                    return UnitResult.INSTANCE;
                }
            case 19:
                {
                    // Case 19 requires a JSONObject target, passed unchanged to JsonViewer.show.
                    JSONObject object = (JSONObject) target;
                    UiComposer composer = (UiComposer) arg1;
                    ((Integer) arg2).getClass();
                    JsonViewer.show(object, composer, ChangedBits.changedFlag(1));
                    return UnitResult.INSTANCE;
                }
            case 20:
                {
                    RowHolder holder = (RowHolder) target;
                    UiComposer composer = (UiComposer) arg1;
                    ((Integer) arg2).getClass();
                    holder.render(ChangedBits.changedFlag(1), composer);
                    return UnitResult.INSTANCE;
                }
            case 21:
                {
                    LazyGridSpans spans = (LazyGridSpans) target;
                    DensityScope density = (DensityScope) arg1;
                    ConstraintsUtils constraints = (ConstraintsUtils) arg2;
                    // An unbounded width is reported but not rejected; the computation below still
                    // runs with Integer.MAX_VALUE as the width.
                    if (ConstraintsUtils.maxWidth(constraints.value) == Integer.MAX_VALUE) {
                        // Reporting does not throw here; execution continues to the width
                        // computation.
                        Diagnostics.report("LazyVerticalGrid's width should be bound by parent.");
                    }
                    int maxWidth = ConstraintsUtils.maxWidth(constraints.value);
                    // Spacing is converted to pixels once and subtracted a single time, as only
                    // one gap separates two columns.
                    int available = maxWidth - density.roundToPx(spans.spacing());
                    // Split the available width over two columns, giving the remainder to the first ones
                    int columnWidth = available / 2;
                    // Example: maxWidth 1000 and spacing 19px give available 981, so the columns
                    // are 491 and 490. With available 980 both are 490.
                    int remainder = available % 2;
                    ArrayList<Integer> list = new ArrayList<>(2);
                    for (int column = 0; column < 2; column++) {
                        // Each of the two entries is the base width plus 1 when its index is below
                        // the remainder.
                        list.add(Integer.valueOf((column < remainder ? 1 : 0) + columnWidth));
                    }
                    // The boxed list is converted to a primitive int array for arrange.
                    int[] sizes = Lists.toIntArray(list);
                    // Filled in by arrange; it must be the same length as sizes.
                    int[] positions = new int[sizes.length];
                    // Columns are arranged left to right, within the full maxWidth rather than the
                    // reduced available width.
                    spans.arrange(density, maxWidth, sizes, LayoutDir.Ltr, positions);
                    // The returned pair carries both arrays: sizes as computed above, positions as
                    // arrange filled them.
                    return new ResultPair(sizes, positions, (byte) 8);
                }
            case 23:
                {
                    // Case 23 mirrors case 7 but remembers an ActionLambda and shows a full-width
                    // action button.
                    ActionTarget actionTarget = (ActionTarget) target;
                    UiComposer composer = (UiComposer) arg1;
                    int changed = (Integer) arg2;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        boolean targetChanged = composer.changed(actionTarget);
                        Object remembered = composer.rememberedValue();
                        if (targetChanged || remembered == Slots.EMPTY) {
                            // Same rule as case 7: the callback is rebuilt only when the target
                            // changed or no value was remembered.
                            remembered = new ActionLambda(actionTarget, (byte) 1);
                            composer.updateRememberedValue(remembered);
                        }
                        // The full-width modifier is built from the empty modifier; the trailing
                        // constant is passed through unchanged.
                        UiHelpers.actionButton((NoArgFunction) remembered, Defaults.fullWidth(EmptyModifier.INSTANCE), null, 0L, 0L, null, ComposableContent.ACTION, composer, 12582912);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return UnitResult.INSTANCE;
                }
            case 24:
                {
                    OffsetTarget offsetTarget = (OffsetTarget) target;
                    // The gesture scope is cast, so a wrong argument type still throws.
                    GestureScope scope = (GestureScope) arg1;
                    // Only the packed value is forwarded; the gesture scope is not used.
                    offsetTarget.update(((OffsetValue) arg2).packed);
                    return UnitResult.INSTANCE;
                }
            case 26:
                {
                    // Case 26 receives a Set of changed items and a SnapshotRef. It visits every
                    // occupied entry of the registry and then resumes the targets the visitor
                    // collected into ref.
                    ObserverRegistry registry = (ObserverRegistry) target;
                    Set changedSet = (Set) arg1;
                    SnapshotRef snapshot = (SnapshotRef) arg2;
                    // A fresh holder that the visitor may fill with a List during the walk; it is
                    // read once the walk ends.
                    ValueRef ref = new ValueRef();
                    // The whole walk and every resume call run while holding registry.lock.
                    synchronized (registry.lock) {
                        HashSlots slots = registry.entries;
                        // The visitor captures the changed set, the registry and the holder, so
                        // all its decisions and results flow through those three objects.
                        SetLambda visitor = new SetLambda(changedSet, registry, ref, (byte) 14);
                        TypeChecks.checkArity(1, visitor);
                        // Elements are stored flat, eight per metadata group; metadata packs one
                        // tag byte per slot into each long.
                        Object[] elements = slots.elements;
                        long[] metadata = slots.metadata;
                        // Example: metadata of length 3 gives lastGroup 1, so groups 0 and 1 are
                        // read. A length below 2 leaves nothing to visit.
                        int lastGroup = metadata.length - 2;
                        // Walk the metadata groups and visit every occupied slot
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                // The eight bytes of this word are the tags for elements group
                                // times 8 through group times 8 plus 7, lowest byte first.
                                long word = metadata[group];
                                // A group is skipped only when every byte has its high bit set and
                                // its low bit clear. Groups where any byte is below 128, or where
                                // a byte has both bits set, are scanned.
                                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                    // Evaluates to 8 for every group before lastGroup and 7 for
                                    // lastGroup. The shift takes the sign bit of the inverted
                                    // difference, which is set only when group equals lastGroup.
                                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        // A slot is visited only when its metadata byte is below
                                        // 128; the element index is group times 8 plus the slot.
                                        if ((0xffL & word) < 128L) {
                                            // Example: group 1, slot 2 reads element index 10.
                                            visitor.accept(elements[(group << 3) + slot]);
                                        }
                                        // Arithmetic shift; only the low byte is read afterwards,
                                        // so the sign fill does not matter.
                                        word >>= 8;
                                    }
                                    // Fewer than 8 slots means lastGroup has just been scanned.
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                // Also stops the walk when lastGroup itself was skipped by the
                                // check above.
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                        // The holder's value is cast to a raw List of ResumeTarget entries, read
                        // by index below.
                        List list = (List) ref.value;
                        // The visitor may leave the list unset, in which case nothing is resumed.
                        if (list != null) {
                            int size = list.size();
                            // The counter starts from the 0 set at the top of invoke, because only
                            // this case uses it.
                            for (; i < size; i++) {
                                ((ResumeTarget) list.get(i)).resume(UnitResult.INSTANCE);
                            }
                        }
                    }
                    return UnitResult.INSTANCE;
                }
            case 27:
                {
                    // Case 27 needs two Float arguments, but only the first is stored into the
                    // target's state.
                    ScrollTarget scrollTarget = (ScrollTarget) target;
                    float value = (Float) arg1;
                    ((Float) arg2).getClass();
                    // The second float was only checked and unboxed; its value has no effect.
                    scrollTarget.state.set(value);
                    return UnitResult.INSTANCE;
                }
            default:
                {
                    // Reached for every kind without its own case, including those listed at the
                    // top of invoke.
                    SectionHolder holder = (SectionHolder) target;
                    UiComposer composer = (UiComposer) arg1;
                    ((Integer) arg2).getClass();
                    holder.render(ChangedBits.changedFlag(1), composer);
                    return UnitResult.INSTANCE;
                }
        }
    }

    /**
     * General constructor: the caller must pair each kind with a target of the type its case casts
     * to, since nothing is checked here.
     */
    public ComposeLambda2(Object partialResults, byte kind) {
        this.kind = kind;
        this.target = partialResults;
    }

    /**
     * The int argument is ignored; only target and kind are kept.
     */
    public ComposeLambda2(Object partialResults, int unused, byte kind) {
        // Behaves exactly like the two-argument constructor above.
        this.kind = kind;
        this.target = partialResults;
    }
}
