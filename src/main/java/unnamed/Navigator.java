/*
 * Java classes implement execute, and the default invoke forwards to it, so Kotlin calls reach the
 * same code.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** A callback without arguments as the screens name it: Kotlin's Function0, run by execute. */
public interface Navigator extends Function0 {
   Object execute();

   @Override
   default Object invoke() {
      return execute();
   }
}
