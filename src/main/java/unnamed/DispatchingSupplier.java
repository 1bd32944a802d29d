/*
 * Routes one execute call to an action chosen by the byte kind fixed at construction. Kinds 0
 * through 5 cast the target to a specific server-editing activity and wrap its initial
 * configuration with ResultUtils.wrap. Kind 19 finishes a TranslatorsActivity and returns Unit.
 * Any throwable raised on the way, including a ClassCastException from a mismatched target, is
 * rethrown unchecked through sneakyThrow.
 */
package unnamed;

import android.app.Activity;

import kotlin.Unit;

import com.belvetec.ang.ui.TranslatorsActivity;
import com.belvetec.ang.ui.server.ServerShadowsocksActivity;
import com.belvetec.ang.ui.server.ServerSocksActivity;
import com.belvetec.ang.ui.server.ServerTrojanActivity;
import com.belvetec.ang.ui.server.ServerVlessActivity;
import com.belvetec.ang.ui.server.ServerVmessActivity;
import com.belvetec.ang.ui.server.ServerWireguardActivity;

// Shared supplier body; the kind selects which captured lambda runs.
public final class DispatchingSupplier implements Navigator, ActionCallback {
   /**
    * Selects the branch in execute; a value with no case reaches the default and throws
    * UnsupportedOperationException.
    */
   public final byte kind;
   /**
    * Its runtime type must match the cast for the chosen kind, e.g. kind 3 needs a
    * ServerVlessActivity or the cast fails.
    */
   public final Object target;

   public DispatchingSupplier(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object execute() {
      // The catch below sends every failure, checked or not, through sneakyThrow, so execute needs
      // no throws clause.
      try {
         byte kind = this.kind;
         Object result = null;
         switch (kind) {
            case 0: {
               ProfileEditorActivity editor = (ServerShadowsocksActivity)this.target;
               return ResultUtils.wrap(editor.getInitialConfig());
            }
            case 1: {
               ProfileEditorActivity editor = (ServerSocksActivity)this.target;
               return ResultUtils.wrap(editor.getInitialConfig());
            }
            case 2: {
               ProfileEditorActivity editor = (ServerTrojanActivity)this.target;
               return ResultUtils.wrap(editor.getInitialConfig());
            }
            case 3: {
               ProfileEditorActivity editor = (ServerVlessActivity)this.target;
               return ResultUtils.wrap(editor.getInitialConfig());
            }
            case 4: {
               ProfileEditorActivity editor = (ServerVmessActivity)this.target;
               return ResultUtils.wrap(editor.getInitialConfig());
            }
            case 5: {
               ProfileEditorActivity editor = (ServerWireguardActivity)this.target;
               return ResultUtils.wrap(editor.getInitialConfig());
            }
            // Closes the activity and returns Unit.INSTANCE as a no-value result.
            case 19: {
               Activity activity = (TranslatorsActivity)this.target;
               activity.finish();
               return Unit.INSTANCE;
            }
            default:
               // The other kinds stand in src/unbuilt/java/unnamed/DispatchingSupplier.java (see
               // the README) until their targets join the build.
               throw new UnsupportedOperationException("DispatchingSupplier kind " + kind);
         }
      } catch (Throwable thrown) {
         // sneakyThrow never returns normally; writing throw here only tells Java that this path
         // ends.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable propagates as-is, checked
      // exceptions included.
      throw (T)thrown;
   }
}
