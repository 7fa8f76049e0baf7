/*
 * Stream reader whose single-byte read returns -1 at end of stream and otherwise the byte masked
 * to the range 0 to 255.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;

public final class UnsignedByteReader extends AbstractInputStreamReader {

  public UnsignedByteReader(final InputStream input) {
    super(input);
  }

  @Override
  protected int readByte(final InputStream in) throws IOException {
    final int value;
    if ((value = in.read()) == -1) {
      return -1;
    }
    return value & 0xff;
  }
}
