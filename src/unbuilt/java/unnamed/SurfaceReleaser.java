/*
 * Releases a SurfaceTexture and its Surface when accept is called. Before that it clears two
 * fields of a gb4 while holding that object's lock a. Afterwards it lowers the owner's count i and
 * calls owner.d.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceReleaser implements gk0 {
    public final mr0 owner;
    public final gb4 state;
    public final SurfaceTexture texture;
    public final Surface surface;

    @Override
    public final void accept(Object obj) {
        mr0 ownerRef = this.owner;
        gb4 stateRef = this.state;
        SurfaceTexture surfaceTexture = this.texture;
        Surface surface = this.surface;
        er result = (er) obj;

        // l and m are cleared together inside one block on stateRef.a, so other code that locks
        // the same object sees both cleared at once.
        synchronized (stateRef.a) {
            stateRef.l = null;
            stateRef.m = null;
        }
        // The frame listener is removed before the texture is released, so it gets no further
        // callbacks.
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        surface.release();
        // i is lowered only after both releases, and d is called after that change.
        ownerRef.i--;
        ownerRef.d();
    }

    public SurfaceReleaser(mr0 owner, gb4 state, SurfaceTexture surfaceTexture, Surface surface) {
        this.owner = owner;
        this.state = state;
        this.texture = surfaceTexture;
        this.surface = surface;
    }
}
