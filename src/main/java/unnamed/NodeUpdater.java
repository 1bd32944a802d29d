/*
 * Applies a value to the current Compose node only when it is new. While inserting, or when the
 * value differs by equals from the one the composer remembered last, it stores the value and
 * schedules block with it.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

/** The runtime's Updater.set: hands a value to the node when it is new or changed. */
public final class NodeUpdater {
   private NodeUpdater() {
   }

   public static void set(Function2 block, Composer composer, Object value) {
      // Setting the same text twice skips the second apply. composer.apply records block for the
      // applier rather than running it at once.
      if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), value)) {
         composer.updateRememberedValue(value);
         composer.apply(value, block);
      }
   }

   /** The runtime's node check between the setters; nothing to do here. */
   public static void checkNode(Composer composer) {
   }
}
