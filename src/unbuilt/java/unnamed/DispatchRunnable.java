/*
 * Runs one of several jobs on a target object, with the kind byte choosing both the job and the
 * type that target is cast to. The jobs include replaying the last hover event, stepping a list
 * scroll animation and keeping a WebView resumed. Others clear held references, deliver a
 * ValueCell's pending state, or show the soft keyboard or the toolbar overflow menu. Kinds 1 and 2
 * repost the same instance, so one object serves as a repeating callback until its stop condition
 * holds. Kind 11 drains a SerialQueue on one worker at a time, and kind 12 runs a TaskScheduler
 * worker loop until the scheduler hands back no task.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayDeque;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Shared runnable; {@code kind} selects which job runs against {@code target}. */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the job that run performs; any value outside 0 to 12 falls to the default branch.
     */
    public final byte kind;
    /**
     * Each kind casts this to a different type, so it must match the type that kind expects or run
     * throws ClassCastException.
     */
    public final Object target;

    public DispatchRunnable(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    /**
     * Acts as a TaskScheduler worker. It registers itself by bumping activeCount, then takes tasks
     * from awaitNext one by one, runs each under the task's thread name and reports the result
     * through finish, stopping once awaitNext yields null.
     */
    private final void runTask() {
        TaskScheduler scheduler = (TaskScheduler) this.target;
        Task me;
        synchronized (scheduler) {
            scheduler.activeCount++;
            me = scheduler.awaitNext();
        }
        // With no task at the start, nothing runs and the thread name is never touched.
        if (me == null) {
            return;
        }
        Thread currentThread = Thread.currentThread();
        String oldThreadName = currentThread.getName();
        try {
            while (true) {
                currentThread.setName(me.threadName);
                Logger logger = scheduler.logger;
                TaskQueue queue = me.queue;
                Objects.requireNonNull(queue);
                // Timing and the start and finish logging happen only when FINE is loggable;
                // otherwise start is -1 and never read.
                boolean fine = logger.isLoggable(Level.FINE);
                long start;
                if (fine) {
                    start = System.nanoTime();
                    ResultUtils.logMessage(logger, me, queue, "starting");
                } else {
                    start = -1L;
                }
                long delayNanos;
                try {
                    // The returned value is passed to finish as the task's delay in nanoseconds,
                    // together with a success flag.
                    delayNanos = me.execute();
                } catch (Throwable th) {
                    if (fine) {
                        ResultUtils.logMessage(logger, me, queue, "failed a run in " + ResultUtils.formatDuration(System.nanoTime() - start));
                    }
                    // Rethrown to the outer handler, which reports the task to finish as failed.
                    throw th;
                }
                if (fine) {
                    ResultUtils.logMessage(logger, me, queue, "finished run in " + ResultUtils.formatDuration(System.nanoTime() - start));
                }
                synchronized (scheduler) {
                    // Finishing the task and fetching the next one happen under a single hold of
                    // the scheduler lock.
                    scheduler.finish(me, delayNanos, true);
                    me = scheduler.awaitNext();
                }
                if (me == null) {
                    return;
                }
            }
        } catch (Throwable th) {
            // Any escape from the loop reports the current task with delay -1 and a false flag.
            synchronized (scheduler) {
                scheduler.finish(me, -1L, false);
            }
            // An interrupt ends this worker quietly: the exception is dropped and the thread's
            // interrupt flag is set again for the caller, while other throwables propagate.
            if (!(th instanceof InterruptedException)) {
                throw th;
            }
            Thread.currentThread().interrupt();
        } finally {
            // Restores the thread name on every exit path, whether normal, rethrown or
            // interrupted.
            currentThread.setName(oldThreadName);
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                HoverView hoverView = (HoverView) this.target;
                // Removes queued posts of this same runnable first, so pending repeats of the
                // replay do not also fire.
                hoverView.removeCallbacks(this);
                MotionEvent motionEvent = hoverView.lastEvent;
                if (motionEvent != null) {
                    int convertTouchDirection;
                    // The last event's action picks the replay. Up and hover-exit stop without a
                    // dispatch, hover-move and hover-enter replay as 7, scroll replays as 9, and
                    // anything else replays as 2.
                    switch (motionEvent.getActionMasked()) {
                        case 1:
                        case 10:
                            return;
                        case 7:
                        case 9:
                            convertTouchDirection = 7;
                            break;
                        case 8:
                            convertTouchDirection = 9;
                            break;
                        default:
                            convertTouchDirection = 2;
                            break;
                    }
                    hoverView.dispatchHover(motionEvent, convertTouchDirection, hoverView.lastPoint, false);
                }
                return;
            }
            case 1: {
                FlingController animationRunnable = (FlingController) this.target;
                ListHostView listHostView = animationRunnable.host;
                FlingState scroller = animationRunnable.state;
                if (animationRunnable.running) {
                    // The first frame starts the clock: start and last times are set to now and
                    // endTime to -1, which keeps the timeout test below from stopping the run.
                    if (animationRunnable.firstFrame) {
                        animationRunnable.firstFrame = false;
                        long startTime = scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.endTime = -1L;
                        scroller.lastTime = startTime;
                        scroller.velocity = 0.5f;
                    }
                    // The animation stops once endTime is set and now is past endTime plus
                    // timeout, or when canContinue reports false. Stopping clears running and does
                    // not repost.
                    if ((scroller.endTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.endTime + scroller.timeout) || !animationRunnable.canContinue()) {
                        animationRunnable.running = false;
                    } else {
                        // A pending cancel sends the host a single synthetic ACTION_CANCEL event,
                        // which is recycled after use.
                        if (animationRunnable.pendingCancel) {
                            animationRunnable.pendingCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent motionEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            listHostView.onTouchEvent(motionEvent);
                            motionEvent.recycle();
                        }
                        if (scroller.lastTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float interpolate = scroller.interpolate(currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - scroller.lastTime;
                        scroller.lastTime = currentAnimationTimeMillis;
                        // The scroll step is elapsed milliseconds times 4i - 4i² times factor,
                        // where i is the interpolated value. For example, i = 0.5, 16 ms and
                        // factor 2 give 16 × 1.0 × 2 = 32, while i = 0 or i = 1 gives 0.
                        int delta = (int) (elapsed * (interpolate * 4.0f + -4.0f * interpolate * interpolate) * scroller.factor);
                        animationRunnable.listView.scrollListBy(delta);
                        WeakHashMap storage = ViewStateStore.storage;
                        // Reposting itself on the next animation frame keeps the loop going until
                        // one of the stop conditions above holds.
                        listHostView.postOnAnimation(this);
                    }
                }
                return;
            }
            case 2: {
                WebViewHolder webViewHolder = (WebViewHolder) this.target;
                WebView webView = (WebView) webViewHolder.webView;
                if (webView != null) {
                    // While a WebView is held, its timers and state are resumed and the job
                    // reposts itself every 30 seconds; once webView is null the chain ends.
                    webView.resumeTimers();
                    webView.onResume();
                    ((Handler) webViewHolder.handler).postDelayed(this, 30000L);
                }
                return;
            }
            case 3: {
                ListHostView listHostView2 = (ListHostView) this.target;
                // The pending background is cleared before drawableStateChanged, so the refresh
                // runs without it.
                listHostView2.pendingBackground = null;
                listHostView2.drawableStateChanged();
                return;
            }
            case 4:
                ((LoadingHolder) this.target).setLoading(true);
                return;
            case 5:
                ((ScheduledLoad) this.target).cancel(true);
                return;
            case 6: {
                DelayedRunner delayedRunner = (DelayedRunner) this.target;
                DelayedTask delayedTask = (DelayedTask) delayedRunner.task;
                // getAndSet(null) clears the pending value atomically, so only a run that finds it
                // set removes the task's callbacks from the handler.
                if (delayedTask.pending.getAndSet(null) != null) {
                    ((Handler) delayedRunner.handler).removeCallbacks(delayedTask);
                }
                return;
            }
            case 7: {
                ViewReleaser viewReleaser = (ViewReleaser) this.target;
                // Drops both references so the view and the listener are no longer held here.
                viewReleaser.view = null;
                viewReleaser.listener = null;
                return;
            }
            case 8: {
                ValueCell cell = (ValueCell) this.target;
                Object obj;
                // The state is swapped for the EMPTY marker under the lock, and deliver then runs
                // outside the lock with the value that was taken.
                synchronized (cell.lock) {
                    obj = cell.state;
                    cell.state = ValueCell.EMPTY;
                }
                cell.deliver(obj);
                return;
            }
            case 9: {
                SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) this.target;
                // The keyboard is requested only when a show request is pending, and the request
                // is then cleared so it fires once.
                if (autoComplete.mHasPendingShowSoftInputRequest) {
                    ((InputMethodManager) autoComplete.getContext().getSystemService("input_method")).showSoftInput(autoComplete, 0);
                    autoComplete.mHasPendingShowSoftInputRequest = false;
                }
                return;
            }
            case 10:
                ((Runnable) this.target).run();
                return;
            case 11:
                try {
                    drainQueue();
                    return;
                } catch (Error e) {
                    synchronized (((SerialQueue) this.target).queue) {
                        ((SerialQueue) this.target).state = 1;
                    }
                    throw e;
                }
            case 12:
                runTask();
                return;
            // Any kind outside 0 to 12 shows the Toolbar's overflow menu when its menu view and
            // presenter both exist.
            default: {
                ActionMenuView actionMenuView = ((Toolbar) this.target).mMenuView;
                if (actionMenuView != null) {
                    MenuPresenter presenter = actionMenuView.mPresenter;
                    if (presenter != null) {
                        presenter.showOverflowMenu();
                    }
                }
                return;
            }
        }
    }

    /**
     * Runs queued runnables one at a time until the queue is empty, with at most one draining call
     * active per SerialQueue.
     */
    public void drainQueue() {
        SerialQueue serialQueue = (SerialQueue) this.target;
        boolean interrupted = false;
        boolean started = false;
        try {
            while (true) {
                Runnable runnable;
                ArrayDeque queue = serialQueue.queue;
                synchronized (queue) {
                    // Only the first pass checks and claims the queue. If another worker already
                    // marked it running, this call returns at once; otherwise runCount goes up and
                    // the queue is marked running.
                    if (!started) {
                        // 4 marks the worker as running, 1 as idle.
                        if (serialQueue.state == 4) {
                            return;
                        }
                        serialQueue.runCount += 1L;
                        serialQueue.state = 4;
                        started = true;
                    }
                    // Each runnable is taken under the lock but run outside it. An empty poll
                    // marks the queue idle and ends the drain in the same locked step, so the
                    // empty check and the idle mark cannot be split by another holder of the lock.
                    runnable = (Runnable) serialQueue.queue.poll();
                    if (runnable == null) {
                        serialQueue.state = 1;
                        return;
                    }
                }
                // Clears the interrupt flag before each runnable so one task's interrupt does not
                // leak into the next; the flag is restored in the finally block if any interrupt
                // was seen.
                interrupted |= Thread.interrupted();
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    LifecycleHelper.logWarning("SequentialExecutor", "Exception while executing runnable " + runnable, e);
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
