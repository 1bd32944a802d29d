/*
 * Handles one action on a subscription id, chosen by the type byte fixed at construction. Type 0
 * opens SubEditActivity with the id as the subId extra. Type 1 removes the matching entries from
 * the view model's list. Any other value copies the id to the clipboard and shows a success toast.
 * Every branch returns Unit, and each branch first calls getClass on the id, so a null id throws
 * before any other step runs.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.hardblockvpn.android.R;
import com.belvetec.ang.ui.subscription.SubEditActivity;
import com.belvetec.ang.ui.subscription.SubSettingActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class SubSettingCallback implements Function1<Object, Object> {

   public final byte type;
   public final SubSettingActivity activity;

   public SubSettingCallback(SubSettingActivity activity, byte type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object p1) {
      byte kind = this.type;
      Unit it = Unit.INSTANCE;
      SubSettingActivity this$0 = this.activity;
      String guid = (String)p1;
      switch(kind) {
         case 0: {
            guid.getClass();
            Intent intent = (new Intent(this$0, SubEditActivity.class)).putExtra("subId", guid);

            this$0.startActivity(intent);

            return it;
         }
         case 1: {
            guid.getClass();
            SubscriptionsViewModel viewModel = this$0.getViewModel();
            ArrayList subscriptions = viewModel.subscriptions;
            // PrefsManager and ConfigRefresher are called only if the in-memory list actually lost
            // an entry, but the state is republished either way.
            if (CollectionsKt.removeAll(subscriptions, new SubIdMatcher(guid, (byte)11))) {
               PrefsManager.removeSubscription(guid);
               ConfigRefresher.refresh();
            }

            ListState state = viewModel.state;
            // A copy of the list is published, so observers never hold the live list that later
            // removals change.
            List snapshot = CollectionsKt.toList(subscriptions);

            state.update(null, snapshot);

            return it;
         }
         default: {
            guid.getClass();
            ClipboardWriterSink sink = ClipboardWriter.sink;
            ClipboardWriter.copy(this$0, guid);
            String message = this$0.getString(R.string.toast_success);
            message.getClass();
            Toast.makeText(this$0, message, Toast.LENGTH_SHORT).show();
            return it;
         }
      }
   }
}
