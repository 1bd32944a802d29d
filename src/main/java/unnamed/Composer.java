/*
 * Wraps a runtime composer so that Java screens can call it by member names of their own; each
 * call goes straight on to delegate.
 */
package unnamed;

import androidx.compose.runtime.ScopeUpdateScope;

/**
 * The runtime's Composer under the member names that the main screen's Java code calls it by
 * (Composer in the unnamed package). The runtime's own names it keeps are
 * handed on by ForwardingComposer.
 */
public final class Composer extends ForwardingComposer {
   public Composer(androidx.compose.runtime.Composer delegate) {
      super(delegate);
   }

   /** shouldExecute, with its two arguments in the order these screens pass them. */
   public boolean shouldExecute(int flags, boolean parametersChanged) {
      // Swaps the arguments: shouldExecute(5, true) becomes delegate.shouldExecute(true, 5).
      return delegate.shouldExecute(parametersChanged, flags);
   }

   /** Ends a layout node (true) or a replace group (false). */
   public void end(boolean node) {
      if (node) {
         delegate.endNode();
      } else {
         delegate.endReplaceGroup();
      }
   }

   @Override
   public ScopeUpdate endRestartGroup() {
      ScopeUpdateScope scope = delegate.endRestartGroup();
      // No scope means there is nothing to restart, so null passes through without a wrapper.
      return scope == null ? null : new ScopeUpdate(scope);
   }
}
