package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function3;

/** materializeModifier (h4.u), and the label of the TLS section's certificate button (h4.d). */
public final class h4 {
   private h4() {
   }

   public static final Function3 d = EditorLabels.fetchCertHash;

   public static Modifier u(Composer composer, Modifier modifier) {
      return ComposedModifierKt.materializeModifier(composer, modifier);
   }
}
