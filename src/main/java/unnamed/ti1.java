/*
 * Forwards Compose runtime calls under short names. These cover restart and replace groups, change
 * checks, remembered slots, composition locals and node creation, all on the delegate kept by
 * ForwardingComposer. Unlike UiComposer, O returns the runtime's own empty marker unchanged, and f
 * checks by equality through changed.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.functions.Function0;

/**
 * The runtime's Composer under the short member names that the editors and routing screens call
 * it by.
 */
public final class ti1 extends ForwardingComposer {
   public ti1(Composer delegate) {
      super(delegate);
   }

   public Composer a0(int key) {
      return delegate.startRestartGroup(key);
   }

   public boolean f(Object value) {
      return delegate.changed(value);
   }

   public boolean h(Object value) {
      return delegate.changedInstance(value);
   }

   /**
    * Swaps the argument order: flags come first here, and the changed flag comes first in the
    * runtime.
    */
   public boolean R(int flags, boolean parametersChanged) {
      return delegate.shouldExecute(parametersChanged, flags);
   }

   public Object O() {
      return delegate.rememberedValue();
   }

   public void i0(Object value) {
      delegate.updateRememberedValue(value);
   }

   public void U() {
      delegate.skipToGroupEnd();
   }

   /**
    * Wraps the scope so a restart calls back with a ti1; null when the runtime gives no scope.
    */
   public uh3 t() {
      ScopeUpdateScope scope = delegate.endRestartGroup();
      return scope == null ? null : new uh3(scope);
   }

   public void Z(int key) {
      delegate.startReplaceGroup(key);
   }

   /** Ends a layout node (true) or a replace group (false). */
   public void p(boolean node) {
      if (node) {
         delegate.endNode();
      } else {
         delegate.endReplaceGroup();
      }
   }

   public <T> T j(CompositionLocal<T> local) {
      return delegate.consume(local);
   }

   public CompositionLocalMap l() {
      return delegate.getCurrentCompositionLocalMap();
   }

   public void c0() {
      delegate.startReusableNode();
   }

   /**
    * After c0, the runtime expects k when it inserts a new node and l0 when it reuses one.
    */
   public <T> void k(Function0<? extends T> factory) {
      delegate.createNode(factory);
   }

   public void l0() {
      delegate.useNode();
   }
}
