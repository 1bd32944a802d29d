/*
 * Adapter holding one delegate whose type is fixed by kind: 0 wraps a ContentInfo.Builder made
 * from a clip and source, 1 wraps a finished ContentInfo, and 2 holds a mutable Boolean state
 * starting at false. Setter methods cast the delegate to the builder, while getters and unwrap
 * cast it to ContentInfo, so each works only on the matching kind. build turns a kind 0 wrapper
 * into a kind 1 wrapper inside ContentInfoCompat. createScrollCaptureTarget separately picks one
 * scroll capture node and hands the platform a ScrollCaptureTarget for it.
 */
package unnamed;

import android.content.ClipData;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.ScrollCaptureTarget;

import java.util.Arrays;
import java.util.function.Consumer;

public final class ContentInfoWrapper implements ContentInfoSetter, ContentInfoSource {
    public final byte kind;
    public final Object delegate;

    @Override
    public void setLinkUri2(Uri uri) {
        ((ContentInfo.Builder) this.delegate).setLinkUri(uri);
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) this.delegate).getSource();
    }

    @Override
    public ContentInfoCompat build() {
        return new ContentInfoCompat(new ContentInfoWrapper(((ContentInfo.Builder) this.delegate).build()));
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) this.delegate).getClip();
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) this.delegate).getFlags();
    }

    @Override
    public ContentInfo unwrap() {
        return (ContentInfo) this.delegate;
    }

    @Override
    public void setFlags2(int flags) {
        ((ContentInfo.Builder) this.delegate).setFlags(flags);
    }

    public void createScrollCaptureTarget(OwnerView view, ChildList childList, Viewport viewport, Consumer consumer) {
        Buffer2 buffer2 = new Buffer2(0, new ScrollCaptureNode[16]);
        // Collects candidate nodes found under the children into buffer2 through its add method.
        ScrollCaptureSearch.collect(childList.getChildren(), 0, new MethodReference(1, buffer2,
                Buffer2.class, "add", "add(Ljava/lang/Object;)Z", 8, (byte) 0));
        Consumer2[] selectors = {
                new NodeSelector((byte) 3),
                new NodeSelector((byte) 4)
        };
        ItemComparator itemComparator = new ItemComparator(selectors, (byte) 1);
        // Sorts only the filled prefix, by the two selectors in order; the last element after
        // sorting is the one chosen.
        Arrays.sort(buffer2.content, 0, buffer2.size, itemComparator);
        int n = buffer2.size;
        ScrollCaptureNode scrollCaptureNode = (ScrollCaptureNode) (n == 0 ? null : buffer2.content[n - 1]);
        // With no candidates the consumer is never called.
        if (scrollCaptureNode == null) {
            return;
        }
        IntBounds bounds = scrollCaptureNode.viewportBounds;
        ScrollSession scrollSession = JobActive.create(viewport);
        ScrollCaptureCallbackImpl scrollCaptureCallback = new ScrollCaptureCallbackImpl(scrollCaptureNode.node, bounds, scrollSession, this, view);
        LayoutCoordinator coordinator = scrollCaptureNode.coordinates;
        RectBounds rectBounds = ShellExecutor.rootOf(coordinator).localBoundingBoxOf(coordinator, true);
        int left = bounds.left;
        // Packs left into the high 32 bits and top into the low 32; unpacking below gives back
        // Point(left, top), e.g. left 10 and top 20 give Point(10, 20).
        long l2 = bounds.top & 0xFFFFFFFFL | (long) left << 32;
        Rect rect = FlowBuilders.toAndroidRect(FlowBuilders.roundToBounds(rectBounds));
        Point point = new Point((int) (l2 >> 32), (int) (0xFFFFFFFFL & l2));
        ScrollCaptureTarget scrollCaptureTarget = new ScrollCaptureTarget(view, rect, point, scrollCaptureCallback);
        scrollCaptureTarget.setScrollBounds(FlowBuilders.toAndroidRect(bounds));
        consumer.accept(scrollCaptureTarget);
    }

    @Override
    public void setExtras(Bundle extras) {
        ((ContentInfo.Builder) this.delegate).setExtras(extras);
    }

    @Override
    public String toString() {
        switch (this.kind){
            // Only kind 1 prints its ContentInfo; other kinds use the default Object form.
            case 1:
                return "ContentInfoCompat{" + ((ContentInfo)this.delegate) + "}";
            default:
                return super.toString();
        }
    }

    public ContentInfoWrapper() {
        this.kind = (byte) 2;
        this.delegate = StateFactory.mutableStateOf(Boolean.FALSE);
    }

    public ContentInfoWrapper(ContentInfo info) {
        this.kind = (byte) 1;
        if (info == null) {
            // throw null raises a NullPointerException, so a null info is rejected.
            throw null;
        }
        this.delegate = info;
    }

    public ContentInfoWrapper(ClipData clip, int source) {
        this.kind = (byte) 0;
        this.delegate = ContentInfoFactory.newBuilder(clip, source);
    }
}
