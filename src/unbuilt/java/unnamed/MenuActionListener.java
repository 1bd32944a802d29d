/*
 * Declares two callbacks on an ho2 menu: one for a selected MenuItem and one for a change tied to
 * an mo2 entry.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuActionListener {
    void onMenuItemSelected(ho2 menu, MenuItem menuItem);

    void onMenuChanged(ho2 menu, mo2 menuEntry);
}
