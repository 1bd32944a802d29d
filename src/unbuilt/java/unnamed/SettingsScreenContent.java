// The rest of unnamed.SettingsScreenContent, kept out of the build (see README): the kinds of other
// screens. Kinds 3 (the server editors' top bar actions), 9 (the routing domain strategy row) and
// 10 (the geo files source) are in the build.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.hardblockvpn.android.R;

import java.util.List;

import org.json.JSONObject;

/**
 * Composable body with three captured values, where kind picks the section to draw. For the
 * composable kinds, obj is the scope, obj2 the Composer and obj3 the change flags. Every kind
 * returns Intrinsics.INSTANCE.
 */
public final class SettingsScreenContent implements Composable {
    /**
     * Selects the branch that invoke runs and is fixed when the object is built. Kinds 0 to 2 and
     * 4 to 8 have a case below. Any other value, including 3, 9 and 10, falls to the default and
     * throws.
     */
    public final byte kind;
    /**
     * Its meaning depends on kind: the update state in kind 0, the settings details in kind 1, a
     * navigator in kinds 2, 5 and 8, the context in kind 6, the JSON object in kind 7, and the
     * element handed to onUndelivered in kind 4.
     */
    public final Object primary;
    /**
     * Its meaning depends on kind. Kinds 0, 1, 5, 6 and 8 read it as a value holder through
     * getValue or changed. Kind 2 passes it to its callback, kind 4 casts it to a select state and
     * kind 7 to a Consumer2.
     */
    public final Object secondary;
    /**
     * Its meaning depends on kind: a label string in kind 0, the context in kind 1, a second
     * navigator in kind 2, the channel in kind 4, a holder in kind 5, a navigator in kind 6, the
     * service id in kind 7 and the JSON object in kind 8.
     */
    public final Object tertiary;

    /**
     * Always kind 1: settings details, a result holder and a context.
     */
    public SettingsScreenContent(SettingsDetails settingsDetails, MutableValue mutableResult, Context context) {
        // The result holder is stored as secondary, and case 1 reads it back as a ValueProvider.
        // That cast holds, because case 5 assigns a MutableValue to a ValueProvider variable.
        this.kind = (byte) 1;
        this.primary = settingsDetails;
        this.secondary = mutableResult;
        this.tertiary = context;
    }

    /**
     * Runs one branch per call, chosen by kind, and always returns the shared unit. In the
     * composable kinds, every remember and group call must happen in the same order on each pass,
     * because the slots are matched by position.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Used only by kinds 0 and 1, and only while the composer is inserting, to create the
        // column's node.
        NodeFactory nodeFactory = UiNodes.CONSTRUCTOR;
        // rememberedValue returns this marker when its slot holds nothing yet. The branches
        // compare against it by identity to decide whether to build and store a new callback.
        EmptyMarker empty = ComposerDefaults.EMPTY;
        // Every branch that does not throw returns this same instance.
        Intrinsics unit = Intrinsics.INSTANCE;
        switch (this.kind) {
            case 0: {
                UpdateState updateState = (UpdateState) this.primary;
                String str = (String) this.tertiary;
                ValueProvider preRelease = (ValueProvider) this.secondary;
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                // Unboxing the flags throws NullPointerException if obj3 is null, so callers must
                // always pass an Integer.
                int intValue = (Integer) obj3;
                // When bits 1–2 (mask 6) are zero, the scope's change state is unknown and is
                // computed here: 4 if changed, 2 if not.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(boxScope) ? 4 : 2;
                }
                // The second argument is false only when flags & 0x13 equals 18, that is, bit 16
                // set, bit 1 clear and the scope marked unchanged (2). For example, 18 gives false
                // and 20 gives true. When the body is skipped, skipToGroupEnd keeps the group
                // structure intact.
                if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                    // The column fills the box scope and then scrolls vertically. rememberScroll
                    // takes a slot on every executed pass, before the two callback slots below, so
                    // it must stay ahead of them.
                    Modifier modifier = AppHelpers.verticalScroll(ScopeBuilders.fillWith(SizeModifiers.FILL, boxScope), AppHelpers.rememberScroll(composer), true);
                    // The layout stacks children from the top and aligns them to the start edge.
                    MeasurePolicy policy = ColumnLayout.columnMeasurePolicy(Arrangements.TOP, UiConstants.START, composer, 0);
                    // Long.hashCode folds the 64-bit key into an int by XOR-ing its high and low
                    // halves. For example, 0x1_00000002 gives 1 ^ 2 = 3.
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    // The locals and the materialized modifier are computed before the node group
                    // opens, then stored into the node by the setters that follow.
                    LocalMap locals = composer.currentLocals();
                    Modifier materialized = ComposeSingletons.materialize(composer, modifier);
                    // A node is created only while inserting; otherwise the existing node is
                    // reused. The setters below update it in both cases, and end(true) closes it.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    // The node gets its measure policy, locals and key hash, then has the hash
                    // applied, and only then receives the modifier. Every pass sets all of them,
                    // whether the node is new or reused.
                    NodeUpdater.set(UiConstants.SET_MEASURE_POLICY, composer, policy);
                    NodeUpdater.set(UiConstants.SET_LOCALS, composer, locals);
                    // The int is boxed here, because the setter takes an object value.
                    Integer boxedHash = keyHash;
                    NodeUpdater.set(UiConstants.SET_KEY_HASH, composer, boxedHash);
                    NodeUpdater.applyKeyHash(composer);
                    NodeUpdater.set(UiConstants.SET_MODIFIER, composer, materialized);
                    // The first row is a switch row: the source-code icon, the pre-release label,
                    // and the current value of the pre-release holder as its checked state.
                    Painter sourceIcon = WorkEnqueuer.painterResource(R.drawable.ic_source_code_24dp, composer, 0);
                    String preReleaseLabel = ResultUtils.stringResource(R.string.update_check_pre_release, composer);
                    // Unboxing throws NullPointerException if the holder ever yields null, so
                    // preRelease must hold a Boolean.
                    boolean checked = (Boolean) preRelease.getValue();
                    boolean stateChanged = composer.changedInstance(updateState);
                    // rememberedValue takes no key, so slots are matched by call order. Keep the
                    // order of remember and changed calls the same on every pass. The toggle is
                    // rebuilt when updateState is a different instance or nothing is stored yet.
                    Object toggle = composer.rememberedValue();
                    if (stateChanged || toggle == empty) {
                        // The stored toggle captures updateState and is handed to the switch row
                        // as its Consumer2 change handler.
                        toggle = new ToggleAction(updateState, (byte) 15);
                        composer.updateRememberedValue(toggle);
                    }
                    // Both null arguments and the false flag leave those options of the settings
                    // row unset. The trailing 8 and 100 are flag words and are passed unchanged.
                    TextLayoutHelper.buildSettings(sourceIcon, preReleaseLabel, null, checked, (Consumer2) toggle, null, false, composer, 8, 100);
                    Painter updateIcon = WorkEnqueuer.painterResource(R.drawable.ic_check_update_24dp, composer, 0);
                    String updateLabel = ResultUtils.stringResource(R.string.update_check_for_update, composer);
                    // This is a separate changedInstance call, so it takes its own change-tracking
                    // slot. Both calls must stay so that the slot order is the same on every pass.
                    boolean stateChanged2 = composer.changedInstance(updateState);
                    Object checkUpdate = composer.rememberedValue();
                    if (stateChanged2 || checkUpdate == empty) {
                        checkUpdate = new UpdateAction(updateState, (byte) 2);
                        composer.updateRememberedValue(checkUpdate);
                    }
                    // The second row is an action row. Its remembered UpdateAction is passed as
                    // the Navigator that runs on tap.
                    TextLayoutHelper.buildActionSettings(updateIcon, updateLabel, (Navigator) checkUpdate, null, null, composer, 8, 24);
                    // After the two rows, the label string from tertiary is drawn, followed by a
                    // spacer.
                    ContentHelpers.Label(str, null, null, composer, 0, 6);
                    ContentHelpers.Spacer(null, composer, 0);
                    // Closes the reusable node opened by startReusableNode. Every executed pass
                    // must reach this call, or the group structure goes out of step.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                SettingsDetails settingsDetails = (SettingsDetails) this.primary;
                ValueProvider result = (ValueProvider) this.secondary;
                Context context = (Context) this.tertiary;
                BoxScope boxScope2 = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                if ((intValue & 6) == 0) {
                    // The same unknown-scope check as in kind 0: bit 4 is set if boxScope2 changed
                    // and bit 2 if not, before the skip test.
                    intValue |= composer.changed(boxScope2) ? 4 : 2;
                }
                if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                    // The same fill element is used twice: once scoped to the box for the column,
                    // and once as the base of the details modifier.
                    ModifierElement fill = SizeModifiers.FILL;
                    Modifier modifier = ScopeBuilders.fillWith(fill, boxScope2);
                    MeasurePolicy policy = ColumnLayout.columnMeasurePolicy(Arrangements.TOP, UiConstants.START, composer, 0);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap locals = composer.currentLocals();
                    Modifier materialized = ComposeSingletons.materialize(composer, modifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(UiConstants.SET_MEASURE_POLICY, composer, policy);
                    NodeUpdater.set(UiConstants.SET_LOCALS, composer, locals);
                    Integer boxedHash = keyHash;
                    NodeUpdater.set(UiConstants.SET_KEY_HASH, composer, boxedHash);
                    NodeUpdater.applyKeyHash(composer);
                    NodeUpdater.set(UiConstants.SET_MODIFIER, composer, materialized);
                    // The list's modifier is derived from fill and the settings details, not from
                    // the column's scoped modifier.
                    Modifier detailModifier = DetailModifiers.forDetails(fill, settingsDetails);
                    // The list state takes a remembered slot ahead of onAction, so these two calls
                    // must keep their order.
                    ListState listState = ContentHelpers.rememberListState(composer);
                    // The non-short-circuit | runs both checks on every pass, so the order of
                    // checks never depends on the first result.
                    boolean changedAny = composer.changed(result) | composer.changedInstance(context);
                    Object onAction = composer.rememberedValue();
                    if (changedAny || onAction == empty) {
                        // Rebuilt when either result or context changes. The callback captures
                        // both, and the list calls it through Consumer2.
                        onAction = new ContextAction(result, context, (byte) 0);
                        composer.updateRememberedValue(onAction);
                    }
                    // The list receives the remembered callback, the details, the derived modifier
                    // and the list state. The nulls and the trailing false leave those options
                    // unset.
                    LifecycleHelper.SettingsList(0, 504, null, null, null, null, (Consumer2) onAction, composer, settingsDetails, detailModifier, listState, false);
                    // Closes the column's reusable node, as in kind 0.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Navigator navigator = (Navigator) this.primary;
                Navigator navigator2 = (Navigator) this.tertiary;
                // This holder is captured by the callback below but is not compared, so a new
                // holder alone reuses the stored callback.
                MutableValue kt = (MutableValue) this.secondary;
                ComposeScope composeScope = (ComposeScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                // These kinds compute no scope flag. Skipping is allowed only when flags & 0x11
                // equals 16.
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    Object constant = composer.rememberedValue();
                    // Has no inputs, so it is created on the first pass and reused after that.
                    if (constant == empty) {
                        constant = new ConstantAction((byte) 23);
                        composer.updateRememberedValue(constant);
                    }
                    Consumer2 first = (Consumer2) constant;
                    // Both navigators are always checked, so two change slots are used on every
                    // pass whatever the first result is.
                    boolean changedAny = composer.changed(navigator) | composer.changed(navigator2);
                    Object callRef = composer.rememberedValue();
                    if (changedAny || callRef == empty) {
                        callRef = new PairCallback(navigator, navigator2, kt, (byte) 2);
                        composer.updateRememberedValue(callRef);
                    }
                    Consumer2 second = (Consumer2) callRef;
                    // Lays out the constant action and the navigator callback in vertical order.
                    // The flag word 48 is passed unchanged.
                    FlowBuilders.build(Orientation.VERTICAL, first, second, composer, 48);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                // Kind 4 uses only primary, secondary and tertiary. obj2 is never read, and cause
                // and contextRef are cast but not used further.
                ChannelBase channel = (ChannelBase) this.tertiary;
                SelectState selectState = (SelectState) this.secondary;
                Throwable cause = (Throwable) obj;
                ContextRef contextRef = (ContextRef) obj3;
                // Not a composable: obj is a Throwable cause and obj3 a context reference. An
                // element equal to NO_RESULT gets no undelivered call. Any other element goes to
                // the channel's onUndelivered with the select state's context.
                if (this.primary != ChannelSymbols.NO_RESULT) {
                    // The element in primary is passed through unchanged, together with the
                    // channel's own onUndelivered handler.
                    UndeliveredHelper.callUndelivered(channel.onUndelivered, this.primary, selectState.context);
                }
                return unit;
            }
            case 5: {
                Navigator navigator4 = (Navigator) this.primary;
                // A MutableValue is assigned to a ValueProvider here. Only getValue is used, and
                // it is read again on every pass.
                ValueProvider kt3 = (MutableValue) this.tertiary;
                ValueProvider kt4 = (MutableValue) this.secondary;
                ComposeScope composeScope2 = (ComposeScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // The empty message shows only when kt3 is true and the list in kt4 is empty.
                    if ((Boolean) kt3.getValue() && ((List) kt4.getValue()).isEmpty()) {
                        // Each branch opens a group with its own key, so switching between the
                        // empty message and nothing replaces that part of the slot table and does
                        // not try to reuse it.
                        composer.startReplaceGroup(-169609232);
                        AppHelpers.LabelText(ResultUtils.stringResource(R.string.hb_cab_pays_empty, composer), 16, false, false, composer, 48, 12);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-169514093);
                        composer.end(false);
                    }
                    // One group wraps the whole loop, so a change in the item count stays inside
                    // it and does not move the back button's slots.
                    composer.startReplaceGroup(-421109261);
                    // The unchecked cast means a list element that is not a JSONObject throws
                    // ClassCastException when the loop assigns it.
                    for (JSONObject jSONObject : (List<JSONObject>) kt4.getValue()) {
                        // Each item's title comes from "date", then "created", then the item
                        // string resource. The inner group wraps only this lookup, because the
                        // resource call happens in some iterations and not in others.
                        composer.startReplaceGroup(-421107165);
                        String optFirstNonBlank = AppHelpers.optFirstNonBlank(jSONObject, "date", "created");
                        if (StringUtils.isBlank(optFirstNonBlank)) {
                            optFirstNonBlank = ResultUtils.stringResource(R.string.hb_cab_pay_item, composer);
                        }
                        composer.end(false);
                        // Each item becomes a section titled as above. Its body is a keyed
                        // composable lambda drawing the item's JSON through CabinetInfoBlock.
                        AppHelpers.section(optFirstNonBlank, null, ComposableLambdaInstance.composableLambda(-1143800506, new CabinetInfoBlock(jSONObject, (byte) 1), composer), composer, 384, 2);
                    }
                    composer.end(false);
                    // The back button always comes last.
                    AppHelpers.button(ResultUtils.stringResource(R.string.hb_cab_back, composer), null, false, false, true, navigator4, composer, 24576, 14);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                Context context = (Context) this.primary;
                Navigator navigator5 = (Navigator) this.tertiary;
                ValueProvider kt6 = (MutableValue) this.secondary;
                ComposeScope composeScope3 = (ComposeScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // The object is read fresh from the holder on each executed pass. A null value
                    // just hides the invite section, while the back button still shows.
                    JSONObject jSONObject2 = (JSONObject) kt6.getValue();
                    // The invite row and copy action appear only when the JSON object is non-null.
                    // The copy action is rebuilt when either the context or the object is a new
                    // instance.
                    if (jSONObject2 != null) {
                        composer.startReplaceGroup(1881729151);
                        // The invite section's body is a keyed composable lambda that draws
                        // jSONObject2 through CabinetInfoBlock.
                        AppHelpers.section(ResultUtils.stringResource(R.string.hb_cab_ref_invite, composer), null,
                                ComposableLambdaInstance.composableLambda(-729476948, new CabinetInfoBlock(jSONObject2, (byte) 0), composer), composer, 384, 2);
                        String stringResource = ResultUtils.stringResource(R.string.hb_cab_copy_ref, composer);
                        boolean changedAny = composer.changedInstance(context) | composer.changedInstance(jSONObject2);
                        Object onCopy = composer.rememberedValue();
                        if (changedAny || onCopy == empty) {
                            onCopy = new CopyAction(context, jSONObject2, (byte) 0);
                            composer.updateRememberedValue(onCopy);
                        }
                        // The remembered CopyAction is the button's Navigator. The flag words 0
                        // and 30 differ from the back button's.
                        AppHelpers.button(stringResource, null, false, false, false, (Navigator) onCopy, composer, 0, 30);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(1882635374);
                        composer.end(false);
                    }
                    // The back button uses navigator5 directly as its tap target, and it shows
                    // whether or not the object is present.
                    AppHelpers.button(ResultUtils.stringResource(R.string.hb_cab_back, composer), null, false, false, true, navigator5, composer, 24576, 14);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                JSONObject jSONObject3 = (JSONObject) this.primary;
                String str3 = (String) this.tertiary;
                Consumer2 consumer2 = (Consumer2) this.secondary;
                ComposeScope composeScope4 = (ComposeScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // The status line is "icon", a space, then "status_label".
                    AppHelpers.LabelText(AppHelpers.optFirstNonBlank(jSONObject3, "icon") + " " + AppHelpers.optFirstNonBlank(jSONObject3, "status_label"), 15, true, false, composer, 432, 8);
                    // The service id from tertiary fills the formatted string's single argument.
                    AppHelpers.LabelText(ResultUtils.getFormattedString(R.string.hb_cab_service_id, new Object[]{str3}, composer), 13, false, false, composer, 48, 12);
                    // The paid-till line appears only when "expire" is non-blank. The value is
                    // read again to build the text.
                    if (!StringUtils.isBlank(AppHelpers.optFirstNonBlank(jSONObject3, "expire"))) {
                        composer.startReplaceGroup(-1264913671);
                        AppHelpers.LabelText(ResultUtils.getFormattedString(R.string.hb_cab_paid_till, new Object[]{AppHelpers.optFirstNonBlank(jSONObject3, "expire")}, composer), 0, false,
                                false, composer, 0, 14);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-1264797390);
                        composer.end(false);
                    }
                    String stringResource2 = ResultUtils.stringResource(R.string.hb_cab_open, composer);
                    // Both consumer2 and the id are always checked, and a change in either
                    // rebuilds the open callback that captures them.
                    boolean changedAny = composer.changed(consumer2) | composer.changed(str3);
                    Object onOpen = composer.rememberedValue();
                    if (changedAny || onOpen == empty) {
                        onOpen = new OpenAction(consumer2, str3, (byte) 1);
                        composer.updateRememberedValue(onOpen);
                    }
                    // The open button's Navigator is the remembered OpenAction, which holds
                    // consumer2 and the id.
                    AppHelpers.button(stringResource2, null, false, false, false, (Navigator) onOpen, composer, 0, 30);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                Navigator navigator6 = (Navigator) this.primary;
                JSONObject jSONObject5 = (JSONObject) this.tertiary;
                ValueProvider kt7 = (MutableValue) this.secondary;
                ComposeScope composeScope5 = (ComposeScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // The bitmap is read from the holder on each pass, and null simply omits the
                    // image group.
                    Bitmap bitmap = (Bitmap) kt7.getValue();
                    // The image appears only when a bitmap is present, and tapping it calls
                    // navigator6.
                    if (bitmap != null) {
                        composer.startReplaceGroup(734362014);
                        // The image is wrapped in a BitmapImage and uses the news-item string as
                        // its description. Its modifier fills full width, pads by 10 dp, adds the
                        // default-shape background with an unspecified color, and then becomes
                        // clickable.
                        ResultUtils.Image(new BitmapImage(bitmap), ResultUtils.stringResource(R.string.hb_cab_news_item, composer),
                                ContentHelpers.Clickable(AppHelpers.withBackgroundColor(ComposableLambdaInstance.padding(SizeModifiers.fillFraction(EmptyModifier.INSTANCE, 1.0f), Dimens.dp(10.0f)), SizeUtils.Unspecified, Styles.DEFAULT_SHAPE), false, null,
                                        null, navigator6, 15), ShapesKt.RectangleShape, composer, 24576, 232);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(734781320);
                        composer.end(false);
                    }
                    // This group wraps only the title lookup, because the fallback resource call
                    // happens on some passes and not others.
                    composer.startReplaceGroup(-1223221841);
                    String title = AppHelpers.optFirstNonBlank(jSONObject5, "title");
                    // A blank "title" falls back to the news-item string, so the bold title line
                    // always has text.
                    String optFirstNonBlank2 = StringUtils.isBlank(title) ? ResultUtils.stringResource(R.string.hb_cab_news_item, composer) : title;
                    composer.end(false);
                    AppHelpers.LabelText(optFirstNonBlank2, 17, true, false, composer, 432, 8);
                    // Content is read once and shown at size 14 only when it is not blank.
                    String optFirstNonBlank3 = AppHelpers.optFirstNonBlank(jSONObject5, "content");
                    if (!StringUtils.isBlank(optFirstNonBlank3)) {
                        // Each branch opens a group with its own key, and the shared end below
                        // closes whichever one opened.
                        composer.startReplaceGroup(-1223216702);
                        AppHelpers.LabelText(optFirstNonBlank3, 14, false, false, composer, 48, 12);
                    } else {
                        composer.startReplaceGroup(735026344);
                    }
                    composer.end(false);
                    // The timestamp line shows only when "created_at" is not blank.
                    String optFirstNonBlank4 = AppHelpers.optFirstNonBlank(jSONObject5, "created_at");
                    if (!StringUtils.isBlank(optFirstNonBlank4)) {
                        composer.startReplaceGroup(735105239);
                        // After truncate with 16, every 'T' becomes a space, not just the first.
                        String replaced = StringUtils.truncate(16, optFirstNonBlank4).replace('T', ' ');
                        // Drawn at 12 sp with a fixed color value. The zeros, nulls and false
                        // leave the other text options at their defaults, and the trailing
                        // integers are flag words.
                        TextComposables.Text(replaced, null, ColorUtils.toComposeColor(4290282125L), LifecycleHelper.sp(12), null, null, 0L, null, 0L, 0, false, 0, 0,
                                null, composer, 24960, 0, 262122);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(735213832);
                        composer.end(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Kind 10 (the geo-file sources dropdown) is in the build.
            default:
                // Any kind without a case above reaches this line, and the message names that
                // kind.
                throw new UnsupportedOperationException("SettingsScreenContent kind " + this.kind);
        }
    }

    /**
     * The parameter order is primary, tertiary, secondary, kind, unlike the field order. The
     * three-argument constructor fills primary, secondary, tertiary in that order.
     */
    public SettingsScreenContent(Object primary, Object tertiary, Object secondary, byte kind) {
        // The fields are assigned straight from the parameters. Because the parameter order
        // differs from the field order, callers must pass tertiary second and secondary third.
        this.kind = kind;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
    }
}
