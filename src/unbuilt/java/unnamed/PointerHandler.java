/*
 * Modifier that forwards each positioning callback's coordinates to the replaceable handler field.
 */
package unnamed;

public final class PointerHandler extends Modifier2 implements PointerListener {
   public Consumer2 handler;

   @Override
   public final void onPositioned(Coordinates coordinates) {
      this.handler.accept(coordinates);
   }
}
