/*
 * Maps ListenerKey values to ActionRequest handlers under a shared lock; notifyListener finds the
 * entry for message and sends it a StatusEvent carrying level and label.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ListenerRegistry {
    public final Object lock = new Object();
    public final LinkedHashMap listeners = new LinkedHashMap();

    public final void notifyListener(int level, String message, boolean label) {
        ActionRequest dispatchAction;
        message.getClass();
        synchronized (this.lock) {
            dispatchAction = (ActionRequest) this.listeners.get(new ListenerKey(message));
        }
        if (dispatchAction == null) {
            return;
        }
        // The send runs after the lock is released, so a handler never runs while the lock is
        // held; a message with no entry is ignored.
        dispatchAction.handler.send(new StatusEvent(level, label));
    }
}
