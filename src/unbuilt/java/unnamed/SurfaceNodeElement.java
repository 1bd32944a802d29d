/*
 * Describes the settings of a wo4 node. a builds a new node from the stored fields, while b pushes
 * the same fields onto an existing node instead of building one. equals and hashCode cover these
 * fields, so two elements with equal settings compare equal and hash alike.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

final class SurfaceNodeElement extends tq2 {
   public final jm4 mode;
   public final is2 interaction;
   public final kx1 shape;
   public final boolean clip;
   public final tn3 colors;
   public final Function0 content;

   public SurfaceNodeElement(jm4 mode, is2 interaction, kx1 shape, boolean clip, tn3 colors, Function0 content) {
      this.mode = mode;
      this.interaction = interaction;
      this.shape = shape;
      this.clip = clip;
      this.colors = colors;
      this.content = content;
   }

   @Override
   public final nq2 a() {
      // The third argument is always false, matching the false passed to t1 in b and the false
      // folded into hashCode.
      wo4 node = new wo4(this.interaction, this.shape, false, this.clip, null, this.colors, this.content);
      node.I0 = this.mode;
      return node;
   }

   @Override
   public final void b(nq2 nq) {
      wo4 node = (wo4) nq;
      jm4 current = node.I0;
      jm4 mode = this.mode;
      // sx1.G runs only when mode differs by reference; t1 runs on every update regardless.
      if (current != mode) {
         node.I0 = mode;
         sx1.G(node);
      }

      node.t1(this.interaction, this.shape, false, this.clip, null, this.colors, this.content);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (other != null && SurfaceNodeElement.class == other.getClass()) {
         SurfaceNodeElement element = (SurfaceNodeElement) other;
         // mode and content are compared by reference, interaction and shape through o12.k, and
         // colors through equals.
         if (this.mode == element.mode && o12.k(this.interaction, element.interaction)
               && o12.k(this.shape, element.shape) && this.clip == element.clip
               && this.colors.equals(element.colors) && this.content == element.content) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      int hash = this.mode.hashCode() * 31;
      hash = (hash + (this.interaction != null ? this.interaction.hashCode() : 0)) * 31;
      // Shape, then the constant false, then clip are mixed in with multiplier 31 through u81.i;
      // content is added last without a further multiply.
      hash = u81.i(u81.i((hash + (this.shape != null ? this.shape.hashCode() : 0)) * 31, 31, false), 31, this.clip);
      hash = an0.d(this.colors.a, hash, 31);
      return this.content.hashCode() + hash;
   }
}
