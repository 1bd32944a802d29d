/*
 * Holds the top bar's title, activity, confirm state and save action, and draws
 * EditorTopBar.render with them each time the composition invokes it.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The editor's top bar ([ProfileEditorActivity#ComposeDeleteConfirm]). */
public final class EditorTopBarLambda implements Function2<Composer, Integer, Unit> {
   /**
    * Fixed at construction, so a new title or save action needs a new instance.
    */
   private final String title;
   private final ProfileEditorActivity activity;
   private final MutableState confirmState;
   private final Function0 onSave;

   public EditorTopBarLambda(String title, ProfileEditorActivity activity, MutableState confirmState, Function0 onSave) {
      this.title = title;
      this.activity = activity;
      this.confirmState = confirmState;
      this.onSave = onSave;
   }

   @Override
   public Unit invoke(Composer composer, Integer changed) {
      // The caller's changed flags are not passed on; render gets 0.
      EditorTopBar.render(title, activity, confirmState, onSave, composer, 0);
      return Unit.INSTANCE;
   }
}
