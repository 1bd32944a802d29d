/*
 * Handles a click in a ListPopup's list by moving the selection to the clicked position and
 * forwarding the click, then closing the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final ListPopup this$0;

    public PopupItemClickListener(ListPopup listPopup) {
        this.this$0 = listPopup;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        ListPopup listPopup = this.this$0;
        AdapterView listView = listPopup.adapterView;
        listView.setSelection(i);
        // The click is forwarded, with the adapter's id for that position, only when a listener is
        // set. The popup closes in either case.
        if (listView.getOnItemClickListener() != null) {
            listView.performItemClick(view, i, listPopup.adapter.getItemId(i));
        }
        listPopup.dismiss();
    }
}
