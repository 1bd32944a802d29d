package unnamed;

/**
 * Renders one of two composables from the same four captured arguments, chosen by kind.
 */
public final class ActionWrapper implements rh1 {
   public final byte kind;
   public final String label;
   public final fp1 state;
   public final bh1 content;
   public final bh1 action;

   public ActionWrapper(String label, fp1 state, bh1 content, bh1 action, int mask, byte kind) {
      this.kind = kind;
      this.label = label;
      this.state = state;
      this.content = content;
      this.action = action;
   }

   // kind selects which of the two composables is rendered
   @Override
   public final Object i(Object p0, Object p1) {
      gs4 result = gs4.a;
      switch (kind) {
         case 0: {
            ti1 composer = (ti1) p0;
            // The changed flags passed on are always lz1.K(3137), whatever p1 holds.
            int changed = lz1.K(3137);
            tb.l(label, state, content, action, composer, changed);
            return result;
         }
         // Any kind other than 0 takes this branch.
         default: {
            ti1 composer = (ti1) p0;
            int changed = lz1.K(3137);
            tb.h(label, state, content, action, composer, changed);
            return result;
         }
      }
   }
}
