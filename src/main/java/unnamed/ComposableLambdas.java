/*
 * Despite its name, it calls Composables.lambda, the remembered form, so one key keeps the same
 * lambda object across recompositions.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

/** rememberComposableLambda under the name the Shadowsocks editor calls. */
public final class ComposableLambdas {
   private ComposableLambdas() {
   }

   public static ComposableLambda composableLambda(int key, Object block, Composer composer) {
      return Composables.lambda(key, block, composer);
   }
}
