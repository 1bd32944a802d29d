/*
 * Static wrappers over Compose effects, coroutine jobs and Kotlin list functions, so that Java
 * code can call them as plain methods.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.JobKt;

/** Compose and collection helpers under the names the Java screens call them by. */
public final class AppHelpers {
    private AppHelpers() {
    }

    /** A coroutine scope of the composition (what rememberCoroutineScope remembers): a child of its job. */
    public static CoroutineScope rememberScope(Composer composer) {
        CoroutineContext context = composer.getApplyCoroutineContext();
        // The new job's parent is the composition's job, so cancelling that job cancels this scope
        // too. If the context has no job, the parent is null and the scope stands alone.
        return CoroutineScopeKt.CoroutineScope(context.plus(JobKt.Job((Job) context.get(Job.Key))));
    }

    /** The same scope, under the name the server editors call. */
    public static CoroutineScope createStateProvider(Composer composer) {
        return rememberScope(composer);
    }

    /** LaunchedEffect(key) { block }. */
    public static void launchedEffect(Function2 block, Composer composer, Object key) {
        // The block is cancelled and started again whenever key changes, and cancelled when it
        // leaves the composition.
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    /** LaunchedEffect(key) { block }, as the shortcut screens call it. */
    public static void rememberEffect(Function2 block, Composer composer, Object key) {
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    public static <T> List<T> singletonList(T element) {
        // Returns a read-only list of one element.
        return CollectionsKt.listOf(element);
    }

    public static <T> List<T> listOf(T[] elements) {
        // The list is backed by the array, so writes to the array show in the list.
        return ArraysKt.asList(elements);
    }

    /** A new job with no parent (kotlinx.coroutines' Job()). */
    public static CompletableJob newJob() {
        // With no parent, this job is cancelled only when its owner cancels it.
        return JobKt.Job((Job) null);
    }
}
