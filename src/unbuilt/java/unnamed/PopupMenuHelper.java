/*
 * Builds a menu popup on first use, keeps it until dismiss, and shows it at an optional offset.
 * createPopup picks one of two popup types from the smallest screen side, then copies the menu,
 * outside-touch handler, anchor, listener, overlap flag and gravity into it. showAt calls
 * createPopup, then positions and shows the popup.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.hardblockvpn.android.R;

public class PopupMenuHelper {
   public final Context context;
   public final ho2 menu;
   public View anchor;
   public int gravity;
   public final boolean withOverflow;
   public final uo2 outsideTouch;
   public final int popupStyleAttr;
   public ap2 listener;
   public to2 popup;
   public boolean overlapAnchor;
   public PopupWindow.OnDismissListener dismissListener;

   public final to2 createPopup() {
      to2 popup = this.popup;
      if (popup == null) {
         Context context = this.context;
         Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
         Point size = new Point();
         display.getRealSize(size);
         // Taking the smaller of the two real display sides keeps the choice the same in portrait
         // and landscape.
         int smallestSide = Math.min(size.x, size.y);
         // cascading menus only on wide enough screens
         if (smallestSide >= context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
            popup = new t90(this.context, this.anchor, this.popupStyleAttr, this.withOverflow);
         } else {
            popup = new c54(this.context, this.menu, this.anchor, this.popupStyleAttr, this.withOverflow);
         }

         // These fields are copied only when the popup is created. Later changes to anchor,
         // gravity, overlap or listener reach a popup only after dismiss clears the stored one.
         popup.l(this.menu);
         popup.r(this.outsideTouch);
         popup.n(this.anchor);
         popup.d(this.listener);
         popup.o(this.overlapAnchor);
         popup.p(this.gravity);
         this.popup = popup;
      }

      return popup;
   }

   public final boolean isShowing() {
      b14 popup = this.popup;
      return popup != null && popup.a();
   }

   public void dismiss() {
      // Clearing the reference makes the next createPopup build and configure a new popup.
      this.popup = null;
      PopupWindow.OnDismissListener listener = this.dismissListener;
      if (listener != null) {
         listener.onDismiss();
      }

   }

   public final void showAt(int x, int y, boolean avoid, boolean setTouchable) {
      to2 popup = this.createPopup();
      popup.s(setTouchable);
      if (avoid) {
         // Masking the absolute gravity with 7 keeps its horizontal part. 5 is Gravity.RIGHT, in
         // which case x moves left by the anchor's width.
         if ((Gravity.getAbsoluteGravity(this.gravity, this.anchor.getLayoutDirection()) & 7) == 5) {
            x -= this.anchor.getWidth();
         }

         popup.q(x);
         popup.t(y);
         // This is half of 48dp in pixels: at density 2.0 it is 48, giving a 96-pixel square
         // centred on (x, y).
         int halfSize = (int) (this.context.getResources().getDisplayMetrics().density * 48.0F / 2.0F);
         popup.W = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
      }

      // When avoid is false no offset or rectangle is set before showing.
      popup.c();
   }

   public PopupMenuHelper(Context context, ho2 menu, View anchor, boolean withOverflow, int style, int gravity) {
      // 8388611 is Gravity.START.
      this.gravity = 8388611;
      this.outsideTouch = new uo2(this);
      this.context = context;
      this.menu = menu;
      this.anchor = anchor;
      this.withOverflow = withOverflow;
      this.popupStyleAttr = style;
   }
}
