/*
 * Reads string and string-array resources through the composition's LocalContext. H and G consume
 * the context from the composer and look the id up in its resources, which throw
 * Resources.NotFoundException for an unknown id.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

/** stringResource and stringArrayResource under the names the editors call */
public final class zu1 {
   private zu1() {
   }

   public static String H(int id, Composer composer) {
      return context(composer).getResources().getString(id);
   }

   public static String[] G(int id, Composer composer) {
      return context(composer).getResources().getStringArray(id);
   }

   private static Context context(Composer composer) {
      return composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
   }
}
