/*
 * Wraps one call to AssetViewModel.update in a coroutine body so it can be launched in a scope.
 * The sources text and the target folder are fixed when the object is built.
 */
package unnamed;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Coroutine body of the geo files update (kind 2): downloads from the source into the folder. */
public final class ApiRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AssetViewModel viewModel;
    public final String sources;
    public final File dir;
    public final byte kind;

    public ApiRequest(AssetViewModel viewModel, String sources, File dir, Continuation continuation, byte kind) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.sources = sources;
        this.dir = dir;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ApiRequest) this.create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // The copy keeps the view model, sources and folder, so each launch updates with the
        // values given at construction.
        return new ApiRequest(this.viewModel, this.sources, this.dir, continuation, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // Only kind 2 runs; any other kind throws when the coroutine starts.
        if (this.kind != 2) {
            throw new UnsupportedOperationException("ApiRequest kind " + this.kind);
        }
        // There is no suspension point here, so the body ends only once update returns, on
        // whatever dispatcher the coroutine was started on.
        this.viewModel.update(this.sources, this.dir);
        return Unit.INSTANCE;
    }
}
