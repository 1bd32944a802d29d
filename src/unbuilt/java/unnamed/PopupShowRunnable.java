/*
 * Runnable with two behaviours picked by mode: mode 0 flushes pending feature invalidations on the
 * popup, and any other mode shows the popup window and fades its content in.
 */
package unnamed;

import android.view.View;

public final class PopupShowRunnable implements Runnable {
    public final byte mode;
    public final Popup popup;

    public PopupShowRunnable(Popup popup, byte mode) {
        this.mode = mode;
        this.popup = popup;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                // Bit 0x1 maps to feature 0 and bit 0x1000 to feature 108. Afterwards all pending
                // bits and the posted flag are cleared so a new request can be posted.
                if((this.popup.pendingFeatures & 1) != 0) {
                    this.popup.invalidateFeature(0);
                }

                if((this.popup.pendingFeatures & 0x1000) != 0) {
                    this.popup.invalidateFeature(108);
                }

                this.popup.invalidatePosted = false;
                this.popup.pendingFeatures = 0;
                break;
            }
            default: {
                // 55 = Gravity.TOP | Gravity.FILL_HORIZONTAL
                this.popup.popupWindow.showAtLocation(this.popup.contentView, 55, 0, 0);
                PropertyAnimation animator = this.popup.animator;
                if(animator != null) {
                    animator.cancel();
                }

                View anchorView = this.popup.anchorView;
                // Fades from 0 to 1 only when animation is enabled and the anchor is laid out;
                // otherwise the content becomes fully opaque and visible at once (0 is
                // View.VISIBLE).
                if(this.popup.animateShow && (anchorView != null) && anchorView.isLaidOut()) {
                    this.popup.contentView.setAlpha(0f);
                    this.popup.animator = ViewAnimations.animate(this.popup.contentView);
                    this.popup.animator.alpha(1f);
                    this.popup.animator.setListener(new PopupAnimationListener(this, ((byte)0)));
                }
                else {
                    this.popup.contentView.setAlpha(1f);
                    this.popup.contentView.setVisibility(0);
                }
            }
        }
    }
}
