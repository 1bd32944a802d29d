/*
 * Runs a background task chosen by kind; only kind 17 is handled.
 */
package unnamed;

import android.app.Activity;

/** Work the activities run off the main thread; kind 17 copies the geo files out of the APK. */
public final class ServiceRunnable implements Runnable {
   public final Activity activity;
   public final byte kind;

   public ServiceRunnable(Activity activity, byte kind) {
      this.activity = activity;
      this.kind = kind;
   }

   @Override
   public final void run() {
      // Any other kind throws at once instead of doing nothing, so a wrong kind shows up as soon
      // as the task runs.
      if (this.kind != 17) {
         throw new UnsupportedOperationException("ServiceRunnable kind " + this.kind);
      }
      PrefsManager.copyAssetsToFiles(this.activity, this.activity.getAssets());
   }
}
