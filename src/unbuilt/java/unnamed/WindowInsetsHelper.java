/*
 * Serves many small roles in one class, with the type byte choosing behaviour in the methods that
 * switch on it: window bounds and toString. The static block builds shared singletons: 2D
 * alignments and 1D biases at -1, 0 and 1, typed instances, arrangement and spacing specs, a
 * left-to-right layout direction, a unit scale and a NaN rect. Heartbeat and traffic timing values
 * live in AppPrefs under hb_ keys, written by saveHeartbeat and read back by isHeartbeatAlive,
 * heartbeatElapsed and loadTimings. Other members draw a dropdown arrow icon, create workers by
 * reflection and launch a sampling coroutine once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;

import androidx.work.WorkerParameters;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public final class WindowInsetsHelper implements Countable, WindowInsetsProvider,
   WindowBoundsProvider, DensityProvider, Callback, LayoutDirectionProvider, UnitScaleProvider,
   SizeProvider {

   /**
    * Only the values 4, 5 and 22 are tested by name in the switching methods; every other value
    * takes the default branches.
    */
   public final byte type;

   /**
    * Alignment pairs are (horizontal, vertical), where -1 is start or top, 0 is center and 1 is
    * end or bottom. For example, TopEnd is (1, -1) and CenterStart is (-1, 0).
    */
   public static final Alignment2D TopStart;
   public static final Alignment2D TopCenter;
   public static final Alignment2D TopEnd;
   public static final Alignment2D CenterStart;
   public static final Alignment2D Center;
   public static final Alignment2D CenterEnd;
   public static final Alignment2D BottomStart;
   public static final Alignment2D BottomCenter;
   public static final Alignment2D BottomEnd;
   public static final HorizontalBias Start;
   public static final HorizontalBias CenterHorizontal;
   public static final HorizontalBias End;
   public static final VerticalBias Top;
   public static final VerticalBias CenterVertical;
   public static final VerticalBias Bottom;

   public static final WindowInsetsHelper TypeOne;
   public static final WindowInsetsHelper TypeTwo;
   public static final WindowInsetsHelper TypeThree;
   public static final WindowInsetsHelper TypeFour;
   public static final WindowInsetsHelper TypeFive;
   public static final WindowInsetsHelper TypeSix;
   public static final WindowInsetsHelper TypeSeven;
   public static final WindowInsetsHelper TypeNine;
   public static final WindowInsetsHelper TypeTen;
   public static final SpacingSpec SpacingThirteen;
   public static final WindowInsetsHelper TypeEleven;
   public static final IntArrangement ModeZero;
   public static final IntArrangement ModeOne;
   public static final IntArrangement ModeTwo;
   public static final WindowInsetsHelper TypeThirteen;
   public static final WindowInsetsHelper TypeFourteen;
   public static final WindowInsetsHelper TypeFifteen;
   public static final WindowInsetsHelper TypeSixteen;
   public static final WindowInsetsHelper TypeSeventeen;
   public static final WindowInsetsHelper TypeEighteen;
   public static final WindowInsetsHelper TypeNineteen;
   public static final WindowInsetsHelper TypeTwenty;
   public static final WindowInsetsHelper TypeTwentyOne;
   public static final LayoutDirection DefaultLayoutDirection;
   public static final ScaleFactor UnitScale;

   public static final WindowInsetsHelper TypeTwentyTwo;
   public static final WindowInsetsHelper TypeTwentyThree;
   public static final WindowInsetsHelper TypeTwentyFour;
   public static final WindowInsetsHelper TypeTwentyFive;

   public static final RectBounds UnsetRect;
   public static final WindowInsetsHelper TypeTwentySeven;
   public static final WindowInsetsHelper TypeTwentyEight;
   public static final WindowInsetsHelper TypeTwentyNine;
   /**
    * Set by launchJob. While it is non-null, later launchJob calls start nothing.
    */
   public static Job scopeJob;
   public static final Object lock;
   public static volatile boolean initialized;
   public static TrafficSnapshot timings;
   public static long lastUpdateTime;
   public static final CoroutineFailures Placeholder;
   public static final ArrangementSpec ArrangementEighteen;
   public static final ArrangementSpec ArrangementNineteen;
   public static final ArrangementSpec ArrangementTwenty;
   public static final ArrangementSpec ArrangementTwentyOne;

   public WindowInsetsHelper(byte type) {
      this.type = type;
   }

   /**
    * Returns how long the current heartbeat session has run, in elapsedRealtime milliseconds. This
    * value is computed only while the heartbeat is alive and a positive start time is stored.
    * Otherwise, the saved hb_last_elapsed value is returned. Any exception gives 0.
    */
   public static long heartbeatElapsed() {
      try {
         if (isHeartbeatAlive()) {
            PrefsStore store = AppPrefs.store;
            long connAt = AppPrefs.prefs().getLong("hb_connected_at");
            // The difference is clamped at 0 so a start time ahead of the clock never yields a
            // negative value. For example, connected at 10000 with the clock at 13500 gives 3500.
            return connAt > 0L ? Math.max(0L, SystemClock.elapsedRealtime() - connAt) :
               AppPrefs.prefs().getLong("hb_last_elapsed");
         } return AppPrefs.prefs().getLong("hb_last_elapsed");
      } catch (Exception e) {
         return 0L;
      }
   }

   /**
    * The heartbeat counts as alive only if hb_running is true and hb_beat_at is less than 5000 ms
    * old. For example, a beat at 20000 is alive with the clock at 24999 but not at 25000. Any
    * failure reads as not alive.
    */
   public static boolean isHeartbeatAlive() {
      try { return AppPrefs.prefs().getBoolean("hb_running", false)
            && SystemClock.elapsedRealtime() - AppPrefs.prefs().getLong("hb_beat_at")
            < 5000L; } catch (Exception e) { return false; }
   }

   // Heartbeat state and traffic timings kept in the preference store

   public static void saveHeartbeat(boolean running, long connectedAt, long beatAt, long lastElapsed, TrafficSnapshot timings) {
      // Writes happen one key at a time. An exception stops the remaining writes and is dropped
      // silently, so earlier keys may already hold new values while later ones keep old ones.
      try {
         PrefsStore store = AppPrefs.store;
         AppPrefs.prefs().putBoolean("hb_running", running);
         AppPrefs.prefs().putLong(connectedAt, "hb_connected_at");
         AppPrefs.prefs().putLong(beatAt, "hb_beat_at");
         AppPrefs.prefs().putLong(lastElapsed, "hb_last_elapsed");
         // The four traffic fields go to hb_t_pu, hb_t_pd, hb_t_du and hb_t_dd. loadTimings reads
         // them back in that same order.
         AppPrefs.prefs().putLong(timings.proxyUp, "hb_t_pu");
         AppPrefs.prefs().putLong(timings.proxyDown, "hb_t_pd");
         AppPrefs.prefs().putLong(timings.directUp, "hb_t_du");
         AppPrefs.prefs().putLong(timings.directDown, "hb_t_dd");
      } catch (Exception e) {
      }
   }

   /**
    * Rebuilds a TrafficSnapshot from the four hb_t_ keys. On any failure it returns a no-argument
    * snapshot instead of throwing.
    */
   public static TrafficSnapshot loadTimings() {
      try { return new TrafficSnapshot(
            AppPrefs.prefs().getLong("hb_t_pu"), AppPrefs.prefs().getLong("hb_t_pd"),
            AppPrefs.prefs().getLong("hb_t_du"), AppPrefs.prefs().getLong("hb_t_dd")); }
      catch (Exception e) { return new TrafficSnapshot(); }
   }

   /**
    * Runs the supplied content inside a restartable group. The content is skipped when this
    * instance is unchanged and skipping is allowed. ContentLambda is registered to rerun the
    * content with the same arguments on invalidation.
    */
   @Override
   public final void content(ComposeHolder content, Composer $composer, int $changed) {
      $composer.startRestartGroup(-2101003086);
      int $dirty = ($composer.changedInstance(this) ? 32 : 16) | $changed;
      if ($composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
         content.invoke($composer, 6);
      } else {
         $composer.skipToGroupEnd();
      }

      ScopeUpdate scope = $composer.endRestartGroup();
      if (scope != null) {
         scope.block = new ContentLambda((byte)4, $changed, this, content);
      }

   }

   @Override
   public final UnitScaleValue getUnitScale() {
      return UnitScale;
   }

   /**
    * Computes the activity's window bounds in pixels, using a strategy chosen by type. Type 4
    * starts from the display rect size. Type 5 starts from Configuration's windowConfiguration,
    * read by reflection. Any other type returns a copy of that configuration's full bounds.
    */
   @Override
   public final Rect getWindowBounds(Activity activity) {
      try {
         byte kind = this.type;

         // The logger only records reflection failures in the two reflective branches.
         WindowLogger logger = WindowBoundsProvider.LOGGER;
         switch(kind) {
            case 4: {
               Rect bounds = new Rect();
               Display display = activity.getWindowManager().getDefaultDisplay();
               display.getRectSize(bounds);
               // Outside multi-window mode, the navigation bar height is added first to the bottom
               // edge and then, if needed, to the right edge. When the sum equals the real screen
               // size, the bounds are extended over the bar. For example, a bottom of 2280 with a
               // 120 bar and a real height of 2400 gives a bottom of 2400.
               if (!activity.isInMultiWindowMode()) {
                  Point screenSize = new Point();
                  display.getRealSize(screenSize);
                  Resources resources =
                     activity.getResources();
                  int rId =
                     resources.getIdentifier("navigation_bar_height", "dimen",
                           "android");
                  // A missing dimen resource yields identifier 0, so the bar then counts as zero
                  // height and no edge is extended.
                  int nbHeight = rId > 0 ? resources.getDimensionPixelSize(rId) : 0;
                  int th = bounds.bottom + nbHeight;
                  int tw = bounds.right + nbHeight;

                  if (th == screenSize.y) {
                     bounds.bottom = th;
                  } else if (tw == screenSize.x) bounds.right = tw;
               }

               return bounds;
            }

            case 5: {
               Rect bounds = new Rect();
               Configuration configuration = activity.getResources().getConfiguration();

               try {
                  Field field =
                     Configuration.class.getDeclaredField("windowConfiguration");
                  field.setAccessible(true);
                  Object windowConfiguration = field.get(configuration);
                  Object boundsObject;
                  // Multi-window mode takes the whole getBounds rect, while full-screen mode takes
                  // getAppBounds.
                  if (activity.isInMultiWindowMode()) {
                     boundsObject = windowConfiguration.getClass()
                        .getDeclaredMethod("getBounds")
                        .invoke(windowConfiguration);
                     boundsObject.getClass();
                     bounds.set((Rect)boundsObject);
                  } else {
                     boundsObject = windowConfiguration.getClass()
                        .getDeclaredMethod("getAppBounds")
                        .invoke(windowConfiguration);
                     boundsObject.getClass();
                     bounds.set((Rect)boundsObject);
                  }
               } catch (Exception it) {
                  // Only these four reflection failure types fall back to logging and the display
                  // rect size; any other exception is rethrown.
                  if (!(it instanceof NoSuchFieldException)
                        && !(it instanceof NoSuchMethodException)
                        && !(it instanceof IllegalAccessException)
                        && !(it instanceof InvocationTargetException)) {
                     throw it;
                  }

                  logger.getClass();
                  Log.w(WindowLogger.TAG, (Throwable)it);
                  activity.getWindowManager().getDefaultDisplay().getRectSize(bounds);
               }

               Display display = activity.getWindowManager().getDefaultDisplay();
               Point realSize = new Point();
               display.getRealSize(realSize);

               // Applies the same navigation bar extension as type 4, plus a third case: a left
               // edge equal to the bar height is reset to 0. For example, a left of 120 with a 120
               // bar becomes 0.
               if (!activity.isInMultiWindowMode()) {
                  Resources resources =
                     activity.getResources();
                  int rId =
                     resources.getIdentifier("navigation_bar_height", "dimen",
                           "android");
                  int navBarSize =
                     rId > 0 ? resources.getDimensionPixelSize(rId) : 0;
                  int appBoundsBottom = bounds.bottom + navBarSize;
                  if (appBoundsBottom == realSize.y) {
                     bounds.bottom = appBoundsBottom;
                  } else {
                     int appBoundsRight = bounds.right + navBarSize;
                     if (appBoundsRight == realSize.x) {
                        bounds.right = appBoundsRight;
                     } else if (bounds.left == navBarSize) {
                        bounds.left = 0;
                     }
                  }
               }

               // While the bounds are still smaller than the real display outside multi-window
               // mode, each edge sitting exactly at the cutout's safe inset is pushed out to the
               // screen edge. For example, a top of 80 with a top safe inset of 80 becomes 0.
               if ((bounds.width() < realSize.x || bounds.height() < realSize.y)
                     && !activity.isInMultiWindowMode()) {
                  DisplayCutout cutout = DisplayCutoutHelper.getCutout(display);
                  if (cutout != null) {
                     if (bounds.left == DisplayCutoutHelper.getSafeInsetLeft(cutout)) {
                        bounds.left = 0;
                     }

                     // The right and bottom edges compare their gap to the screen edge with the
                     // inset and then widen by it. For example, a real width of 1080, a right of
                     // 1000 and an inset of 80 give a right of 1080.
                     if (realSize.x - bounds.right == DisplayCutoutHelper.getSafeInsetRight(cutout)) {
                        bounds.right += DisplayCutoutHelper.getSafeInsetRight(cutout);
                     }

                     if (bounds.top == DisplayCutoutHelper.getSafeInsetTop(cutout)) {
                        bounds.top = 0;
                     }

                     if (realSize.y - bounds.bottom == DisplayCutoutHelper.getSafeInsetBottom(cutout)) {
                        bounds.bottom += DisplayCutoutHelper.getSafeInsetBottom(cutout);
                     }
                  }
               }

               return bounds;
            }

            default: {
               Configuration configuration = activity.getResources().getConfiguration();
               Rect rect;
               try {
                  Field field =
                     Configuration.class.getDeclaredField("windowConfiguration");
                  field.setAccessible(true);
                  Object windowConfiguration = field.get(configuration);
                  Object boundsObject = windowConfiguration.getClass()
                     .getDeclaredMethod("getBounds")
                     .invoke(windowConfiguration);
                  boundsObject.getClass();
                  Rect realWindowBound = (Rect)boundsObject;
                  // A copy is returned, so callers can change it without altering the rect held by
                  // the configuration.
                  rect = new Rect(realWindowBound);
               } catch (Exception it) {
                  if (!(it instanceof NoSuchFieldException)
                        && !(it instanceof NoSuchMethodException)
                        && !(it instanceof IllegalAccessException)
                        && !(it instanceof InvocationTargetException)) {
                     throw it;
                  }

                  logger.getClass();
                  Log.w(WindowLogger.TAG, (Throwable)it);
                  // On a reflection failure, the type 5 computation supplies the result, including
                  // its navigation bar and cutout adjustments.
                  rect = TypeFive.getWindowBounds(activity);
               }

               return rect;
            }
         }
      } catch (Throwable thrown) {
         // Reflection can throw checked exceptions that this method does not declare, so
         // sneakyThrow rethrows the same throwable unchanged.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final float getDensity(Context context) {
      return context.getResources().getDisplayMetrics().density;
   }

   @Override
   public final long getUnspecifiedSize() {
      return 9205357640488583168L;
   }

   @Override
   public final int count() {
      return 1;
   }

   /**
    * Draws a dropdown arrow rotated 180 degrees when expanded and 0 degrees when collapsed. When
    * the body runs, the icon uses BaseToggleState rather than the modifier argument. The argument
    * is only kept for the restart block when the group is skipped.
    */
   public final void expandIcon(boolean expanded, ToggleState modifier, Composer $composer, int $changed) {
      $composer.startRestartGroup(-1732824199);
      int $dirty = ($composer.changed(expanded) ? 4 : 2) | $changed | 48;
      ToggleState iconModifier;
      if ($composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
         // The vector is built on the first call and cached in IconCache.arrowDropDown, and every
         // later call reuses it.
         ImageVector arrowDropDownImageVector = IconCache.arrowDropDown;
         if (arrowDropDownImageVector == null) {
            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.ArrowDropDown",
                  24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224);
            int fillType = VectorDefaults.fillType;
            SolidColor fill = new SolidColor(ColorPalette.defaultIconColor);
            ArrayList pathNodes = new ArrayList(32);
            // The path is a closed triangle on a 24 by 24 viewport, running from (7,10) to (12,15)
            // to (17,10).
            pathNodes.add(new MoveToNode(7.0F, 10.0F));
            pathNodes.add(new LineToNode(12.0F, 15.0F));
            pathNodes.add(new LineToNode(17.0F, 10.0F));
            pathNodes.add(PathCommands.CLOSE);
            // A builder is single use, which is why a new builder is made on each cache miss.
            if (builder.isConsumed) {
               Checks.fail("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
            }
            // The path node is added to the children of the last group in the builder's node list.
            ArrayList nodes = builder.nodes;
            ((VectorGroup) nodes.get(nodes.size() - 1)).children
                  .add(new VectorPathNode("", pathNodes, 0, fill, 1.0F, null, 1.0F, 1.0F, 0, 2, 1.0F, 0.0F, 1.0F, 0.0F));
            arrowDropDownImageVector = builder.build();
            IconCache.arrowDropDown = arrowDropDownImageVector;
         }

         float rotate = expanded ? 180.0F : 0.0F;
         iconModifier = BaseToggleState.INSTANCE;
         IconComposables.icon(arrowDropDownImageVector, null, ConfigTypes.rotate(iconModifier, rotate), 0L, $composer,
               48, 8);
      } else {
         $composer.skipToGroupEnd();
         iconModifier = modifier;
      }

      ScopeUpdate scope = $composer.endRestartGroup();
      if (scope != null) {
         scope.block = new ExpandIconContent(this, expanded,
               iconModifier, $changed);
      }

   }

   @Override
   public final LayoutDirection getLayoutDirection() {
      return DefaultLayoutDirection;
   }

   /**
    * Chains a CallbackModifier wrapping the given callback holder after the existing modifier
    * chain, and returns the combined result.
    */
   public final ToggleState withCallback(ToggleState $this$customCallbackModifier, SubSettingCallbackHolder customCallback) {
      return $this$customCallbackModifier.then(new CallbackModifier(customCallback));
   }

   /**
    * Loads the named class and requires it to extend ListenableWorker. It then calls the class's
    * (Context, WorkerParameters) constructor by reflection. Load and construction failures are
    * logged with the class name and rethrown. A worker whose used flag is already set is reported
    * through CoroutineFailures.reportError, and null is returned.
    */
   public final ListenableWorker createWorker2(Context context, String str, WorkerParameters params) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
      // A null class name or null parameters throw here, before any reflection.
      str.getClass();
      params.getClass();

      Class cls;
      try {
         // asSubclass throws ClassCastException for a class that is not a ListenableWorker, and
         // the catch logs this case like a missing class.
         cls = Class.forName(str).asSubclass(ListenableWorker.class);
         cls.getClass();
      } catch (Throwable e) {
         WorkLogger.get().error(WorkTags.TAG, "Invalid class: ".concat(str), e);
         throw e;
      }

      ListenableWorker worker;
      try {
         // Only this exact two-argument constructor is looked up; a worker class without it fails
         // with NoSuchMethodException.
         Constructor constructor = cls.getDeclaredConstructor(Context.class, WorkerParameters.class);
         Object instance = constructor.newInstance(context, params);
         instance.getClass();
         worker = (ListenableWorker) instance;
      } catch (Throwable e) {
         WorkLogger.get().error(WorkTags.TAG, "Could not instantiate ".concat(str), e);
         throw e;
      }

      if (!worker.used) {
         return worker;
      }

      CoroutineFailures.reportError(TextJoiner.join("WorkerFactory (", this.getClass().getName(), ") returned an instance of a ListenableWorker (", str, ") which has already been invoked. createWorker() must always return a new instance of a ListenableWorker."));
      return null;
   }

   /**
    * Starts StatsSamplerCoroutine on an IoScheduler-based scope the first time it is called. While
    * scopeJob stays set, later calls do nothing. The synchronized keyword makes the check and the
    * assignment one step for callers using the same instance.
    */
   public final synchronized void launchJob() {
      if (scopeJob == null) {
         DefaultScheduler scheduler = DefaultDispatcher.scheduler;
         scopeJob = CoroutineLauncher.launch(ScopeFactory.create(IoScheduler.INSTANCE), null, null, new StatsSamplerCoroutine(2, null, (byte)1), 3);
      }

   }

   @Override
   public final String toString() {
      // Type 22 prints as {}, and every other type uses the default Object text.
      byte kind = this.type;
      switch(kind) {
         case 22:
            return "{}";
         default:
            return super.toString();
      }
   }

   // Rethrows checked exceptions from reflection without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      TopStart = new Alignment2D(-1.0F, -1.0F);
      TopCenter = new Alignment2D(0.0F, -1.0F);
      TopEnd = new Alignment2D(1.0F, -1.0F);
      CenterStart = new Alignment2D(-1.0F, 0.0F);
      Center = new Alignment2D(0.0F, 0.0F);
      CenterEnd = new Alignment2D(1.0F, 0.0F);
      BottomStart = new Alignment2D(-1.0F, 1.0F);
      BottomCenter = new Alignment2D(0.0F, 1.0F);
      BottomEnd = new Alignment2D(1.0F, 1.0F);
      Start = new HorizontalBias(-1.0F);
      CenterHorizontal = new HorizontalBias(0.0F);
      End = new HorizontalBias(1.0F);
      Top = new VerticalBias(-1.0F);
      CenterVertical = new VerticalBias(0.0F);
      Bottom = new VerticalBias(1.0F);
      // Among these instances, TypeFour and TypeFive give the two display-based bounds strategies,
      // TypeTwentyTwo prints {}, and TypeFive also serves as the fallback for the default bounds
      // branch.
      TypeOne = new WindowInsetsHelper((byte)1);
      TypeTwo = new WindowInsetsHelper((byte)2);
      TypeThree = new WindowInsetsHelper((byte)3);
      TypeFour = new WindowInsetsHelper((byte)4);
      TypeFive = new WindowInsetsHelper((byte)5);
      TypeSix = new WindowInsetsHelper((byte)6);
      TypeSeven = new WindowInsetsHelper((byte)7);
      Placeholder = new CoroutineFailures();
      TypeNine = new WindowInsetsHelper((byte)9);
      TypeTen = new WindowInsetsHelper((byte)10);
      ArrangementEighteen = new ArrangementSpec((byte)18);
      ArrangementNineteen = new ArrangementSpec((byte)19);
      ArrangementTwenty = new ArrangementSpec((byte)20);
      ArrangementTwentyOne = new ArrangementSpec((byte)21);
      SpacingThirteen = new SpacingSpec((byte)13);
      TypeEleven = new WindowInsetsHelper((byte)11);
      ModeZero = new IntArrangement(0);
      ModeOne = new IntArrangement(1);
      ModeTwo = new IntArrangement(2);
      TypeThirteen = new WindowInsetsHelper((byte)13);
      TypeFourteen = new WindowInsetsHelper((byte)14);
      TypeFifteen = new WindowInsetsHelper((byte)15);
      TypeSixteen = new WindowInsetsHelper((byte)16);
      TypeSeventeen = new WindowInsetsHelper((byte)17);
      TypeEighteen = new WindowInsetsHelper((byte)18);
      TypeNineteen = new WindowInsetsHelper((byte)19);
      TypeTwenty = new WindowInsetsHelper((byte)20);
      TypeTwentyOne = new WindowInsetsHelper((byte)21);
      // getLayoutDirection returns this fixed left-to-right direction, and getUnitScale returns a
      // 1 by 1 scale.
      DefaultLayoutDirection = LayoutDirection.Ltr;
      UnitScale = new ScaleFactor(1.0F, 1.0F);
      TypeTwentyTwo = new WindowInsetsHelper((byte)22);
      TypeTwentyThree = new WindowInsetsHelper((byte)23);
      TypeTwentyFour = new WindowInsetsHelper((byte)24);
      TypeTwentyFive = new WindowInsetsHelper((byte)25);
      // UnsetRect has NaN on every side, and NaN never equals itself, not even another NaN.
      UnsetRect = new RectBounds(Float.NaN, Float.NaN, Float.NaN, Float.NaN);
      TypeTwentySeven = new WindowInsetsHelper((byte)27);
      TypeTwentyEight = new WindowInsetsHelper((byte)28);
      TypeTwentyNine = new WindowInsetsHelper((byte)29);
      Object lockObject = new Object();
      lock = lockObject;

      // timings holds a no-argument snapshot from class load onward, so it is non-null before any
      // later assignment.
      timings = new TrafficSnapshot();
   }

}
