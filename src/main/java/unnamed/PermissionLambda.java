/*
 * Logs the result of a permission request as a single line with the permission name and whether it
 * was granted, and does nothing else.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The answers to the runtime permission requests; the kind names the permission in the log. */
public final class PermissionLambda implements Function1<Boolean, Unit> {
   public final byte kind;

   public PermissionLambda(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Unit invoke(Boolean granted) {
      // Kind 25 is logged as notifications, and every other kind as local network.
      String permission = this.kind == 25 ? "notifications" : "local network";
      RootManagerLogger.logger.logMessage(4, "com.hardblockvpn.android", permission + " permission granted=" + granted, null);
      return Unit.INSTANCE;
   }
}
