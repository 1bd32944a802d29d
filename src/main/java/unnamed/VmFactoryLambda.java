/*
 * Supplies on demand one of the three things a view model lookup needs from the activity. Each is
 * read when execute runs, not when the lambda is built.
 */
package unnamed;

import androidx.activity.ComponentActivity;

/**
 * The producers of an activity's view model (ResultWrapper): kind 0 the factory, 1 the store,
 * 2 the creation extras.
 */
public final class VmFactoryLambda implements Navigator {
    public final ComponentActivity activity;
    public final byte kind;

    public VmFactoryLambda(ComponentActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            // Any kind other than 0 and 1 returns the creation extras.
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
