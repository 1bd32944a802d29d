/*
 * One ActivityResultCallback class serves several launchers, told apart by the kind byte fixed at
 * construction. Only the result code is read, never the returned intent.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belvetec.ang.ui.main.MainActivity;
import com.belvetec.ang.util.HbDiag;

/**
 * The results of the screens the main activity starts for a result: kind 0 is the VPN permission
 * dialog; kinds 1 and 2 are screens that may change the servers, which are read again.
 */
public final class ResultCallbackLambda implements ActivityResultCallback<ActivityResult> {
   public final MainActivity activity;
   public final byte kind;

   public ResultCallbackLambda(MainActivity activity, byte kind) {
      this.activity = activity;
      this.kind = kind;
   }

   @Override
   public final void onActivityResult(ActivityResult result) {
      boolean ok = result.getResultCode() == Activity.RESULT_OK;
      if (this.kind == 0) {
         if (ok) {
            this.activity.startProxyService();
         } else {
            // Reached on refusal or on a cancelled dialog, that is, any code but RESULT_OK. The
            // guidance also gets activity.vpnPrepareStartTime.
            HbDiag.INSTANCE.showVpnGuidance(this.activity, this.activity.vpnPrepareStartTime);
         }
      } else if (ok) {
         this.activity.getViewModel().reloadActiveGroup();
      }
   }
}
