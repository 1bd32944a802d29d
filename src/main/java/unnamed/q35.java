package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

/** rememberComposableLambda under the name the editors call (q35.O in ../shared/glossary.md). */
public final class q35 {
   private q35() {
   }

   public static ComposableLambda O(int key, Object block, Composer composer) {
      return Composables.lambda(key, block, composer);
   }
}
