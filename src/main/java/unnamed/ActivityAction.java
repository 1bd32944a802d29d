/*
 * Holds an activity and a kind byte, and runs one of four actions when called: execute serves
 * kinds 0 and 1, and invoke serves kinds 2 and 3 of the geo files screen. Any other pairing of
 * call and kind throws UnsupportedOperationException, so the kind chosen at construction must
 * match how the object will be called.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.belvetec.ang.ui.TranslatorsActivity;
import com.belvetec.ang.ui.userasset.UserAssetActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Callbacks that act on the activity that made them; the kind selects which. */
public final class ActivityAction implements Navigator, Function1 {
   public final Activity activity;
   public final byte kind;

   public ActivityAction(Activity activity, byte kind) {
      this.activity = activity;
      this.kind = kind;
   }

   @Override
   public final Object execute() {
      switch (this.kind) {
         case 0:
            // About: back
            this.activity.finish();
            break;
         case 1:
            // About: the Translators item
            this.activity.startActivity(new Intent(this.activity, TranslatorsActivity.class));
            break;
         default:
            throw new UnsupportedOperationException("ActivityAction kind " + this.kind);
      }
      // Returns Unit, as a Kotlin function value of Unit type would.
      return Unit.INSTANCE;
   }

   /** The geo files screen: kind 2 adds a file address, kind 3 uses the source picked from the list. */
   @Override
   public final Object invoke(Object value) {
      // The cast comes before the switch, so invoke on an activity that is not a UserAssetActivity
      // throws ClassCastException whatever the kind.
      UserAssetActivity assets = (UserAssetActivity) this.activity;
      switch (this.kind) {
         case 2:
            ((AssetViewModel) assets.viewModel.getValue()).addSource((String) value);
            // After the address is added, the geo files are updated at once.
            assets.updateGeoFiles();
            break;
         case 3:
            ActivityHandler.useSource(assets, (String) value);
            break;
         default:
            throw new UnsupportedOperationException("ActivityAction kind " + this.kind);
      }
      return Unit.INSTANCE;
   }
}
