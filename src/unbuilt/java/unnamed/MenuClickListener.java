/*
 * Turns a click on a toolbar view into a menu-item selection. The constructor builds one
 * SimpleMenuItem from the toolbar's context and title, and onClick hands that same item to the
 * host's window callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

public final class MenuClickListener implements View.OnClickListener {
    public final SimpleMenuItem menuItem;
    public final ToolbarWrapper host;

    public MenuClickListener(ToolbarWrapper toolbarWrapper) {
        this.host = toolbarWrapper;
        Context context = toolbarWrapper.toolbar.getContext();
        CharSequence title = toolbarWrapper.title;
        SimpleMenuItem item = new SimpleMenuItem();
        item.numericModifiers = 4096;
        item.alphabeticModifiers = 4096;
        item.iconTintList = null;
        item.iconTintMode = null;
        item.hasIconTint = false;
        item.hasIconTintMode = false;
        item.flags = 16;
        item.context = context;
        item.title = title;
        this.menuItem = item;
    }

    @Override
    public final void onClick(View v) {
        ToolbarWrapper toolbarWrapper = this.host;
        Window.Callback callback = toolbarWrapper.windowCallback;
        // Nothing is dispatched unless a callback is set and the host's menu is marked prepared;
        // the selection is sent with feature id 0.
        if (callback != null && toolbarWrapper.menuPrepared) {
            callback.onMenuItemSelected(0, this.menuItem);
        }
    }
}
