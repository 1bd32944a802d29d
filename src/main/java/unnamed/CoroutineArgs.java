/*
 * This suspend-style callback, for kind 8, waits for the root service's job by calling join with
 * the continuation it receives. Any other kind throws.
 */
package unnamed;

import com.belvetec.ang.service.CoreRootService;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;

/**
 * Merged suspend lambdas (CoroutineArgs in the Java files), selected by kind. Kind 8 is in the
 * build: it waits for the root service's job (CoreRootService.coroutineJob), if there is one.
 */
public final class CoroutineArgs implements Function2<Object, Object, Object> {
    public final Object target;
    public final byte kind;

    /**
     * The completion argument is not kept; invoke uses the continuation passed to it.
     */
    public CoroutineArgs(Object target, Continuation completion, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        if (kind == 8) {
            Job job = ((CoreRootService) target).coroutineJob;
            // With no job it returns null at once. Otherwise it returns join's result, which may
            // be the suspension marker, for the caller to handle.
            return job == null ? null : job.join((Continuation) continuation);
        }
        throw new UnsupportedOperationException("CoroutineArgs kind " + kind);
    }
}
