/*
 * Holds a volatile long and resolves two things for it once, in the static initializer: a field
 * updater and its raw field offset. toString prints the current value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class AtomicCounter {
   public static final AtomicLongFieldUpdater VALUE_UPDATER;
   public static final long VALUE_OFFSET;
   public volatile long a;

   @Override
   public final String toString() {
      return String.valueOf(this.a);
   }

   static {
      VALUE_UPDATER = AtomicLongFieldUpdater.newUpdater(AtomicCounter.class, "a");

      try {
         // A failed lookup is rethrown unchanged, which fails class initialization.
         VALUE_OFFSET = ro.a.objectFieldOffset(AtomicCounter.class.getDeclaredField("a"));
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
