/*
 * Supplies, on demand, either the activity's ViewModelStore or its default creation extras. Kind 0
 * selects the store and every other kind the extras, each read from the activity at call time.
 */
package unnamed;

import androidx.activity.ComponentActivity;

/** The producers of an activity's view model store (kind 0) and creation extras (kind 1). */
public final class ViewModelStoreLambda implements Navigator {
   public final ComponentActivity activity;
   public final byte kind;

   public ViewModelStoreLambda(ComponentActivity activity, byte kind) {
      this.activity = activity;
      this.kind = kind;
   }

   @Override
   public final Object execute() {
      return this.kind == 0 ? this.activity.getViewModelStore() : this.activity.getDefaultViewModelCreationExtras();
   }
}
