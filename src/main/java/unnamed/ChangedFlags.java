package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** updateChangedFlags under the name the decompiled files call (ChangedFlags.update in ../shared/glossary.md). */
public final class ChangedFlags {
   private ChangedFlags() {
   }

   public static int update(int flags) {
      return RecomposeScopeImplKt.updateChangedFlags(flags);
   }
}
