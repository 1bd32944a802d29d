/*
 * Reads a StringBuilder from the reader's W() text, or returns null after calling P() when b0()
 * reports token 9; writing passes the builder's text, or null, to L.
 */
package unnamed;

import java.io.IOException;

/** Reads and writes StringBuilder values as JSON strings. */
public class StringBuilderAdapter extends up4 {
  @Override
  public final Object b(r32 reader) {
    if (reader.b0() == 9) {
      reader.P();
      return null;
    }
    return new StringBuilder(reader.W());
  }

  @Override
  public final void c(v32 writer, Object value) throws IOException {
    StringBuilder builder = (StringBuilder) value;
    writer.L(builder == null ? null : builder.toString());
  }
}
