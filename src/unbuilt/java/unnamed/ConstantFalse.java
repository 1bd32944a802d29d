/*
 * Implements EnabledCheck with a check that always reports disabled.
 */
package unnamed;

public final class ConstantFalse implements EnabledCheck {
   @Override
   public final boolean isEnabled() {
      return false;
   }
}
