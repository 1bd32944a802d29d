package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;

/** ComposeUiNode.Constructor under its R8 name. */
public final class g72 {
   private g72() {
   }

   public static final Function0 O0 = ComposeUiNode.Companion.getConstructor();
}
