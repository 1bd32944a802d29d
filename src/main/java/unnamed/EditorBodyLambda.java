/*
 * Fills the profile editors' scaffold content slot. Each call passes the scaffold padding, the
 * held scroll state and the section content to EditorTopBar.body.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The editor's scrolling body around its sections ([ProfileEditorActivity#ComposeDeleteConfirm]). */
public final class EditorBodyLambda implements Function3<PaddingValues, Composer, Integer, Unit> {
   private final ScrollState scrollState;
   private final ComposableLambda content;
   private final byte kind;

   public EditorBodyLambda(ScrollState scrollState, ComposableLambda content, byte kind) {
      this.scrollState = scrollState;
      this.content = content;
      this.kind = kind;
   }

   @Override
   public Unit invoke(PaddingValues padding, Composer composer, Integer changed) {
      // The changed argument is dropped and 0 passed on, so the body always gets the same flags.
      EditorTopBar.body(padding, scrollState, content, composer, 0);
      return Unit.INSTANCE;
   }
}
