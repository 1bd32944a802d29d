/*
 * Stream operations keyed by a long id: read, write, readiness, cancel, and reset.
 */
package unnamed;

public interface StreamController {
    boolean tryRead(long sid, ry2 window, int expectedSeq);
    boolean tryWrite(long sid, ry2 window);
    boolean isReady(long sid);
    void reset();
    boolean cancel(long sid);
}
