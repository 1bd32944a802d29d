/*
 * Wraps a Compose runtime Composer so screens can call its restart-group, change-check and
 * remember operations under other member names. Each method forwards to the delegate held by
 * ForwardingComposer, converting arguments or results where the names differ.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

/**
 * The runtime's Composer under the member names that some of the screens call it by.
 */
public final class UiComposer extends ForwardingComposer {
   public UiComposer(Composer delegate) {
      super(delegate);
   }

   public Composer beginRestartGroup(int key) {
      return delegate.startRestartGroup(key);
   }

   public boolean isChanged(Object value) {
      return delegate.changedInstance(value);
   }

   public boolean isChangedInstance(Object value) {
      return delegate.changedInstance(value);
   }

   /** shouldExecute, with its two arguments in the order these screens pass them. */
   public boolean shouldRun(int flags, boolean parametersChanged) {
      return delegate.shouldExecute(parametersChanged, flags);
   }

   /** The remembered value; a slot that holds nothing yet gives ComposerDefaults.empty. */
   public Object getRemembered() {
      Object value = delegate.rememberedValue();
      // Screens compare slots against ComposerDefaults.empty, so the runtime's own empty marker is
      // swapped for it; any other value, null included, passes through unchanged.
      return value == Composer.Companion.getEmpty() ? ComposerDefaults.empty : value;
   }

   public void setRemembered(Object value) {
      delegate.updateRememberedValue(value);
   }

   /**
    * Same call as setRemembered; screens use either name.
    */
   public void updateValue(Object value) {
      delegate.updateRememberedValue(value);
   }

   public void skipGroup() {
      delegate.skipToGroupEnd();
   }

   /**
    * Returns a RestartScope, while endRestartGroup returns a ScopeUpdate; both are null when the
    * runtime hands back no scope.
    */
   public RestartScope finishRestartGroup() {
      ScopeUpdateScope scope = delegate.endRestartGroup();
      return scope == null ? null : new RestartScope(scope);
   }

   /** shouldExecute, with its two arguments in the order the cabinet passes them. */
   public boolean shouldExecute(int flags, boolean parametersChanged) {
      return delegate.shouldExecute(parametersChanged, flags);
   }

   @Override
   public ScopeUpdate endRestartGroup() {
      ScopeUpdateScope scope = delegate.endRestartGroup();
      return scope == null ? null : new ScopeUpdate(scope);
   }

   /** endReplaceGroup (the flag is not used). */
   public void endGroup(boolean ignored) {
      delegate.endReplaceGroup();
   }
}
