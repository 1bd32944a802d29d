// The rest of unnamed.ComposeUtils, kept out of the build (see README): the subscription edit
// body (ConfirmDeleteGroup) is in the build.
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;

import com.hardblockvpn.android.R;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.SubscriptionItem;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Abstract only because slotTable has no body; getItem and getKeyFor go through it, while the
 * static helpers need no instance at all.
 */
public abstract class ComposeUtils {
    /**
     * Reads a table directory with big-endian fields: 4 skipped bytes, an unsigned 16-bit table
     * count, 6 skipped bytes, then 16-byte records. Returns null when the count is over 100, no
     * record has the wanted tag, or no sub-entry matches.
     */
    public static MetadataTable readMetadata(MappedByteBuffer buffer) {
        // The duplicate shares content with the caller's buffer but has its own position, so the
        // reads below never move the caller's position.
        ByteBuffer buf = buffer.duplicate();
        // Setting the order explicitly makes the header reads big-endian, whatever order the
        // duplicate starts with.
        buf.order(ByteOrder.BIG_ENDIAN);
        // The header is read from the buffer's current position, not from index zero.
        buf.position(buf.position() + 4);
        // Masking makes the count unsigned. For example, a raw short of -1 becomes 65535, which
        // then fails the limit check below instead of skipping the loop.
        int tagCount = buf.getShort() & 0xffff;
        // Counts over 100 are rejected before the loop, so a bad header cannot drive thousands of
        // 16-byte reads.
        if (tagCount > 100) {
            Logger2.log("Cannot read metadata.");
            return null;
        }
        buf.position(buf.position() + 6);
        // Offsets are masked to unsigned values and so are never negative, which leaves -1 free to
        // mean no record was found.
        long tagOffset = -1;
        // look for the "meta" entry in the table directory
        for (int i = 0; i < tagCount; i++) {
            int tag = buf.getInt();
            // Each directory record is tag, skipped field, unsigned 32-bit offset, skipped field:
            // 4 + 4 + 4 + 4 = 16 bytes, so the loop stays aligned only if all four are consumed.
            buf.position(buf.position() + 4);
            // For example, a raw int of -1 becomes 4294967295, not a negative offset.
            long offset = buf.getInt() & 4294967295L;
            buf.position(buf.position() + 4);
            // The break keeps the first matching record only; any later record with the same tag
            // is ignored.
            if (1835365473 == tag) {
                tagOffset = offset;
                break;
            }
        }
        if (tagOffset == -1) {
            Logger2.log("Cannot read metadata.");
            return null;
        }
        // Net effect is position = tagOffset. Offsets above Integer.MAX_VALUE do not survive the
        // int cast.
        buf.position(((int) (tagOffset - ((long) buf.position()))) + buf.position());
        // Skips 12 bytes of the found table before its unsigned sub-entry count.
        buf.position(buf.position() + 12);
        long tableCount = buf.getInt() & 4294967295L;
        // Each sub-entry is 12 bytes: tag, offset relative to the start of the found table, and a
        // length that is read only to advance.
        for (int i = 0; i < tableCount; i++) {
            int tableTag = buf.getInt();
            long tableOffset = buf.getInt() & 4294967295L;
            buf.getInt();
            // Either of two tags is accepted, and the first sub-entry carrying one of them wins.
            if (1164798569 == tableTag || 1701669481 == tableTag) {
                // This is an absolute position: found table start plus the sub-entry's relative
                // offset. For example, 1000 + 48 puts the position at 1048.
                buf.position((int) (tagOffset + tableOffset));
                MetadataTable dataTable = new MetadataTable();
                // From here the returned table is read little-endian. The order is set on the same
                // buffer stored in dataTable, so reads through it use this order.
                buf.order(ByteOrder.LITTLE_ENDIAN);
                // The indexed getInt does not move the position. The root is relative to the
                // current position, so 1048 holding 16 puts the root at 1064.
                int rootOffset = buf.getInt(buf.position());
                int pos = buf.position() + rootOffset;
                dataTable.buffer = buf;
                dataTable.position = pos;
                // The int at the root position is subtracted, not added, to find the vtable. For
                // example, root at 40 holding 8 puts the vtable at 32.
                dataTable.vtableStart = pos - buf.getInt(pos);
                // Reads a little-endian 16-bit value at the vtable start without moving the
                // position.
                dataTable.vtableSize = ((ByteBuffer) dataTable.buffer).getShort(dataTable.vtableStart);
                return dataTable;
            }
        }

        // Reached when no sub-entry has either tag, including when the sub-entry count is zero.
        Logger2.log("Cannot read metadata.");
        return null;
    }


    public static final void fillNulls(Object[] array, int fromIndex, int toIndex) {
        // Throws NullPointerException for a null array. When fromIndex >= toIndex nothing changes.
        array.getClass();
        while (fromIndex < toIndex) {
            array[fromIndex] = null;
            fromIndex++;
        }
    }


    /**
     * Joins the type name, then the network unless blank or tcp, then the security. Security tls
     * with insecure true becomes "tls insecure", giving for example "<type> / ws / tls insecure".
     */
    public static final String describeProfile(ProfileItem profileItem) {
        // For the types this check selects, network and security are ignored and only the type
        // name is returned.
        if (ConfigTypes.showsNameOnly(profileItem.getConfigType())) {
            return profileItem.getConfigType().name();
        }
        // The type name is always the first part, so the result never starts with a separator.
        ArrayList<String> parts = CollectionUtils.newArrayList(new String[]{profileItem.getConfigType().name()});
        String net = profileItem.getNetwork();
        // The tcp test ignores case, so "TCP" and "Tcp" are dropped as well.
        if (net != null && !StringHelpers.isBlank(net) && !net.equalsIgnoreCase("tcp")) {
            parts.add(net);
        }
        String tls = profileItem.getSecurity();
        if (tls != null && !StringHelpers.isBlank(tls)) {
            // Only security equal to "tls" in any case gets the suffix, and the original casing is
            // kept, so "TLS" becomes "TLS insecure".
            if (ObjectHelpers.areEqual(profileItem.getInsecure(), Boolean.TRUE) && tls.equalsIgnoreCase("tls")) {
                tls = tls + " insecure";
            }
            parts.add(tls);
        }
        // Parts are joined with " / ". For example, a type with network ws and no security gives
        // "<type> / ws".
        return ListHelpers.joinToString(parts, " / ", null, null, null, 62);
    }


    /**
     * From API 26 the platform tooltip is used. Below it, the helper classes are used instead.
     */
    public static void setTooltip(View anchor, CharSequence text) {
        // The API 26 path returns at once, so the listener and long-click changes below happen
        // only on older versions.
        if (Build.VERSION.SDK_INT >= 26) {
            TooltipApi26.setTooltipText(anchor, text);
            return;
        }
        // Clears a pending handler for this same anchor first, so an older request cannot show
        // after this one.
        TooltipHelper current = TooltipHelper.pendingHandler;
        if (current != null && current.anchor == anchor) {
            TooltipHelper.setPendingHandler(null);
        }
        if (!TextUtils.isEmpty(text)) {
            // Created only for its side effects. No reference is kept here.
            new TooltipHelper(anchor, text);
            return;
        }
        // Empty text hides any tooltip showing on this anchor and removes the long-click and hover
        // hooks.
        TooltipHelper current2 = TooltipHelper.activeHandler;
        // Only a tooltip showing for this same anchor is hidden; one showing for another view
        // stays up.
        if (current2 != null && current2.anchor == anchor) {
            current2.hide();
        }
        anchor.setOnLongClickListener(null);
        anchor.setLongClickable(false);
        anchor.setOnHoverListener(null);
    }


    /**
     * Reads length elements starting at offset, so offset + length must not exceed the array
     * length. A length of 0 gives "[]".
     */
    public static final String formatElements(Object[] array, int offset, int length, ElementCollection collection) {
        // Capacity is only a starting guess: three chars per element plus the brackets.
        StringBuilder sb = new StringBuilder((length * 3) + 2);
        sb.append("[");
        for (int index = 0; index < length; index++) {
            if (index > 0) {
                sb.append(", ");
            }
            Object element = array[offset + index];
            // Prints a placeholder for the collection itself, so a self-containing collection does
            // not recurse.
            if (element == collection) {
                sb.append("(this Collection)");
            } else {
                // StringBuilder.append(Object) prints a null element as "null".
                sb.append(element);
            }
        }
        sb.append("]");
        return sb.toString();
    }


    /**
     * For example, 3 gives "PointerId(value=3)".
     */
    public static String pointerIdToString(long value) {
        return "PointerId(value=" + value + ")";
    }


    /**
     * first and second are parallel lists. The index of the first match of item in second is
     * removed from both, so first must be at least that long. When item is absent, the input lists
     * themselves are returned, not copies.
     */
    public static final ListPair withoutItem(List first, List second, String item) {
        first.getClass();
        second.getClass();
        // indexOf compares with equals and finds the first match only, so later duplicates of item
        // stay in both lists.
        int indexOf = second.indexOf(item);
        if (indexOf < 0) {
            return new ListPair(first, second);
        }
        // Copies are made so the caller's lists are never changed. remove is given an int, so it
        // removes by index, not by value.
        ArrayList firstCopy = new ArrayList(first);
        firstCopy.remove(indexOf);
        ArrayList secondCopy = new ArrayList(second);
        secondCopy.remove(indexOf);
        return new ListPair(firstCopy, secondCopy);
    }


    /**
     * For ErrorType, the fallback providers (own, then defaults) are tried before the error
     * providers. Other errors use only the error providers. The painter may end up null.
     */
    public static final FailureResult resolveErrorResult(ErrorContext context, Throwable error) {
        PainterImage painter;
        if (error instanceof ErrorType) {
            ComposeLambda2 primary = context.fallbackProvider;
            ErrorHandlers fallback = context.defaults;
            // Each provider is tried only when the one before returned null: own fallback, default
            // fallback, own error, then default error.
            painter = (PainterImage) primary.invoke(context);
            if (painter == null) {
                painter = (PainterImage) fallback.fallbackProvider.invoke(context);
            }
            if (painter == null) {
                painter = (PainterImage) context.errorProvider.invoke(context);
                if (painter == null) {
                    painter = (PainterImage) fallback.errorProvider.invoke(context);
                }
            }
        } else {
            // Errors of other types never consult either fallback provider.
            painter = (PainterImage) context.errorProvider.invoke(context);
            if (painter == null) {
                painter = (PainterImage) context.defaults.errorProvider.invoke(context);
            }
        }
        return new FailureResult(painter, context, error);
    }


    /**
     * First float in the high 32 bits, second in the low 32. For example, (1.0f, 2.0f) gives
     * 0x3F800000_40000000. Raw bits keep NaN payloads.
     */
    public static final long packFloats(float first, float second) {
        long high = ((long) Float.floatToRawIntBits(first)) << 32;
        // The mask is needed because a negative float's bits sign-extend. For example, -1.0f is
        // 0xBF800000 and would otherwise fill the high 32 bits with ones, wiping out first.
        return high | (((long) Float.floatToRawIntBits(second)) & 4294967295L);
    }


    /**
     * i carries the caller's per-parameter change flags, and i2 and i3 extend it with what this
     * call learns. The same i is stored in the restart update at the end.
     */
    public static final void ToggleRow(ToggleState toggleState, boolean enabled, ComposeLambda2 onToggle, UiComposer composer, int i) {
        int i2;
        composer.startRestartGroup(1843357976);
        // When the caller left toggleState's flag bits unset, the composer compares toggleState
        // with the last value: 4 means changed, 2 means unchanged.
        if ((i & 6) == 0) {
            i2 = (composer.changed(toggleState) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 384) == 0) {
            i2 |= 176;
        } else {
            i2 |= 48;
        }
        int i3 = i2 | 3072;
        if ((i & 24576) == 0) {
            // onToggle is compared by instance. 16384 marks it changed and 8192 unchanged, and the
            // callback check below tests for 16384.
            i3 |= composer.changedInstance(onToggle) ? 16384 : 8192;
        }
        // 9362 is the "unchanged" value of the first five slots. The body runs when any slot
        // differs or the composer is not skipping.
        if ((i3 & 9363) != 9362 || !composer.isSkipping()) {
            composer.startDefaults();
            // Unless bit 0 of i is set and defaults are valid, enabled is overwritten with true,
            // whatever the caller passed.
            if ((i & 1) == 0 || composer.isDefaultsInvalid()) {
                i3 &= ~896;
                enabled = true;
            } else {
                composer.skipToGroupEnd();
                i3 &= ~896;
            }
            composer.endDefaults();

            // Each remembered object is built only when its slot still holds the empty marker, so
            // the scope, state and content functions are reused on later runs. The five reads must
            // stay in the same order each run.
            Object holder = composer.rememberedValue();
            EmptyMarker empty = ComposerSentinel.empty;

            if (holder == empty) {
                holder = new RememberedHolder(CollectionUtils.rememberScope(composer));
                composer.updateRememberedValue(holder);
            }
            TaskScope taskScope = ((RememberedHolder) holder).scope;

            Object state = composer.rememberedValue();

            if (state == empty) {
                LockState newState = new LockState(taskScope);
                newState.startIndex = -1;
                newState.endIndex = -1;
                state = newState;
                composer.updateRememberedValue(state);
            }
            LockState lockState = (LockState) state;

            Object leading = composer.rememberedValue();
            if (leading == empty) {
                // The two content functions differ only in their byte tag, 7 here and 8 below, and
                // each is created once per slot.
                leading = new ComposeFunction((byte) 7);
                composer.updateRememberedValue(leading);
            }
            ComposeLambda2 leadingContent = (ComposeLambda2) leading;

            Object trailing = composer.rememberedValue();
            if (trailing == empty) {
                trailing = new ComposeFunction((byte) 8);
                composer.updateRememberedValue(trailing);
            }
            ComposeLambda2 trailingContent = (ComposeLambda2) trailing;

            // The single | operators, not ||, make every changed call run every time, so each
            // comparison is made even when an earlier one is already true.
            boolean callbackChanged = ((i3 & 57344) == 16384) | composer.changedInstance(lockState) | composer.changedLong(0L) | ((i3 & 112) == 32) | ((i3 & 7168) == 2048);
            Object callback = composer.rememberedValue();

            if (callbackChanged || callback == empty) {
                // The callback captures lockState, onToggle and enabled. It is replaced only when
                // the check above or an empty slot says so; otherwise the remembered one is passed
                // on.
                callback = new ToggleCallback(lockState, onToggle, enabled);
                composer.updateRememberedValue(callback);
            }
            // Shifts toggleState's slot into the second parameter slot, matching its place in
            // render. For example, changed 4 << 3 = 32.
            SwitchRow.render(leadingContent, toggleState, trailingContent, null, (ComposeLambda2) callback, composer, ((i3 << 3) & 112) | 390, 8);
        } else {
            composer.skipToGroupEnd();
        }
        // When a restart scope is returned, the update keeps this call's arguments, including the
        // original i, so the group can run again on its own.
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.updateBlock = new ToggleSectionUpdate(toggleState, enabled, onToggle, i);
        }
    }


    /**
     * A PainterDrawable returns its own drawable instance, not a copy. A bitmap is wrapped anew,
     * and anything else gets an adapter.
     */
    public static final Drawable toDrawable(PainterImage image, Resources resources) {

        // Checked before the bitmap case, so a painter that already holds a drawable is never
        // rewrapped.
        if (image instanceof PainterDrawable) {
            return ((PainterDrawable) image).drawable;
        }
        if (image instanceof PainterBitmap) {
            Bitmap bitmap = ((PainterBitmap) image).bitmap;
            return new BitmapDrawable(resources, bitmap);
        }
        return new PainterImageDrawable(image, (byte) 1);
    }


    /**
     * For a BitmapDrawable only the bitmap is carried over.
     */
    public static final PainterImage toPainter(Drawable drawable) {
        // Any other drawable, including one with no bitmap form, is wrapped as is.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return new PainterBitmap(bitmap);
        }
        return new PainterDrawable(drawable);
    }


    /**
     * Binary search for the segment containing global index i. Segments must be non-empty and
     * sorted by startIndex. With starts 0, 5, 12 and i = 7, this returns 1. An empty list returns
     * 0.
     */
    public static final int findSegmentIndex(int i, SegmentList segments) {
        int low = 0;
        int high = segments.size - 1;
        while (low < high) {
            // Computing mid this way avoids the int overflow that low + high could cause.
            int mid = low + ((high - low) / 2);
            int next = ((Segment) segments.items[mid]).startIndex;
            if (next == i) {
                return mid;
            }
            if (next < i) {
                low = mid + 1;
                // Returns early when i lies before the next segment's start, so the result is the
                // segment that covers i, not only an exact start match.
                if (i < ((Segment) segments.items[low]).startIndex) {
                    return mid;
                }
            } else {
                // With starts 0, 5, 12 and i = 3, mid 1 has start 5 > 3, high becomes 0, the loop
                // ends and low 0 is returned.
                high = mid - 1;
            }
        }
        return low;
    }


    /**
     * Clamps each half of a packed offset to the bounds. NaN fails both comparisons, so it passes
     * through unchanged.
     */
    public static final long clampOffset(long offset, RectBounds rectBounds) {
        float x = Float.intBitsToFloat((int) (offset >> 32));
        // left is checked before right, so for an x below left the right bound is never read.
        float clampedX = x < rectBounds.left ? rectBounds.left : (x > rectBounds.right ? rectBounds.right : x);
        float y = Float.intBitsToFloat((int) (offset & 4294967295L));
        float clampedY = y < rectBounds.top ? rectBounds.top : (y > rectBounds.bottom ? rectBounds.bottom : y);
        // Repacks the halves the same way packFloats does, masking y so its sign bits cannot reach
        // the x half.
        return ((long) Float.floatToRawIntBits(clampedX)) << 32 | (((long) Float.floatToRawIntBits(clampedY)) & 4294967295L);
    }


    /**
     * Uses fallbackBundle when bundle is null. With neither, the result holds an empty map.
     */
    public static StateBundle createStateBundle(Bundle bundle, Bundle fallbackBundle) {
        if (bundle == null) {
            bundle = fallbackBundle;
        }
        // Neither bundle was given, so no class loader is set and the map is the shared empty
        // instance.
        if (bundle == null) {
            StateBundle state2 = new StateBundle();
            new LinkedHashMap();
            state2.values = new ResultWrapper(NoEntriesMap.instance);
            return state2;
        }
        ClassLoader classLoader = StateBundle.class.getClassLoader();
        classLoader.getClass();
        // Sets the class loader before any value is read, so values of this app's classes can be
        // unpacked by bundle.get.
        bundle.setClassLoader(classLoader);
        EntryMapBuilder mapBuilder = new EntryMapBuilder(bundle.size());
        for (String key : bundle.keySet()) {
            key.getClass();
            // Keys are added in keySet order, and a key mapped to a null value is still added.
            mapBuilder.put(key, bundle.get(key));
        }
        EntryMapBuilder builtMap = mapBuilder.build();
        StateBundle state = new StateBundle();
        new LinkedHashMap();
        state.values = new ResultWrapper(builtMap);
        return state;
    }


    /**
     * The work name gets a fixed prefix, and the launch goes through the serial executor.
     */
    public static final WorkOperation enqueueUniquePeriodic(WorkScope workScope, String str, PeriodicRequest periodicRequest) {
        workScope.getClass();
        str.getClass();
        periodicRequest.getClass();
        EmptyMarker tracer = workScope.configuration.tracer;
        // For example, "sync" gives "enqueueUniquePeriodic_sync". Only the launch gets the
        // prefixed name, and the runnable receives the unprefixed str.
        String workName = "enqueueUniquePeriodic_".concat(str);
        Executor2 executor = workScope.taskExecutor.serialExecutor;
        executor.getClass();
        return WorkEnqueuer.launch(tracer, workName, executor, new WorkRunnable(workScope, str, periodicRequest, (byte) 22));
    }


    public static final boolean equalLongs(long first, long second) {
        return first == second;
    }


    /**
     * Returns j unchanged when either coordinate source is missing. When both exist but either is
     * detached, j is wrapped unconverted.
     */
    public static final long resolveOffset(TextOffsetSource textOffsetSource, long j) {
        LayoutCoords layoutCoords = textOffsetSource.getLayoutCoordinates();
        if (layoutCoords != null) {
            LayoutCoords targetCoords = textOffsetSource.getTargetCoordinates();
            OffsetValue offset;
            if (targetCoords != null) {
                // When both are attached, j is converted into layoutCoords' local space from
                // targetCoords; otherwise it passes through unconverted.
                long resolved = layoutCoords.isAttached() && targetCoords.isAttached() ? layoutCoords.localPositionOf(targetCoords, j) : j;
                offset = new OffsetValue(resolved);
            } else {
                offset = null;
            }
            // offset is null only when target coordinates are missing, and then j is returned as
            // given.
            if (offset != null) {
                return offset.packedValue;
            }
        }
        return j;
    }


    public static final int lineForOffsetAdjusted(Layout layout, int offset, boolean upstream) {
        if (offset <= 0) {
            return 0;
        }
        if (offset >= layout.getText().length()) {
            return layout.getLineCount() - 1;
        }
        int lineForOffset = layout.getLineForOffset(offset);
        int lineStart = layout.getLineStart(lineForOffset);
        int lineEnd = layout.getLineEnd(lineForOffset);
        // An offset strictly inside a line belongs to that line whichever way the caret leans.
        if (lineStart != offset && lineEnd != offset) {
            return lineForOffset;
        }
        // Here offset equals only lineEnd, so downstream belongs to the following line.
        if (lineStart != offset) {
            return upstream ? lineForOffset : lineForOffset + 1;
        }
        if (upstream) {
            return lineForOffset - 1;
        }
        return lineForOffset;
    }


    /**
     * Vertical takes the low 32 bits of the packed size, and any other orientation the high 32.
     */
    public static final int mainAxisSize(AxisMeasure axisMeasure) {
        // For example, a packed size of 0x00000064_000000C8 gives 200 for Vertical and 100
        // otherwise.
        return (int) (axisMeasure.orientation == Axis.Vertical ? axisMeasure.getSize() & 4294967295L : axisMeasure.getSize() >> 32);
    }


    /**
     * j packs the start in its high 32 bits and the end in its low 32. When z is true no range is
     * built.
     */
    public static final SelectionInfo createSelectionInfo(TextLayoutSource textLayoutSource, int i, int i2, int i3, long j, boolean z, boolean z2) {
        SelectionRange range;
        if (z) {
            range = null;
        } else {
            // For example, j = (5L << 32) | 2 gives start 5 and end 2. Each handle then takes the
            // direction resolved at its own offset.
            int start = (int) (j >> 32);
            ResolvedDirection startDirection = TextLayoutHelper.directionAt(textLayoutSource, start);
            SelectionHandle startHandle = new SelectionHandle(startDirection, start, 1L);
            int end = (int) (j & 4294967295L);
            ResolvedDirection endDirection = TextLayoutHelper.directionAt(textLayoutSource, end);
            SelectionHandle endHandle = new SelectionHandle(endDirection, end, 1L);
            // Whether the range is reversed comes from j alone, not from the two handles.
            boolean reversed = TextRanges.isReversed(j);
            range = new SelectionRange(startHandle, endHandle, reversed);
        }
        // The span is built whether or not a range was made, so i, i2 and i3 always reach the
        // result.
        SelectionSpan span = new SelectionSpan(i, i2, i3, textLayoutSource);
        return new SelectionInfo(z2, range, span);
    }


    /**
     * True whenever the attribute exists in the android namespace, even with an empty value.
     */
    public static boolean hasAndroidAttribute(XmlPullParser parser, String name) {

        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }


    /**
     * Interpolates colour, each offset axis and the blur radius separately. Fraction 0 gives
     * start's values and 1 gives stop's.
     */
    public static final RectValue lerpRect(RectValue start, RectValue stop, float fraction) {
        long color = FloatLerp.lerp(start.color, stop.color, fraction);
        long startOffset = start.offset;
        long stopOffset = stop.offset;
        // Each offset half is decoded from its 32 bits, interpolated separately, and repacked
        // below like packFloats.
        float x = FloatUtils.lerp(Float.intBitsToFloat((int) (startOffset >> 32)), Float.intBitsToFloat((int) (stopOffset >> 32)), fraction);
        float y = FloatUtils.lerp(Float.intBitsToFloat((int) (startOffset & 4294967295L)), Float.intBitsToFloat((int) (stopOffset & 4294967295L)), fraction);
        long offset = ((long) Float.floatToRawIntBits(x)) << 32 | (((long) Float.floatToRawIntBits(y)) & 4294967295L);
        float blurRadius = FloatUtils.lerp(start.blurRadius, stop.blurRadius, fraction);
        return new RectValue(color, offset, blurRadius);
    }


    /**
     * Scales only when fraction is below 1 and not NaN. For example, 0.8 * 0.5 gives 0.4. A
     * fraction of 1 or more, or NaN, returns value unchanged.
     */
    public static final long scaleSize(float fraction, long value) {
        // value is returned unchanged unless fraction is a number below 1.
        if (!Float.isNaN(fraction) && fraction < 1.0f) {
            float scaled = SizeUtils.getAlpha(value) * fraction;
            return SizeUtils.withAlpha(scaled, value);
        }
        return value;
    }


    /**
     * isRecord always returns false here, so callers that check it never reach this.
     */
    public Method findRecordMethod(Class clazz, Field field) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    /**
     * Throws for every class, as findRecordMethod does; only reached if isRecord were to return
     * true.
     */
    public Constructor recordConstructor(Class clazz) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    /**
     * Converts the global index to an index local to its segment before calling the segment's
     * content.
     */
    public Object getItem(int i) {
        // The segment is looked up on each call. For example, with starts 0, 5, 12 and i = 7, the
        // local index passed on is 2.
        Segment segment = slotTable().segmentAt(i);
        int localIndex = i - segment.startIndex;
        return segment.content.getType().invoke(Integer.valueOf(localIndex));
    }

    public Object getKeyFor(int i) {
        // Both the key function and the fallback rely on this lookup; the key function gets the
        // local index while the fallback keeps the global one.
        Segment segment = slotTable().segmentAt(i);
        int localIndex = i - segment.startIndex;
        ComposeLambda2 key = segment.content.getKey();
        if (key != null) {
            Object result = key.invoke(Integer.valueOf(localIndex));
            if (result != null) {
                return result;
            }
        }
        // Used when there is no key function or it returns null. It holds the global index, so it
        // is distinct per position.
        return new EmptyMarkerHolder(i);
    }


    /**
     * Called afresh by getItem and getKeyFor on every lookup.
     */
    public abstract SegmentTable slotTable();

    public String[] recordComponentNames(Class clazz) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    /**
     * Returns false for every class, so record handling is never entered.
     */
    public boolean isRecord(Class clazz) {
        return false;
    }
}
