/*
 * Reads a string as one byte per char, keeping only the low 8 bits, so char 0x141 is returned as
 * 0x41; -1 marks the end.
 */
package calmelio;

import java.io.InputStream;

final class StringByteStream extends InputStream {

  private int position;
  private final String text;

  public StringByteStream(final String text) {
    Preconditions.requireNonNull(text);
    this.text = text;
  }

  public final int read() {
    if (position >= text.length()) {
      return -1;
    } else {
      return text.charAt(position++) & 0xFF;
    }
  }
}
