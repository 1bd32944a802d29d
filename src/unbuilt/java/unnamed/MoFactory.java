/*
 * Returns a new mo4 tied to the stored ko4 on every j call. Kind 0 builds it with byte 1 and any
 * other kind with byte 0.
 */
package unnamed;

public final class MoFactory implements Consumer2 {
    public final byte kind;
    public final ko4 source;

    @Override
    public final Object j(Object obj) {
        byte b = this.kind;
        ko4 owner = this.source;
        gw0 input = (gw0) obj;
        switch (b) {
            case 0:
                return new mo4(owner, (byte) 1);
            default:
                return new mo4(owner, (byte) 0);
        }
    }

    public MoFactory(ko4 owner, byte b) {
        this.kind = b;
        this.source = owner;
    }

}
