// The rest of unnamed.RootManagerLogger, kept out of the build (see README): the snapshot
// policies and the Compose text-field and switch bodies that R8 merged into this class, and the
// service-launcher members whose types have not joined the build yet.
package unnamed;
import android.os.Build;

import com.hardblockvpn.android.R;
import com.belvetec.ang.dto.SubscriptionUpdateMessage;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.service.CoreProxyOnlyService;
import com.belvetec.ang.service.CoreRootService;
import com.belvetec.ang.service.CoreVpnService;
import com.belvetec.ang.service.SubscriptionUpdateService;
import java.util.Map;

/**
 * Provides a set of shared constant instances that differ only in the kind value that
 * equalsByPolicy and toString switch on. The other interface methods either do nothing or return a
 * fixed value. The class also holds two drawing bodies and a color factory that talk to a
 * ComposeContext. drawChip and drawAnimatedThumb open a restart group and fold each argument's
 * change state into dirty masks. They then either run the body or skip to the group end, and
 * finally install a recompose block that calls them again with the same arguments.
 * withDefaultStyle builds an outlined field color set from palette tokens once, caches it on the
 * palette, and returns a copy with the caller's overrides.
 */
public final class RootManagerLogger implements MapProvider, Releasable, EqualityCheck, StoreCleaner, EventIgnorer, ModeSource, LimitHandler, MergeCheck {
	/**
	 * Every constant is a separate instance. Only constructor values 9, 23, 28 and 29 are ever
	 * matched by the switches below.
	 */
	public static final RootManagerLogger defaultPolicy = new RootManagerLogger((byte) 0);
	public static final RootManagerLogger referentialPolicy = new RootManagerLogger((byte) 1);
	public static final RootManagerLogger stringPolicy = new RootManagerLogger((byte) 5);
	public static final RootManagerLogger listPolicy = new RootManagerLogger((byte) 6);
	public static final RootManagerLogger mapPolicy = new RootManagerLogger((byte) 7);
	public static final RootManagerLogger setPolicy = new RootManagerLogger((byte) 8);
	/**
	 * Built with 9, the value that equalsByPolicy answers false for and that toString names.
	 */
	public static final RootManagerLogger neverEqualPolicy = new RootManagerLogger((byte) 9);
	public static final RootManagerLogger arrayPolicy = new RootManagerLogger((byte) 10);
	public static final RootManagerLogger iteratorPolicy = new RootManagerLogger((byte) 11);
	public static final RootManagerLogger streamPolicy = new RootManagerLogger((byte) 12);
	public static final RootManagerLogger timerPolicy = new RootManagerLogger((byte) 13);
	public static final RootManagerLogger queuePolicy = new RootManagerLogger((byte) 14);
	public static final RootManagerLogger stackPolicy = new RootManagerLogger((byte) 15);
	public static final RootManagerLogger dequePolicy = new RootManagerLogger((byte) 16);
	public static final RootManagerLogger optionalPolicy = new RootManagerLogger((byte) 17);
	/**
	 * Six constants here share the byte 18 but are distinct objects, so == between any two of them
	 * is false even though anything keyed on that byte treats them alike.
	 */
	public static final RootManagerLogger nullPolicy = new RootManagerLogger((byte) 18);
	public static final RootManagerLogger nullPolicyAlt = new RootManagerLogger((byte) 18);
	public static final RootManagerLogger nullPolicyB = new RootManagerLogger((byte) 18);
	public static final RootManagerLogger nullPolicyC = new RootManagerLogger((byte) 18);
	public static final RootManagerLogger nullPolicyD = new RootManagerLogger((byte) 18);
	public static final RootManagerLogger nullPolicyE = new RootManagerLogger((byte) 18);
	public static final RootManagerLogger sizePolicy = new RootManagerLogger((byte) 19);
	public static final RootManagerLogger indexPolicy = new RootManagerLogger((byte) 20);
	public static final RootManagerLogger rangePolicy = new RootManagerLogger((byte) 21);
	public static final RootManagerLogger cursorPolicy = new RootManagerLogger((byte) 22);
	public static final RootManagerLogger bufferPolicy = new RootManagerLogger((byte) 23);
	public static final RootManagerLogger readerPolicy = new RootManagerLogger((byte) 24);
	public static final RootManagerLogger writerPolicy = new RootManagerLogger((byte) 25);
	public static final RootManagerLogger channelPolicy = new RootManagerLogger((byte) 26);
	/**
	 * These five are ToastRouter instances built with 16 to 20, so their behavior comes from
	 * ToastRouter and the switches in this class never see them.
	 */
	public static final ToastRouter ryPolicyA = new ToastRouter((byte) 16);
	public static final ToastRouter ryPolicyB = new ToastRouter((byte) 17);
	public static final ToastRouter ryPolicyC = new ToastRouter((byte) 18);
	public static final ToastRouter ryPolicyD = new ToastRouter((byte) 19);
	public static final ToastRouter ryPolicyE = new ToastRouter((byte) 20);
	/**
	 * Built with 28 and 29, two of the values that toString maps to names of their own.
	 */
	public static final RootManagerLogger codepointPolicy = new RootManagerLogger((byte) 28);
	public static final RootManagerLogger startPolicy = new RootManagerLogger((byte) 29);
	@Override
	public void checkNotNull(int slot, EventContext context, LimitSink sink) {
		// This is a null check only. A null context throws NullPointerException, while slot and
		// sink are not used.
		context.getClass();
	}

	@Override
	public int count() {
		// The same count of 2 is returned for every constant, whatever its kind.
		return 2;
	}

	@Override
	public Map emptyMap(MapKey key) {
		// The key is ignored, and every call returns the one shared EmptyMapHolder.INSTANCE rather
		// than a new map.
		return EmptyMapHolder.INSTANCE;
	}

	/**
	 * The body is empty, so release holds no state and can be called any number of times.
	 */
	@Override
	public void release() {
	}

	/**
	 * Builds change masks for its arguments. Unless every tracked argument reads unchanged, it
	 * resolves the padding, filters text through transformation (cached across passes), wraps the
	 * label and hands everything to SharedUtils.decorationBox. The restart group opened first is
	 * closed by endRestartGroup on both the run and skip paths.
	 */
	public void drawChip(String text, ComposableBlock innerTextField, boolean enabled, boolean singleLine, TextTransform transformation, InteractionHub interactionSource, boolean isError, ComposableBlock label, ComposableBlock placeholder, ComposableBlock trailingIcon, ComposableBlock supportingText, FieldColors colors, ContentPadding contentPadding, ComposableLambdaRef container, ComposeContext composer, int changed) {
		composer.startRestartGroup(-1732281618);
		int dirty;
		// Each parameter has a 3-bit slot in changed, starting at bit 1. A zero slot means the
		// caller did not know, so the method compares the value itself and writes 0b100 (4) if it
		// changed or 0b010 (2) if not. The next slot is shifted left by 3 (0x30, 0x180, ...).
		if ((changed & 6) == 0) {
			// Example: with changed == 0 and text differing from its stored value, dirty becomes
			// 4. If the caller already set any of the bits in 6, changed is copied and text is not
			// compared at all.
			dirty = (composer.changedValue(text) ? 4 : 2) | changed;
		} else {
			dirty = changed;
		}

		if ((changed & 0x30) == 0) {
			// innerTextField uses the slot at bits 4-6, where 32 marks changed and 16 unchanged.
			// Only the slot's own caller bits (0x30) decide whether it is compared.
			dirty |= composer.changedInstance(innerTextField) ? 32 : 16;
		}

		if ((changed & 0x180) == 0) {
			dirty |= composer.changedFlag(enabled) ? 256 : 128;
		}

		if ((changed & 0xc00) == 0) {
			dirty |= composer.changedFlag(singleLine) ? 2048 : 1024;
		}

		if ((changed & 0x6000) == 0) {
			dirty |= composer.changedValue(transformation) ? 16384 : 8192;
		}

		if ((0x30000 & changed) == 0) {
			dirty |= composer.changedValue(interactionSource) ? 131072 : 65536;
		}

		if ((changed & 0x180000) == 0) {
			dirty |= composer.changedFlag(isError) ? 1048576 : 524288;
		}

		if ((changed & 0xc00000) == 0) {
			dirty |= composer.changedInstance(label) ? 8388608 : 4194304;
		}

		if ((changed & 0x6000000) == 0) {
			dirty |= composer.changedInstance(placeholder) ? 67108864 : 33554432;
		}

		if ((changed & 0x30000000) == 0) {
			dirty |= composer.changedInstance(null) ? 536870912 : 268435456;
		}

		// The second mask is assembled here without reading any caller bits. The 0xd80000 and
		// 0x10000 bits fix some slots to constant states, and three slots are compared against
		// null instead of a parameter.
		int dirty1 = 0xd80000 | (composer.changedInstance(trailingIcon) ? 4 : 2) | (composer.changedInstance(null) ? 32 : 16) | (composer.changedInstance(null) ? 256 : 128)
				| (!composer.changedInstance(supportingText) ? 1024 : 2048) | (composer.changedValue(colors) ? 16384 : 8192) | 0x10000;
		// Every path below assigns padding, so the recompose block always receives a concrete
		// value.
		ContentPadding padding;
		// The body is skipped only if bit 0 is clear and every tracked 3-bit slot in both masks
		// reads 0b010 ("unchanged"). 306783378 is 0x12492492 and 4793490 is 0x492492, so a single
		// slot reading 0b100 forces a redraw.
		if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x492493) != 4793490)) {
			// startDefaults and endDefaults must pair on both branches below, because the padding
			// choice is made between them.
			composer.startDefaults();
			int defaultsDirty;
			// Bit 0 of changed together with valid defaults means the values passed in are already
			// resolved. In that case the given padding is kept and the 16-unit default is not
			// rebuilt.
			if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
				composer.skipToGroupEnd();
				// Both branches clear the 0x70000 slot of the second mask. Example: the
				// all-unchanged value 0xd92492 becomes 0xd82492.
				defaultsDirty = dirty1 & ~0x70000;
				padding = contentPadding;
			} else {
				// Without valid resolved values the padding is rebuilt on every executing pass,
				// and the contentPadding argument is ignored.
				padding = new FixedPadding(16.0F, 16.0F, 16.0F, 16.0F);
				defaultsDirty = dirty1 & ~0x70000;
			}

			composer.endDefaults();
			// The filtered text is recomputed only when the text slot (bits 1-3 == 4) or the
			// transformation slot (0xe000 == 16384) reports a change, or on the first pass when
			// nothing has been remembered yet.
			int invalid = ((dirty & 0xe) == 4 ? 1 : 0) | ((dirty & 0xe000) != 16384 ? 0 : 1);
			Object remembered = composer.rememberedValue();
			if (invalid != 0 || remembered == ComposerSentinels.EMPTY) {
				remembered = transformation.filter(new StyledText(text));
				// Storing the filtered result lets later passes reuse it until text or
				// transformation reports a change.
				composer.updateRememberedValue(remembered);
			}

			// The cast requires filter to return a TransformedResult, and only its styled plain
			// text is passed on.
			String transformedText = ((TransformedResult) remembered).styled.text;
			// A new holder is created on every executing pass and is never remembered.
			DecorationHolder holder = new DecorationHolder();
			ComposableLambdaRef labelContent;
			if (label == null) {
				// The null and non-null label branches use different group keys, so switching
				// between them replaces the group instead of reusing the slots of the other
				// branch.
				composer.startReplaceGroup(1927058812);
				composer.endGroup(false);
				labelContent = null;
			} else {
				composer.startReplaceGroup(1927058813);
				// The label is wrapped in a lambda remembered under its own key, so decorationBox
				// receives this wrapper, or null when no label was given.
				labelContent = ComposeStates.rememberLambda(-1459717586, new LabelContent(label, (byte) 0), composer);
				composer.endGroup(false);
			}

			// The masks are repacked for decorationBox's parameter order. Example: a changed
			// placeholder, 0x4000000 in dirty, becomes 0x20000 after >> 9 and lands in the 0x70000
			// slot of the first mask.
			int shifted = dirty >> 9;
			// This moves the second mask's slots up by 21 bits. Example: a changed trailingIcon,
			// 4, becomes 0x800000, inside the 0x1c00000 slot.
			int shiftedDefaults = defaultsDirty << 21;
			// Argument order differs from this method's: singleLine precedes enabled, and
			// interactionSource is followed by padding, colors and container. The inline masks
			// must be kept in step with this order, e.g. dirty << 3 & 0x380 moves innerTextField's
			// 32 to 256.
			SharedUtils.decorationBox(transformedText, innerTextField, holder, labelContent, placeholder, trailingIcon, supportingText, singleLine, enabled, isError, interactionSource, padding, colors, container, composer,
					dirty << 3 & 0x380 | 6 | shifted & 0x70000 | shifted & 0x380000 | shiftedDefaults & 0x1c00000 | shiftedDefaults & 0xe000000
							| shiftedDefaults & 0x70000000,
					dirty & 0x380 | (defaultsDirty >> 9 & 0xe | dirty >> 6 & 0x70) | shifted & 0x1c00 | dirty >> 3 & 0xe000 | defaultsDirty << 6 & 0x380000
							| 0xc00000);
		} else {
			composer.skipToGroupEnd();
			// When skipped, the caller's contentPadding is kept, so the next recompose re-enters
			// with it unchanged.
			padding = contentPadding;
		}

		// The scope is null when nothing needs to restart. Otherwise the recompose block re-enters
		// this method with the same arguments and the resolved padding.
		RestartScope scope = composer.endRestartGroup();
		if (scope != null) {
			// The original changed, not dirty, is stored, so the next run recomputes its own masks
			// from scratch.
			scope.updateBlock = new DecorationRecompose(this, text, innerTextField, enabled, singleLine, transformation, interactionSource, isError, label, placeholder, trailingIcon, supportingText, colors, padding, container, changed);
		}
	}

	/**
	 * No branch calls equals, so two distinct but equal strings or lists are reported unequal
	 * under every kind.
	 */
	@Override
	public boolean equalsByPolicy(Object first, Object second) {
		// Kind 9 never reports equality, even for the same object. Every other kind compares by
		// reference only.
		switch (kind) {
			case 9:
				return false;
			default:
				return first == second;
		}
	}

	@Override
	public void clearSnapshot(ClearableSnapshot snapshot) {
		// kind is not consulted, and a null snapshot throws NullPointerException here.
		snapshot.clear();
	}

	/**
	 * The event is never read, so any argument, null included, is dropped without effect.
	 */
	@Override
	public void ignoreEvent(EventContext event) {
	}

	/**
	 * Draws a box whose border width and color depend on checked, enabled and focus, and fills it
	 * with an animated track color. It uses the same restart-group and mask protocol as drawChip,
	 * with a second int, defaultsChanged, flagging omitted arguments.
	 */
	public void drawAnimatedThumb(boolean checked, boolean enabled, InteractionHub interactionSource, UiModifier modifier, FieldColors colors, OutlineShape shape, float checkedWidth, float uncheckedWidth, ComposeContext composer, int changed, int defaultsChanged) {
			composer.startRestartGroup(1035477640);
			// The first three arguments are always compared and ORed over changed. Example:
			// changed 0, checked unchanged, enabled changed and interactionSource unchanged give 2
			// | 32 | 128 = 162.
			int dirty = (composer.changedFlag(checked) ? 4 : 2) | changed | (composer.changedFlag(enabled) ? 32 : 16) | (composer.changedValue(interactionSource) ? 256 : 128);
			// In defaultsChanged, bit 8 marks modifier as omitted, bit 64 marks checkedWidth and
			// bit 128 marks uncheckedWidth. Omitted values are replaced only on the non-skipping
			// defaults path below.
			int modifierDefault = defaultsChanged & 8;
			UiModifier currentModifier;
			if (modifierDefault != 0) {
				// An omitted modifier never forces a run by itself: 3072 & 0x2492493 gives 1024,
				// the same as the unchanged value.
				dirty |= 3072;
				currentModifier = modifier;
			} else if ((changed & 3072) == 0) {
				currentModifier = modifier;
				dirty |= composer.changedValue(modifier) ? 2048 : 1024;
			} else {
				currentModifier = modifier;
			}

			// colors and shape are compared on every call, even when changed already carries their
			// slots.
			int flags = dirty | (composer.changedValue(colors) ? 16384 : 8192) | (composer.changedValue(shape) ? 131072 : 65536);
			if ((1572864 & changed) == 0) {
				// A defaulted checkedWidth is never compared and is recorded as unchanged
				// (524288), because its value is only chosen in the defaults block below.
				if ((defaultsChanged & 64) == 0 && composer.changedFloat(checkedWidth)) {
					flags |= 1048576;
				} else {
					flags |= 524288;
				}
			}

			if ((12582912 & changed) == 0) {
				// The same rule applies to uncheckedWidth: once defaulted, it is recorded as
				// 4194304 without a comparison.
				if ((defaultsChanged & 128) == 0 && composer.changedFloat(uncheckedWidth)) {
					flags |= 8388608;
				} else {
					flags |= 4194304;
				}
			}

			// The same skip rule applies here: 38347922 is 0x2492492, so any slot other than
			// "unchanged" forces a redraw.
			if (composer.shouldExecute(flags & 1, (flags & 38347923) != 38347922)) {
				composer.startDefaults();
				// On the resolved path the modifier and widths are used exactly as passed. Only
				// the tracked slots of defaulted widths are cleared.
				if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
					composer.skipToGroupEnd();
					if ((defaultsChanged & 64) != 0) {
						// -3670017 is ~0x380000. It clears the checkedWidth slot so a defaulted
						// width is not treated as a caller-tracked change. -29360129 is ~0x1C00000
						// and does the same for uncheckedWidth.
						flags &= -3670017;
					}

					if ((defaultsChanged & 128) != 0) {
						flags &= -29360129;
					}
				} else {
					if (modifierDefault != 0) {
						// An omitted modifier is replaced only on this path, so the resolved path
						// keeps whatever modifier the caller passed.
						currentModifier = EmptyModifier.INSTANCE;
					}

					if ((defaultsChanged & 64) != 0) {
						flags &= -3670017;
						// Default widths are 2.0 when checked and focused and 1.0 otherwise.
						checkedWidth = 2.0F;
					}

					if ((defaultsChanged & 128) != 0) {
						flags &= -29360129;
						uncheckedWidth = 1.0F;
					}
				}

				composer.endDefaults();
				// flags >> 6 & 14 moves the interactionSource slot from bits 7-9 down to bits 1-3.
				// Example: 256 becomes 4.
				boolean focused = (Boolean) ComposeStates.collectFocusState(interactionSource, composer, flags >> 6 & 14).getValue();
				long thumbColor;
				// Order matters: an unchecked box always takes disabledIndicatorColor whatever
				// enabled and focus are, and enabled takes precedence over focus.
				if (!checked) {
					thumbColor = colors.disabledIndicatorColor;
				} else if (enabled) {
					thumbColor = colors.errorIndicatorColor;
				} else if (focused) {
					thumbColor = colors.focusedIndicatorColor;
				} else {
					thumbColor = colors.unfocusedIndicatorColor;
				}

				// effects is used again for the track color below, so both color transitions share
				// one spec.
				MotionKey effects = MotionKey.FastEffects;
				MotionSpec thumbColorSpec = MotionSchemes.specFor(effects, composer);
				ValueState colorState;
				// Separate group keys per branch mean toggling checked swaps between the animated
				// state and the plain remembered state instead of reusing the other branch's
				// slots.
				if (checked) {
					composer.startReplaceGroup(-1674507999);
					colorState = ColorAnimations.animateColor(thumbColor, thumbColorSpec, composer);
					composer.endGroup(false);
				} else {
					composer.startReplaceGroup(-1674427244);
					// When unchecked, the color is held as a remembered value and changes with no
					// animation.
					colorState = StateUtils.rememberUpdated(new ColorValue(thumbColor), composer);
					composer.endGroup(false);
				}

				MotionSpec thumbSizeSpec = MotionSchemes.specFor(MotionKey.FastSpatial, composer);
				ValueState thickness;
				if (checked) {
					composer.startReplaceGroup(-1674245832);
					// When checked, the width is animated between the two widths depending on
					// focus. When unchecked, uncheckedWidth is held without animation.
					thickness = DpAnimations.animateDp(focused ? checkedWidth : uncheckedWidth, thumbSizeSpec, composer, 0, 12);
					composer.endGroup(false);
				} else {
					composer.startReplaceGroup(-1674063769);
					thickness = StateUtils.rememberUpdated(new DpValue(uncheckedWidth), composer);
					composer.endGroup(false);
				}

				// These casts require the width state to hold a DpValue and the color state to
				// hold a ColorValue.
				float strokeWidth = ((DpValue) thickness.getValue()).value;
				long strokeColor = ((ColorValue) colorState.getValue()).value;
				// Width and color are bundled into one remembered StrokeSpec, whose parts feed the
				// border element below.
				ValueState brushState = StateUtils.rememberUpdated(new StrokeSpec(strokeWidth, new SolidFill(strokeColor)), composer);
				// The track color follows the same precedence as the border color (unchecked, then
				// enabled, then focus), but it is animated in both checked states.
				ValueState trackColorAnim = ColorAnimations.animateColor(!checked ? colors.disabledContainerColor : enabled ? colors.errorContainerColor : focused ? colors.focusedContainerColor : colors.unfocusedContainerColor, MotionSchemes.specFor(effects, composer), composer);
				StrokeSpec stroke = (StrokeSpec) brushState.getValue();
				float borderWidth = stroke.width;
				PaintBrush brush = stroke.brush;
				UiModifier bordered = currentModifier.then(new BorderElement(borderWidth, brush, shape));
				// The track color is read through a property reference on the animated state. The
				// draw block therefore reads the current value at draw time rather than the value
				// captured during composition.
				PropertyRef colorRef = new PropertyRef(trackColorAnim, ValueState.class, "value", "getValue()Ljava/lang/Object;", 0, (byte) 4);
				ColorProducerRef producer = new ColorProducerRef(colorRef);
				// The same shape feeds both the border and the draw block, so the outline and the
				// fill follow one outline.
				BoxLayouts.box(DrawModifiers.drawWith(bordered, new DrawBlock(shape, producer, (byte) 27)), composer, 0);
			} else {
				composer.skipToGroupEnd();
			}

			RestartScope scope = composer.endRestartGroup();
			if (scope != null) {
				// Resolved values are passed back, but changed and defaultsChanged are forwarded
				// as given, so defaulted widths are resolved again on the next run.
				scope.updateBlock = new ContainerRecompose(this, checked, enabled, interactionSource, currentModifier, colors, shape, checkedWidth, uncheckedWidth, changed, defaultsChanged);
			}

	}

	/**
	 * Each set bit in defaultsChanged marks a color argument as omitted, and that color becomes
	 * UNSPECIFIED. For example, bit 0x800 replaces focusedIndicatorColor.
	 */
	public static FieldColors withDefaultStyle(long focusedTextColor, long unfocusedTextColor, long focusedContainerColor, long unfocusedContainerColor, long cursorColor, SelectionColors selectionColors, long focusedIndicatorColor, long unfocusedIndicatorColor, long focusedTrailingIconColor, long unfocusedTrailingIconColor, long focusedLabelColor, long unfocusedLabelColor, long focusedPlaceholderColor, long unfocusedPlaceholderColor, ComposeContext composer, int defaultsChanged) {
		// Only the colors tested against a bit can be omitted. Container, cursor and selection
		// colors are always used as passed.
		long focusedText = (defaultsChanged & 1) != 0 ? ColorValue.UNSPECIFIED : focusedTextColor;
		long unfocusedText = (defaultsChanged & 2) != 0 ? ColorValue.UNSPECIFIED : unfocusedTextColor;
		long unspecified = ColorValue.UNSPECIFIED;
		// Example: defaultsChanged 0x1800 makes both indicator colors UNSPECIFIED while the text
		// colors stay as passed.
		long focusedIndicator = (defaultsChanged & 0x800) != 0 ? unspecified : focusedIndicatorColor;
		long unfocusedIndicator = (defaultsChanged & 0x1000) != 0 ? unspecified : unfocusedIndicatorColor;
		long focusedTrailing = (0x80000 & defaultsChanged) != 0 ? unspecified : focusedTrailingIconColor;
		long unfocusedTrailing = (0x100000 & defaultsChanged) != 0 ? unspecified : unfocusedTrailingIconColor;
		long focusedLabel = (0x800000 & defaultsChanged) != 0 ? unspecified : focusedLabelColor;
		long unfocusedLabel = (0x1000000 & defaultsChanged) != 0 ? unspecified : unfocusedLabelColor;
		long focusedPlaceholder = (0x8000000 & defaultsChanged) != 0 ? unspecified : focusedPlaceholderColor;
		long unfocusedPlaceholder = (defaultsChanged & 0x10000000) != 0 ? unspecified : unfocusedPlaceholderColor;
		// The cache lives on the palette object read here, so each palette keeps its own cached
		// color set.
		ColorPalette palette = (ColorPalette) composer.consume(PaletteLocals.LocalPalette);
		// The full color set is cached on the palette. When only the selection colors from the
		// composition local differ, it is rebuilt with copy() and stored back. A null cache falls
		// through to the full build below.
		FieldColors cached = palette.cachedOutlinedFieldColors;
		if (cached == null) {
			composer.startReplaceGroup(390452338);
			composer.endGroup(false);
			cached = null;
		} else {
			composer.startReplaceGroup(390452339);
			SelectionColors selection = (SelectionColors) composer.consume(SelectionColorLocals.LocalSelectionColors);
			if (!ObjectChecks.areEqual(cached.selectionColors, selection)) {
				cached = cached.copy(cached.focusedTextColor, cached.unfocusedTextColor, cached.disabledTextColor, cached.errorTextColor,
						cached.focusedContainerColor, cached.unfocusedContainerColor, cached.disabledContainerColor, cached.errorContainerColor,
						cached.cursorColor, cached.errorCursorColor, selection, cached.focusedIndicatorColor, cached.unfocusedIndicatorColor,
						cached.disabledIndicatorColor, cached.errorIndicatorColor, cached.focusedLeadingIconColor, cached.unfocusedLeadingIconColor,
						cached.disabledLeadingIconColor, cached.errorLeadingIconColor, cached.focusedTrailingIconColor, cached.unfocusedTrailingIconColor,
						cached.disabledTrailingIconColor, cached.errorTrailingIconColor, cached.focusedLabelColor, cached.unfocusedLabelColor,
						cached.disabledLabelColor, cached.errorLabelColor, cached.focusedPlaceholderColor, cached.unfocusedPlaceholderColor,
						cached.disabledPlaceholderColor, cached.errorPlaceholderColor, cached.focusedSupportingTextColor, cached.unfocusedSupportingTextColor,
						cached.disabledSupportingTextColor, cached.errorSupportingTextColor, cached.focusedPrefixColor, cached.unfocusedPrefixColor,
						cached.disabledPrefixColor, cached.errorPrefixColor, cached.focusedSuffixColor, cached.unfocusedSuffixColor,
						cached.disabledSuffixColor, cached.errorSuffixColor);
				// Writing the copy back means later calls with the same selection colors reuse it
				// without copying.
				palette.cachedOutlinedFieldColors = cached;
			}

			composer.endGroup(false);
		}

		if (cached == null) {
			composer.startReplaceGroup(-1788321191);
			long transparent = ColorValue.TRANSPARENT;
			// The first build comes from palette tokens. Disabled text, icon, label, placeholder,
			// supporting, prefix and suffix colors use 0.38 alpha, the disabled outline uses 0.12,
			// and all four container colors are transparent.
			cached = new FieldColors(PaletteLocals.fromToken(palette, OutlinedFieldTokens.focusInputColor),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.inputColor),
					ColorValue.withAlpha(0.38F, PaletteLocals.fromToken(palette, OutlinedFieldTokens.disabledInputColor)),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.errorInputColor),
					transparent, transparent, transparent, transparent,
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.caretColor),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.errorFocusCaretColor),
					(SelectionColors) composer.consume(SelectionColorLocals.LocalSelectionColors),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.focusOutlineColor),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.outlineColor),
					ColorValue.withAlpha(0.12F, PaletteLocals.fromToken(palette, OutlinedFieldTokens.disabledOutlineColor)),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.errorOutlineColor),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.focusLeadingIconColor),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.leadingIconColor),
					ColorValue.withAlpha(0.38F, PaletteLocals.fromToken(palette, OutlinedFieldTokens.disabledLeadingIconColor)),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.errorLeadingIconColor),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.focusTrailingIconColor),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.trailingIconColor),
					ColorValue.withAlpha(0.38F, PaletteLocals.fromToken(palette, OutlinedFieldTokens.disabledTrailingIconColor)),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.errorTrailingIconColor),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.focusLabelColor),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.labelColor),
					ColorValue.withAlpha(0.38F, PaletteLocals.fromToken(palette, OutlinedFieldTokens.disabledLabelColor)),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.errorLabelColor),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.inputPlaceholderColor),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.inputPlaceholderColor),
					ColorValue.withAlpha(0.38F, PaletteLocals.fromToken(palette, OutlinedFieldTokens.disabledInputColor)),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.inputPlaceholderColor),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.focusSupportingColor),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.supportingColor),
					ColorValue.withAlpha(0.38F, PaletteLocals.fromToken(palette, OutlinedFieldTokens.disabledSupportingColor)),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.errorSupportingColor),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.inputPrefixColor),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.inputPrefixColor),
					ColorValue.withAlpha(0.38F, PaletteLocals.fromToken(palette, OutlinedFieldTokens.inputPrefixColor)),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.inputPrefixColor),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.inputSuffixColor),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.inputSuffixColor),
					ColorValue.withAlpha(0.38F, PaletteLocals.fromToken(palette, OutlinedFieldTokens.inputSuffixColor)),
					PaletteLocals.fromToken(palette, OutlinedFieldTokens.inputSuffixColor));
			// Caching means the token lookups and alpha adjustments run once per palette. Later
			// calls take the reuse path above.
			palette.cachedOutlinedFieldColors = cached;
			composer.endGroup(false);
		} else {
			composer.startReplaceGroup(-1788515437);
			composer.endGroup(false);
		}

		// The result is always a fresh copy of the cached set with the caller's colors applied.
		// Slots the caller cannot set here are passed as UNSPECIFIED, and the cached object itself
		// is not altered by this call.
		return cached.copy(focusedText, unfocusedText, unspecified, unspecified, focusedContainerColor, unfocusedContainerColor, unspecified, unspecified, cursorColor, unspecified, selectionColors, focusedIndicator, unfocusedIndicator, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, focusedTrailing, unfocusedTrailing, unspecified, unspecified, focusedLabel, unfocusedLabel, unspecified, unspecified, focusedPlaceholder, unfocusedPlaceholder, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified);
	}

	@Override
	public boolean canMerge(Object first, Object second) {
		// Merging is refused for every pair of values and every kind.
		return false;
	}

	@Override
	public String toString() {
		// Only four kinds get a name of their own. The class extends Object directly, so every
		// other kind falls back to Object.toString, the class name followed by '@' and a hex hash
		// code.
		switch (kind) {
			case 9:
				return "NeverEqualPolicy";
			case 23:
				return "ReferentialEqualityPolicy";
			case 28:
				return "SingleLineCodepointTransformation";
			case 29:
				return "Start";
			default:
				return super.toString();
		}
	}
}
