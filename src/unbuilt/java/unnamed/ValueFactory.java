// The rest of unnamed.ValueFactory, kept out of the build (see README): the types that are
// library bodies R8 merged into it (activity result codes, Compose locals and defaults, the
// Android UI frame clock, CameraX) and its fallback to Unit.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.camera.core.internal.compat.quirk.BackportedFixQuirk;

import java.util.UUID;
import kotlin.Lazy;

/**
 * Each case returns one value for its type number; some build a new object on every call (UUIDs,
 * states, StateBox, ListHolder, FrameClock), while others hand back the same shared instance
 * (EmptyValue, EmptyText, Unit, Boolean.TRUE).
 */
public final class ValueFactory implements Navigator {
            case 0: {
                RandomInstance value = RandomSource.INSTANCE;
                // Range is 65536 to 2147483647: nextInt gives 0..2147418111, and adding 65536 tops
                // out at Integer.MAX_VALUE.
                return RandomSource.INSTANCE.get().nextInt(2147418112) + 65536;
            }
            case 1:
                /**
                 * Type 1 gives the string form of a freshly generated random UUID, a new value on
                 * each call.
                 */
                return UUID.randomUUID().toString();
            case 2: {
                SharedStore store = SharedStores.DEFAULT;
                return EmptyValue.INSTANCE;
            }
            case 3:
                // Types 3 to 7 never return normally; if fail returns, the following throw null
                // raises a NullPointerException.
                ErrorHelper.fail("LocalConfiguration");
                throw null;
            case 4:
                ErrorHelper.fail("LocalContext");
                throw null;
            case 5:
                ErrorHelper.fail("LocalImageVectorCache");
                throw null;
            case 6:
                ErrorHelper.fail("LocalResourceIdCache");
                throw null;
            case 7:
                ErrorHelper.fail("LocalView");
                throw null;
            case 8:
                // Types 8 and 10 return a UUID object, while type 1 returns its string form.
                return UUID.randomUUID();
            case 9:
                /**
                 * A fixed string, the same on every call.
                 */
                return "DEFAULT_TEST_TAG";
            case 10:
                return UUID.randomUUID();
            case 11: {
                Object frameClockInstance = FrameClock.INSTANCE;
                Choreographer choreographer;
                // On the main thread the Choreographer is fetched directly. Other threads block
                // until a Choreographer is obtained through the coroutine.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    choreographer = Choreographer.getInstance();
                } else {
                    CoroutineDispatcher coroutineDispatcher = DefaultDispatcher.INSTANCE;
                    // Kind 0 of UpdateCheckCoroutine returns Choreographer.getInstance, which is
                    // per thread, so the choreographer obtained is the one for the thread on which
                    // ImmediateDispatcher runs that body.
                    choreographer = (Choreographer) FeedActions.runBlocking(ImmediateDispatcher.INSTANCE, new UpdateCheckCoroutine(2, null, (byte) 0));
                }
                // The clock's handler is always bound to the main looper, whichever thread creates
                // it.
                Handler handler = JsonClient.createHandler(Looper.getMainLooper());
                // Each call builds a new FrameClock and returns foldElement's result on the clock
                // and its own key, not the clock itself.
                FrameClock frameClock = new FrameClock(choreographer, handler);
                return CollectionUtils.foldElement(frameClock, frameClock.key);
            }
            case 12:
            case 13:
            case 14:
                /**
                 * Types 12 to 14 share the Unit result that the default also gives.
                 */
                return Unit.INSTANCE;
            case 16: {
                Defaults defaults = DefaultsHolder.DEFAULTS;
                return EmptyText.INSTANCE;
            }
            case 17: {
                Defaults defaults = DefaultsHolder.DEFAULTS;
                return WindowInsetsHelper.TypeSixteen;
            }
            case 18:
                /**
                 * Types 18 and 19 build a new state on every call, starting at false and at the
                 * empty string respectively.
                 */
                return StateFactory.createState(Boolean.FALSE);
            case 19:
                return StateFactory.createState("");
            case 20:
                /**
                 * Wraps computeDelay's result in a new TimeValue on each call.
                 */
                return new TimeValue(DelayKt.computeDelay(1308617531));
            case 21: {
                Lazy shareHelper = BackportedFixQuirk.a;
                return new StateBox();
            }
            case 23:
            // Types 23 and 24 deliberately yield null, so callers must accept a null value.
            case 24:
                return null;
            case 25:
                /**
                 * Types 21 and 25 each return a newly made holder, StateBox or ListHolder, so
                 * every call gets its own.
                 */
                return new ListHolder();
            case 26:
                return StyleDefaults.create(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, -1, 65535);
            case 27:
                return Boolean.TRUE;
            /**
             * This also catches 15 and 22, which have no case, and every value below 0 or above
             * 27; for example, type 22 yields Unit.
             */
            default:
                // Unknown types fall back to Unit rather than failing.
                return Unit.INSTANCE;
}
