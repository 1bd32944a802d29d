/*
 * Records FloatEvent nodes into its own EventBuffer, keyed by track id. schedule creates each
 * event with the default priority, adds it and returns it as a handle; timeoutMillis starts at
 * 300.
 */
package unnamed;

public final class FloatEventRecorder {
    public final EventBuffer buffer;
    public short timeoutMillis;

    public FloatEventRecorder() {
        this.timeoutMillis = ((short) 300);
        EventBuffer shared = EventBuffers.DEFAULT;
        this.buffer = new EventBuffer();
    }

    public final FloatEvent schedule(Float time, int trackId) {
        FloatEvent node = new FloatEvent(time, Priorities.DEFAULT);
        this.buffer.add(trackId, node);
        return node;
    }
}
