/*
 * Lifecycle callback that receives NodeEvent values and has an optional no-op attach hook.
 */
package unnamed;

public interface Callback2 extends Lifecycle {
   default void onAttach() {
   }

   void onEvent(NodeEvent event);
}
