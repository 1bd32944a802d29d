/*
 * Pairs an index with an android.util.Size by passing both to ItemBase.
 */
package unnamed;

import android.util.Size;

public final class SizedItem extends ItemBase {
   public SizedItem(int index, Size area) {
      super(index, area);
   }
}
