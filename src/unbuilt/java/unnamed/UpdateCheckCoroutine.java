// The rest of unnamed.UpdateCheckCoroutine, kept out of the build (see README): the kinds whose
// callers have not joined the build yet, and library bodies. Kinds 1 (the backup screen's profile
// storage cleanup) and 9 (the update check) are in the build.
package unnamed;

import android.os.Build;
import android.view.Choreographer;

import com.belvetec.ang.dto.CheckUpdateResult;
import com.belvetec.ang.dto.GitHubRelease;
import com.belvetec.ang.dto.UrlContentRequest;
import com.belvetec.ang.dto.entities.ProfileItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function2;

// Kind 5 (the per-app proxy list download) is in the build: src/main/java/unnamed/UpdateCheckCoroutine.java.
public final class UpdateCheckCoroutine extends SuspendLambda2 implements Function2 {
    /**
     * Despite its name this is a kind tag: i, create and invokeSuspend each switch on it, and
     * create copies it into every new instance, so a coroutine keeps its kind across create calls.
     */
    public final byte $arity;

    public UpdateCheckCoroutine(int i, ol0 continuation, byte b) {
        super(i, continuation);
        this.$arity = b;
    }

    /**
     * Builds a fresh instance through create and runs its body at once with gs4.a; kinds 2, 3, 4
     * and 7 drop the body's value and return gs4.a, while the rest return it, for example kind 6
     * returns the Boolean root check.
     */
    @Override
    public final Object i(Object scope, Object continuation) {
        switch (this.$arity) {
            case 0:
                // The scope's cast type differs by kind (mn0, ActionRunner or ct3), and a scope of
                // any other type throws ClassCastException before the body runs.
                return ((UpdateCheckCoroutine) create((ol0) continuation, (mn0) scope)).invokeSuspend(gs4.a);
            case 1:
                return ((UpdateCheckCoroutine) create((ol0) continuation, (mn0) scope)).invokeSuspend(gs4.a);
            case 2:
                ((UpdateCheckCoroutine) create((ol0) continuation, (ActionRunner) scope)).invokeSuspend(gs4.a);
                return gs4.a;
            case 3:
                ((UpdateCheckCoroutine) create((ol0) continuation, (mn0) scope)).invokeSuspend(gs4.a);
                return gs4.a;
            case 4:
                ((UpdateCheckCoroutine) create((ol0) continuation, (ct3) scope)).invokeSuspend(gs4.a);
                return gs4.a;
            case 6:
                return ((UpdateCheckCoroutine) create((ol0) continuation, (mn0) scope)).invokeSuspend(gs4.a);
            case 7:
                ((UpdateCheckCoroutine) create((ol0) continuation, (ct3) scope)).invokeSuspend(gs4.a);
                return gs4.a;
            case 8:
                return ((UpdateCheckCoroutine) create((ol0) continuation, (mn0) scope)).invokeSuspend(gs4.a);
            default:
                return ((UpdateCheckCoroutine) create((ol0) continuation, (mn0) scope)).invokeSuspend(gs4.a);
        }
    }

    /**
     * value is ignored and every instance is made with 2 and this kind; any byte not listed in the
     * cases gives a kind-9 instance.
     */
    @Override
    public final ol0 create(ol0 continuation, Object value) {
        switch (this.$arity) {
            case 0:
                return new UpdateCheckCoroutine(2, continuation, (byte) 0);
            case 1:
                return new UpdateCheckCoroutine(2, continuation, (byte) 1);
            case 2:
                return new UpdateCheckCoroutine(2, continuation, (byte) 2);
            case 3:
                return new UpdateCheckCoroutine(2, continuation, (byte) 3);
            case 4:
                return new UpdateCheckCoroutine(2, continuation, (byte) 4);
            case 6:
                return new UpdateCheckCoroutine(2, continuation, (byte) 6);
            case 7:
                return new UpdateCheckCoroutine(2, continuation, (byte) 7);
            case 8:
                return new UpdateCheckCoroutine(2, continuation, (byte) 8);
            default:
                return new UpdateCheckCoroutine(2, continuation, (byte) 9);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte kind = this.$arity;
        Object outcome = null;
        switch (kind) {
            case 0:
                ResultUtils.throwOnFailure(result);
                // Choreographer.getInstance is per thread, so the result belongs to the thread
                // that runs this body; ValueFactory's frame clock uses this kind when it is not on
                // the main thread.
                return Choreographer.getInstance();
            case 2:
                ResultUtils.throwOnFailure(result);
                return gs4.a;
            case 3:
                ResultUtils.throwOnFailure(result);
                try {
                    // An Exception from stopping is logged and swallowed, so kind 3 still
                    // completes with gs4.a and i returns gs4.a either way.
                    ServiceHolder2.INSTANCE.stopLoop();
                } catch (Exception e) {
                    ServiceLauncher.logger.logMessage(6, "com.example.app", "StartCore-Manager: Failed to stop V2Ray loop", e);
                }
                return gs4.a;
            case 4:
                ResultUtils.throwOnFailure(result);
                return gs4.a;
            case 6:
                ResultUtils.throwOnFailure(result);
                // The result is stored in ComposeUtils.rootAvailable before it is returned, so
                // each run of kind 6 refreshes the shared field as well as answering the caller.
                boolean rootAvailable = ComposeUtils.isRootAvailable();
                ComposeUtils.rootAvailable = rootAvailable;
                return Boolean.valueOf(rootAvailable);
            case 7:
                ResultUtils.throwOnFailure(result);
                return gs4.a;
            case 8:
                ResultUtils.throwOnFailure(result);
                return AppStatus.current();
            // Kinds 1, 5 and 9 land here, as does any unknown byte, so running one of them from
            // this class throws with its kind number in the message.
            default:
                // Kinds 1 (the profile storage cleanup) and 9 (the update check) are in the build.
                throw new UnsupportedOperationException("UpdateCheckCoroutine kind " + kind);
        }
    }
}
