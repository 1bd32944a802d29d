package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

/**
 * The pieces of an inlined Column that the editors' sections emit themselves, under their R8 names
 * (../shared/glossary.md): the node's setters and the start alignment.
 */
public final class i8 {
   private i8() {
   }

   public static final Function2 y0 = ComposeUiNode.Companion.getSetMeasurePolicy();
   public static final Function2 x0 = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
   public static final Function2 z0 = ComposeUiNode.Companion.getSetCompositeKeyHash();
   public static final Function2 w0 = ComposeUiNode.Companion.getSetModifier();
   public static final Alignment.Horizontal j0 = Alignment.Companion.getStart();
}
