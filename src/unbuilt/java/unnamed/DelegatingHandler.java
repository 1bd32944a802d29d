/*
 * Forwards each event given to a on to the j method of the listener passed at construction.
 */
package unnamed;

public final class DelegatingHandler extends yn3 {
   public final j62 delegate;

   public DelegatingHandler(j62 listener) {
      this.delegate = listener;
   }

   @Override
   public final void a(sg1 event) {
      this.delegate.j(event);
   }
}
