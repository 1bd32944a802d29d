/*
 * Wraps a bound Kotlin function reference so it can run as a no-argument Navigator callback. The
 * kind byte picks the target method, and only kind 7 is handled: the receiver is cast to
 * SettingsActivity, openSystemVpnSettings is called on it, and Unit is returned.
 */
package unnamed;

import com.belvetec.ang.ui.settings.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** A reference to a method of its receiver (FunctionReferenceImpl); kind 7 is SettingsActivity.openSystemVpnSettings. */
public final class FunctionRef extends FunctionReferenceImpl implements Navigator {
    public final byte kind;

    public FunctionRef(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object execute() {
        if (this.kind != 7) {
            throw new UnsupportedOperationException("FunctionRef kind " + this.kind);
        }
        ((SettingsActivity) this.receiver).openSystemVpnSettings();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        return execute();
    }
}
