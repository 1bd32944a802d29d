/*
 * Only forwards target, changed and kind to RecomposeCallback and adds no members, so it behaves
 * exactly as that class does.
 */
package unnamed;

/** The same merged restart lambdas under the name other screens give them. */
public final class RestartCallback extends RecomposeCallback {
   public RestartCallback(Object target, int changed, byte kind) {
      super(target, changed, kind);
   }
}
