package unnamed;

import com.belvetec.ang.dto.UrlContentRequest;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The in-build piece of unnamed.UpdateCheckCoroutine: kind 5 downloads the per-app proxy's package
 * list. The other kinds stand in src/unbuilt/java/unnamed/UpdateCheckCoroutine.java (see README).
 */
public final class UpdateCheckCoroutine extends SuspendLambda2 implements Function2<Object, Object, Object> {
    public final byte $arity;

    public UpdateCheckCoroutine(int i, Continuation continuation, byte b) {
        super(i, continuation);
        this.$arity = b;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (this.$arity) {
            case 5:
                return ((UpdateCheckCoroutine) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
            default:
                throw new UnsupportedOperationException("UpdateCheckCoroutine kind " + this.$arity);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        switch (this.$arity) {
            case 5:
                return new UpdateCheckCoroutine(2, continuation, (byte) 5);
            default:
                throw new UnsupportedOperationException("UpdateCheckCoroutine kind " + this.$arity);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte kind = this.$arity;
        switch (kind) {
            case 5:
                ResultKt.throwOnFailure(result);
                // The setting pref_per_app_proxy_list_url points the download elsewhere (a local
                // server in tests).
                return BaseParser.fetch(new UrlContentRequest(AppPrefs.settingsStorage().decodeString("pref_per_app_proxy_list_url", "https://packagelists.example/androidpackagenamelist/master/proxy.txt"), 5000, 0, null, null, null, null, 124, null));
            default:
                // The other kinds stand in src/unbuilt/java/unnamed/UpdateCheckCoroutine.java.
                throw new UnsupportedOperationException("UpdateCheckCoroutine kind " + kind);
        }
    }
}
