/*
 * Pairs a byte array with a code narrowed to short, so 65536 becomes 0.
 */
package unnamed;

public final class PrefixedBytes {
   public final short code;
   public final byte[] payload;

   public PrefixedBytes(int code, byte[] payload) {
      this.code = (short)code;
      this.payload = payload;
   }
}
