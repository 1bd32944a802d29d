/*
 * A Function0 wrapping another Function0, with the mode byte choosing the result. Mode 0 returns
 * the delegate's list, or an empty list when it throws SSLPeerUnverifiedException. Modes 1 to 8
 * run the delegate and return Unit, except mode 7, which returns Boolean.TRUE. Mode 9 wraps the
 * delegate in a FloatState without calling it. Other modes cast the delegate's result to Handler.
 */
package unnamed;

import android.os.Handler;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.jvm.functions.Function0;

public final class DelegatingProducer implements Function0 {
    public final byte mode;
    public final Function0 source;

    public DelegatingProducer(Function0 lambda, byte b) {
        this.mode = b;
        this.source = lambda;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        Unit unit = Unit.INSTANCE;
        Function0 lambda = this.source;
        switch (b) {
            case 0:
                {
                    List list;
                    try {
                        // lets the checked exception that the delegate may throw be caught
                        if (false) {
                            throw (SSLPeerUnverifiedException) null;
                        }
                        list = (List) lambda.invoke();
                    } catch (SSLPeerUnverifiedException unused) {
                        list = EmptyLists.EMPTY;
                    }
                    return list;
                }
            case 1:
                lambda.invoke();
                return unit;
            case 2:
                lambda.invoke();
                return unit;
            case 3:
                lambda.invoke();
                return unit;
            case 4:
                lambda.invoke();
                return unit;
            case 5:
                // Only mode 5 tolerates a null delegate, returning Unit without a call. The other
                // calling modes throw NullPointerException on null.
                if (lambda != null) {
                    lambda.invoke();
                }
                return unit;
            case 6:
                lambda.invoke();
                return unit;
            case 7:
                lambda.invoke();
                return Boolean.TRUE;
            case 8:
                lambda.invoke();
                return unit;
            case 9:
                return new FloatState(0, 0.0F, lambda);
            default:
                // The cast throws ClassCastException if the delegate returns something other than
                // a Handler or null.
                return (Handler) lambda.invoke();
        }
    }
}
