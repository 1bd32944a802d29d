/*
 * so3 implementation that only holds a route: d returns it and e always reports true, while c, g,
 * cancel and a each throw IllegalStateException, so callers must not connect, cancel or retry
 * through it.
 */
package unnamed;

public final class PlanWithRoute implements so3 {
    public final sg3 route;

    public PlanWithRoute(sg3 route) {
        this.route = route;
    }

    @Override
    public ro3 c() {
        throw new IllegalStateException("already connected");
    }

    @Override
    public ro3 g() {
        throw new IllegalStateException("already connected");
    }

    @Override
    public void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override
    public sg3 d() {
        return this.route;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public so3 a() {
        throw new IllegalStateException("unexpected retry");
    }
}
