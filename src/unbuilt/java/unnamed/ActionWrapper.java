/*
 * Adapts a two-argument function call into one of two rendering calls, passing the stored label,
 * state, content and action plus the first argument cast to ti1. The second argument is never
 * read, and the result is always gs4.a.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionWrapper implements Function2 {
   public final byte kind;
   public final String label;
   public final fp1 state;
   public final Function0 content;
   public final Function0 action;

   public ActionWrapper(String label, fp1 state, Function0 content, Function0 action, int mask, byte kind) {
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
      // Only 0 goes to tb.l; every other byte, negatives included, reaches tb.h.
      switch (kind) {
         case 0: {
            ti1 composer = (ti1) p0;
            int changed = lz1.K(3137);
            tb.l(label, state, content, action, composer, changed);
            return result;
         }
         default: {
            ti1 composer = (ti1) p0;
            int changed = lz1.K(3137);
            tb.h(label, state, content, action, composer, changed);
            return result;
         }
      }
   }
}
