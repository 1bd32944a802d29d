/*
 * Holds a lock object, an insertion-ordered map of entries, and a volatile state that starts at
 * -1. A jo3 helper is built from the context and this registry.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;

public final class ServiceRegistry {
    public final jo3 helper;
    public volatile int state;
    public final Object lock;
    public final LinkedHashMap entries;

    public ServiceRegistry(Context context) {
        context.getClass();
        this.lock = new Object();
        this.entries = new LinkedHashMap<>();
        this.state = -1;
        // The helper is built last, after lock, entries and state are set, because it receives
        // this.
        this.helper = new jo3(context, this);
    }
}
