/*
 * Lets the Java screens call the Compose runtime's changed-flag update as a plain static method.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** The runtime's updateChangedFlags, for the Java screens. */
public final class ChangedFlags {
   private ChangedFlags() {
   }

   public static int update(int flags) {
      return RecomposeScopeImplKt.updateChangedFlags(flags);
   }
}
