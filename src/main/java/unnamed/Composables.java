/*
 * Static entry points that let Java screens call rememberSaveable, the Kotlin scaffold and
 * rememberComposableLambda, passing the composer and flags by hand. The last int of each Kotlin
 * call is its default mask, in which bit i makes parameter i take its default.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;

import kotlin.jvm.functions.Function0;

/** rememberSaveable as the editors call it, with the composer in hand. */
public final class Composables {
   private Composables() {
   }

   /** rememberSaveable(*inputs, saver) { init() }; without a saver, the default one. */
   public static Object rememberSaveable(Object[] inputs, Saver saver, Function0 init, Composer composer, int changed) {
      Function0<Object> initializer = init;
      // Masks worked: 6 sets bits 1 and 2, so both saver and key default; 4 sets only bit 2, so
      // the given saver is used and only key defaults.
      return saver == null
            ? RememberSaveableKt.<Object>rememberSaveable(inputs, (Saver<Object, ? extends Object>) null, null, initializer, composer, changed, 6)
            : RememberSaveableKt.<Object>rememberSaveable(inputs, (Saver<Object, ? extends Object>) saver, null, initializer, composer, changed, 4);
   }

   /** rememberSaveable(*inputs) { init() } with the default saver. */
   public static Object rememberSaveable(Object[] inputs, Function0 init, Composer composer, int changed) {
      return rememberSaveable(inputs, null, init, composer, changed);
   }

   /** material3's Scaffold (ComposablesKt.scaffold), as the subscription screen calls it. */
   public static void scaffold(androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function2 topBar,
         kotlin.jvm.functions.Function2 bottomBar, kotlin.jvm.functions.Function2 snackbarHost, kotlin.jvm.functions.Function2 fab,
         int fabPosition, long containerColor, long contentColor, androidx.compose.foundation.layout.WindowInsets insets,
         kotlin.jvm.functions.Function3 content, Composer composer, int changed, int defaults) {
      // defaults is the Kotlin scaffold's own mask; insets are needed there, because
      // contentWindowInsets has no default.
      ComposablesKt.scaffold(modifier, topBar, bottomBar, snackbarHost, fab, fabPosition, containerColor, contentColor, insets, content, composer, changed, defaults);
   }

   /** rememberComposableLambda(key, tracked = true, block). */
   public static ComposableLambda lambda(int key, Object block, Composer composer) {
      // Tracked, with changed flags of 0.
      return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0);
   }
}
