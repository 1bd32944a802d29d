/*
 * Declares layout creation from a size, a character map and two functions; createFor passes null
 * as the extra function.
 */
package unnamed;

import java.util.Map;
import kotlin.jvm.functions.Function1;

public interface LayoutFactory extends f12 {
   un2 createLayout(int width, int height, Map characters, Function1 extraBlock, Function1 defaultState);

   default un2 createFor(int width, int height, Map characters, Function1 defaultState) {
      return this.createLayout(width, height, characters, null, defaultState);
   }
}
