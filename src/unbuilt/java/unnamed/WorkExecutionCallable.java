/*
 * Runs one of two checks on a WorkItem, chosen by the type byte. Type 0 reports whether execution
 * should be held back: true when the work is not ENQUEUED, or when it is periodic or already
 * attempted and the current time is before its next run time. Any other type claims the work if
 * the processor still reports it ENQUEUED. It marks it RUNNING, runs a database task for its id,
 * records a stop reason, flags the item running and returns true; otherwise it returns false.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class WorkExecutionCallable implements Callable {
    public final WorkItem work;
    public final byte type;

    public WorkExecutionCallable(WorkItem work, byte type) {
        this.type = type;
        this.work = work;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0: {
                boolean shouldDelay = false;
                WorkSpec workSpec = this.work.workSpec;
                String workSpecId = workSpec.name;
                WorkInfo.State currentState = workSpec.state;
                WorkInfo.State desiredState = WorkInfo.State.ENQUEUED;
                if (currentState != desiredState) {
                    final String TAG = WorkTags.TAG;
                    WorkLogger.getInstance().debug(TAG, workSpecId + " is not in ENQUEUED state. Nothing more to do");
                    shouldDelay = true;
                } else if (workSpec.isPeriodic() || (workSpec.state == desiredState && workSpec.attemptCount > 0)) {
                    long now = System.currentTimeMillis();
                    long earliestRunTime = workSpec.calculateNextRunTime();
                    if (now < earliestRunTime) {
                        String TAG2 = WorkTags.TAG;
                        WorkLogger.getInstance().debug(TAG2, "Delaying execution for " + workSpecId + " because it is being executed before schedule.");
                        shouldDelay = true;
                    }
                }
                return shouldDelay;
            }
            default: {
                Processor processor = this.work.processor;
                String id = this.work.workSpecId;
                boolean canRun = false;
                WorkInfo.State currentState = processor.getState(id);
                if (currentState == WorkInfo.State.ENQUEUED) {
                    // The state becomes RUNNING before the database task runs. That task's result
                    // must be a Number for the cast, and its value is discarded.
                    processor.setState(WorkInfo.State.RUNNING, id);
                    ((Number) ComposeInputDriver.execute(processor.database, false, true, new ExecuteTask(id, (byte) 27))).intValue();
                    processor.setStopReason(-256, id);
                    this.work.config.getClass();
                    canRun = true;
                    this.work.running = true;
                }
                return canRun;
            }
        }
    }
}
