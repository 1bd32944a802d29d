/*
 * Renders an image viewer. With a bitmap it shows an image transformed by the scale and pan state,
 * then a row of zoom-out, reset and zoom-in buttons and a row of download and share buttons.
 * Without a bitmap it shows a broken-image message, and a close button follows in either case.
 * Callbacks and helper objects are stored in the composer's slots and read back on later passes:
 * the zoom and transform ones are created once, while download and share are rebuilt when their
 * inputs change. Every group or node opened is closed with p in matching order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.hardblockvpn.android.R;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ComposedModifierKt;
import kotlin.jvm.functions.Function0;

public final class ImageViewerContent implements sh1 {
   public final Bitmap bitmap;
   public final String imageName;
   public final Function0 onClose;
   public final kt2 scale;
   public final kt2 pan;
   public final mn0 shareTarget;
   public final Context context;
   public final byte[] imageBytes;
   public final String fileName;
   public final String mimeType;
   public final String path;
   public final kt2 visibility;
   public final String shareText;

   public ImageViewerContent(Bitmap bitmap, String imageName, Function0 onClose, kt2 scale, kt2 pan, mn0 shareTarget,
         Context context, byte[] imageBytes, String fileName, String mimeType, String path, kt2 visibility,
         String shareText) {
      this.bitmap = bitmap;
      this.imageName = imageName;
      this.onClose = onClose;
      this.scale = scale;
      this.pan = pan;
      this.shareTarget = shareTarget;
      this.context = context;
      this.imageBytes = imageBytes;
      this.fileName = fileName;
      this.mimeType = mimeType;
      this.path = path;
      this.visibility = visibility;
      this.shareText = shareText;
   }

   @Override
   public final Object h(Object o, Object o1, Object o2) {
      ti1 composer = (ti1) o1;
      int changed = (Integer) o2;
      // Bit 0 and the 0x11 bits of changed are passed to R; when it returns false the whole body
      // is skipped and only U is called.
      if (composer.R(changed & 1, (changed & 0x11) != 16)) {
         Bitmap bitmap = this.bitmap;
         if (bitmap == null) {
            // Each branch opens its own group key with Z and closes it with p(false), keeping the
            // two layouts apart in the composer's slots.
            composer.Z(-2014908942);
            vw.j(zu1.H(R.string.hb_cab_img_broken, composer), 0, false, false, composer, 0, 14);
            composer.p(false);
         } else {
            composer.Z(-2014740426);
            // Built only when the slot read back holds the mh0.a marker, then stored with i0;
            // later passes reuse the stored wo1 rather than building another.
            Object transformCallback = composer.O();
            fy empty = mh0.a;
            if (transformCallback == empty) {
               transformCallback = new wo1(scale, pan, (byte) 0);
               composer.i0(transformCallback);
            }

            sh1 onTransform = (sh1) transformCallback;
            // The factory wraps onTransform and is likewise created once; ov1.M0 turns it into the
            // transformState that the modifier element below captures.
            Object stateFactory = composer.O();
            if (stateFactory == empty) {
               stateFactory = new pe(onTransform, (byte) 3);
               composer.i0(stateFactory);
            }

            kt2 transformState = ov1.M0((th1) stateFactory, composer);
            // The tr0 element holds a pe built over transformState. It is stored once and then
            // appended after the sized and transformed image modifier chain.
            Object transformModifier = composer.O();
            if (transformModifier == empty) {
               tr0 element = new tr0(new pe(transformState, (byte) 4));
               composer.i0(element);
               transformModifier = element;
            }

            tr0 transformElement = (tr0) transformModifier;
            jd image = new jd(bitmap);
            Modifier.Companion modifier = Modifier.Companion;
            // Scale is passed as both the horizontal and the vertical factor. Pan packs two floats
            // into one long, the upper 32 bits for the first and the lower 32 for the second. So
            // 0L decodes to 0.0F and 0.0F, and bits 0x3F800000 in the upper half decode back to
            // 1.0F.
            oq2 imageModifier = br4.X(so.G(vw.v(q35.l(p14.d(p14.c(modifier, 1.0F), 420.0F), po3.a(12.0F)), nd0.b, ln2.B0),
                  ((Number) scale.getValue()).floatValue(), ((Number) scale.getValue()).floatValue(), 0.0F,
                  Float.intBitsToFloat((int) (((iy2) pan.getValue()).a >> 32)),
                  Float.intBitsToFloat((int) (((iy2) pan.getValue()).a & 0xffffffffL)), 0.0F, 0.0F, 0L, null,
                  false, 0L, 0L, 1048548), transformElement);
            zu1.c(image, imageName, imageModifier, zk0.b, composer, 24576, 232);

            // zoom controls row
            ao zoomArrangement = new ao(8.0F, true, new uk());
            oq2 zoomRowModifier = p14.c(modifier, 1.0F);
            pv verticalAlignment = i8.g0;
            // Both rows are measured with an ao of 8.0F spacing and the same alignment value.
            wp3 zoomRowPolicy = vp3.a(zoomArrangement, verticalAlignment, composer, 6);
            // Every node below follows the same steps: take a key hash from composer.T, the
            // current locals and the materialized modifier, and open the node with c0. Then either
            // create it through k or reuse it through l0, and write the policy, locals, key hash
            // and modifier into it.
            int zoomRowKeyHash = Long.hashCode(composer.T);
            d83 zoomRowLocals = composer.l();
            oq2 zoomRowMaterialized = ComposedModifierKt.materializeModifier(composer, zoomRowModifier);
            composer.c0();
            boolean inserting = composer.S;
            df1 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // S is true while new content is being inserted, and only then is a fresh node built
            // from the ComposeUiNode constructor.
            if (inserting) {
               composer.k(nodeFactory);
            } else {
               composer.l0();
            }

            og0 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            NodeUpdater.set(setMeasurePolicy, composer, zoomRowPolicy);
            og0 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            NodeUpdater.set(setLocals, composer, zoomRowLocals);
            Integer zoomRowKey = zoomRowKeyHash;
            og0 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            NodeUpdater.set(setKeyHash, composer, zoomRowKey);
            NodeUpdater.checkNode(composer);
            og0 setModifier = ComposeUiNode.Companion.getSetModifier();
            NodeUpdater.set(setModifier, composer, zoomRowMaterialized);

            // The zoom-out cell is built with 1.0F, the reset cell with 1.5F and the zoom-in cell
            // with 1.0F, each centred through fx.c.
            oq2 zoomOutWeight = xp3.a(1.0F);
            qv center = i8.X;
            tn2 zoomOutPolicy = fx.c(center, false);
            int zoomOutKeyHash = Long.hashCode(composer.T);
            d83 zoomOutLocals = composer.l();
            oq2 zoomOutModifier = ComposedModifierKt.materializeModifier(composer, zoomOutWeight);
            composer.c0();
            if (composer.S) {
               composer.k(nodeFactory);
            } else {
               composer.l0();
            }

            NodeUpdater.set(setMeasurePolicy, composer, zoomOutPolicy);
            NodeUpdater.set(setLocals, composer, zoomOutLocals);
            // an0.w takes the place of the separate key-hash set used for the row above, receiving
            // the same hash, composer and setter.
            an0.w(zoomOutKeyHash, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, zoomOutModifier);
            // po1 with tag 6 backs the minus button and po1 with tag 7 the plus button; both
            // capture only scale and are created once.
            Object zoomOut = composer.O();
            if (zoomOut == empty) {
               zoomOut = new po1(scale, (byte) 6);
               composer.i0(zoomOut);
            }

            vw.d("\u2212", null, false, false, false, (Function0) zoomOut, composer, 196614, 30);
            // p(true) closes the zoom-out cell; each cell is closed before the next one opens.
            composer.p(true);

            oq2 resetWeight = xp3.a(1.5F);
            tn2 resetPolicy = fx.c(center, false);
            int resetKeyHash = Long.hashCode(composer.T);
            d83 resetLocals = composer.l();
            oq2 resetModifier = ComposedModifierKt.materializeModifier(composer, resetWeight);
            composer.c0();
            if (composer.S) {
               composer.k(nodeFactory);
            } else {
               composer.l0();
            }

            NodeUpdater.set(setMeasurePolicy, composer, resetPolicy);
            NodeUpdater.set(setLocals, composer, resetLocals);
            an0.w(resetKeyHash, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, resetModifier);
            String resetLabel = zu1.H(R.string.hb_cab_zoom_reset, composer);
            Object reset = composer.O();
            if (reset == empty) {
               // The reset callback captures both scale and pan, unlike the two zoom callbacks,
               // which capture scale alone.
               reset = new xo1(scale, pan, (byte) 0);
               composer.i0(reset);
            }

            vw.d(resetLabel, null, false, false, false, (Function0) reset, composer, 196608, 30);
            composer.p(true);

            oq2 zoomInWeight = xp3.a(1.0F);
            tn2 zoomInPolicy = fx.c(center, false);
            int zoomInKeyHash = Long.hashCode(composer.T);
            d83 zoomInLocals = composer.l();
            oq2 zoomInModifier = ComposedModifierKt.materializeModifier(composer, zoomInWeight);
            composer.c0();
            if (composer.S) {
               composer.k(nodeFactory);
            } else {
               composer.l0();
            }

            NodeUpdater.set(setMeasurePolicy, composer, zoomInPolicy);
            NodeUpdater.set(setLocals, composer, zoomInLocals);
            an0.w(zoomInKeyHash, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, zoomInModifier);
            Object zoomIn = composer.O();
            if (zoomIn == empty) {
               zoomIn = new po1(scale, (byte) 7);
               composer.i0(zoomIn);
            }

            vw.d("+", null, false, false, false, (Function0) zoomIn, composer, 196614, 30);
            composer.p(true);
            // The first close ends the zoom-in cell, the second ends the zoom row itself.
            composer.p(true);

            // download and share row
            ao actionArrangement = new ao(8.0F, true, new uk());
            oq2 actionRowModifier = p14.c(modifier, 1.0F);
            wp3 actionRowPolicy = vp3.a(actionArrangement, verticalAlignment, composer, 6);
            int actionRowKeyHash = Long.hashCode(composer.T);
            d83 actionRowLocals = composer.l();
            oq2 actionRowMaterialized = ComposedModifierKt.materializeModifier(composer, actionRowModifier);
            composer.c0();
            if (composer.S) {
               composer.k(nodeFactory);
            } else {
               composer.l0();
            }

            NodeUpdater.set(setMeasurePolicy, composer, actionRowPolicy);
            NodeUpdater.set(setLocals, composer, actionRowLocals);
            an0.w(actionRowKeyHash, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, actionRowMaterialized);

            oq2 downloadWeight = xp3.a(1.0F);
            tn2 downloadPolicy = fx.c(center, false);
            int downloadKeyHash = Long.hashCode(composer.T);
            d83 downloadLocals = composer.l();
            oq2 downloadModifier = ComposedModifierKt.materializeModifier(composer, downloadWeight);
            composer.c0();
            if (composer.S) {
               composer.k(nodeFactory);
            } else {
               composer.l0();
            }

            NodeUpdater.set(setMeasurePolicy, composer, downloadPolicy);
            NodeUpdater.set(setLocals, composer, downloadLocals);
            an0.w(downloadKeyHash, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, downloadModifier);
            String downloadLabel = zu1.H(R.string.hb_cab_download, composer);
            // Bitwise | rather than || makes every check run on each pass, so all six inputs are
            // compared and recorded even after an earlier one reports a change.
            boolean downloadChanged = composer.h(shareTarget) | composer.h(context) | composer.h(imageBytes)
                  | composer.f(fileName) | composer.f(mimeType) | composer.f(path);
            Object download = composer.O();
            // Rebuilt whenever any checked input differs or the slot is empty; the new oo1 also
            // receives visibility.
            if (downloadChanged || download == empty) {
               download = new oo1(shareTarget, context, imageBytes, fileName, mimeType, path, visibility);
               composer.i0(download);
            }

            vw.d(downloadLabel, null, false, false, false, (Function0) download, composer, 0, 30);
            composer.p(true);

            oq2 shareWeight = xp3.a(1.0F);
            tn2 sharePolicy = fx.c(center, false);
            int shareKeyHash = Long.hashCode(composer.T);
            d83 shareLocals = composer.l();
            oq2 shareModifier = ComposedModifierKt.materializeModifier(composer, shareWeight);
            composer.c0();
            if (composer.S) {
               composer.k(nodeFactory);
            } else {
               composer.l0();
            }

            NodeUpdater.set(setMeasurePolicy, composer, sharePolicy);
            NodeUpdater.set(setLocals, composer, shareLocals);
            an0.w(shareKeyHash, composer, setKeyHash, composer);
            NodeUpdater.set(setModifier, composer, shareModifier);
            String shareLabel = zu1.H(R.string.hb_cab_share, composer);
            // Share depends on imageName and shareText instead of the share target, mime type and
            // path that download checks.
            boolean shareChanged = composer.h(context) | composer.h(imageBytes) | composer.f(fileName)
                  | composer.f(imageName) | composer.f(shareText);
            Object share = composer.O();
            if (shareChanged || share == empty) {
               share = new ao1(context, imageBytes, fileName, imageName, shareText, visibility);
               composer.i0(share);
            }

            vw.d(shareLabel, null, false, false, false, (Function0) share, composer, 0, 30);
            // Three closes in turn: the share cell, the action row, and finally the group opened
            // with key -2014740426.
            composer.p(true);
            composer.p(true);
            composer.p(false);
         }

         // Lies outside the bitmap check, so the close button appears both beside the image and
         // beside the broken-image message. onClose is passed directly, with no stored wrapper.
         vw.d(zu1.H(R.string.hb_cab_close, composer), null, false, false, true, onClose, composer, 24576, 14);
      } else {
         composer.U();
      }

      // gs4.a is returned on every path, including the skipped one.
      return gs4.a;
   }
}
