/*
 * Two callbacks of the main activity, chosen by kind. Kind 0 returns the activity's default view
 * model factory, used to create its view model lazily. Kind 1 sends the task to the background
 * instead of finishing. Any other kind throws.
 */
package unnamed;

import com.belvetec.ang.ui.main.MainActivity;

import kotlin.Unit;

/** Callbacks of the main activity; the kind selects which. */
public final class MainViewModelLambda implements Navigator {
   public final MainActivity activity;
   public final byte kind;

   public MainViewModelLambda(MainActivity activity, byte kind) {
      this.activity = activity;
      this.kind = kind;
   }

   @Override
   public final Object execute() {
      switch (this.kind) {
         case 0:
            // The factory that makes the activity's view models.
            return this.activity.getDefaultViewModelProviderFactory();
         case 1:
            // Back on the main screen keeps the app running in the background.
            this.activity.moveTaskToBack(false);
            return Unit.INSTANCE;
         default:
            throw new UnsupportedOperationException("MainViewModelLambda kind " + this.kind);
      }
   }
}
