package unnamed;

/**
 * The in-build piece of unnamed.WindowInsetsHelper: TypeTwentyNine, whose launchJob the root
 * service calls to start the traffic-stats poller. The poller (StatsPollingCoroutine2) joins with
 * the stats issue, with the rest of this merged class (src/unbuilt/java/unnamed/WindowInsetsHelper.java);
 * until then launchJob starts nothing.
 */
public final class WindowInsetsHelper {
   public static final WindowInsetsHelper TypeTwentyNine = new WindowInsetsHelper((byte)29);
   public final byte kind;

   public WindowInsetsHelper(byte kind) {
      this.kind = kind;
   }

   public final synchronized void launchJob() {
   }
}
