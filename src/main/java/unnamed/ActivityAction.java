package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.belvetec.ang.ui.TranslatorsActivity;

import kotlin.Unit;

/** Callbacks that act on the activity that made them; the kind selects which. */
public final class ActivityAction implements Navigator {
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
      return Unit.INSTANCE;
   }
}
