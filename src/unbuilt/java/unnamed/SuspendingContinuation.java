/*
 * Keeps the fields of a suspended call between resumptions. w stores the incoming result, sets the
 * sign bit of label and calls br4.o again with this object.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SuspendingContinuation extends pl0 {
   public xb4 flow;
   public ia0 scope;
   public Function1 callback;
   public ka3 spec;
   public float offsetX;
   public float offsetY;
   public float scale;
   public long startTime;
   public int index;
   public int count;
   public int limit;
   public Object result;
   public int label;

   @Override
   public final Object w(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return br4.o(null, null, null, this);
   }

   public SuspendingContinuation(ol0 completion) {
      super(completion);
   }
}
