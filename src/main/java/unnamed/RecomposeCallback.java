/*
 * Lets Compose run an activity's content again when its scope restarts. Each instance captures the
 * activity and the changed flags of the first call. invoke adjusts those flags and calls that
 * activity's content function with a new UiComposer wrapping the composer it is given. The kind
 * must match the target's class, because the target is cast by kind.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.belvetec.ang.ui.AboutActivity;
import com.belvetec.ang.ui.TranslatorsActivity;
import com.belvetec.ang.ui.backup.BackupActivity;
import com.belvetec.ang.ui.cabinet.HbCabinetActivity;
import com.belvetec.ang.ui.cabinet.HbCabinetBootstrapActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The restart lambdas of the Compose activities, merged into one class: the kind selects the
 * activity whose Content runs again, with the caller's changed flags it captured.
 */
public class RecomposeCallback implements Function2<Composer, Integer, Unit> {
   public final Object target;
   public final int changed;
   public final byte kind;

   public RecomposeCallback(Object target, int changed, byte kind) {
      this.target = target;
      this.changed = changed;
      this.kind = kind;
   }

   @Override
   public final Unit invoke(Composer composer, Integer ignored) {
      // Sets the lowest bit on the captured flags before updateChangedFlags adjusts them. The
      // Integer argument plays no part.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      switch (this.kind) {
         case 0:
            ((AboutActivity) this.target).Content(flags, new UiComposer(composer));
            break;
         case 2:
            ((TranslatorsActivity) this.target).Content(flags, new UiComposer(composer));
            break;
         case 5:
            ((BackupActivity) this.target).Content(flags, new UiComposer(composer));
            break;
         // The cabinet screen's content function is renderContent, not Content.
         case 17:
            ((HbCabinetActivity) this.target).renderContent(flags, new UiComposer(composer));
            break;
         case 18:
            ((HbCabinetBootstrapActivity) this.target).Content(flags, new UiComposer(composer));
            break;
         // Kind 1, kinds 3 and 4, kinds 6 to 16 and every kind above 18 throw here.
         default:
            throw new UnsupportedOperationException("RecomposeCallback kind " + this.kind);
      }
      return Unit.INSTANCE;
   }
}
