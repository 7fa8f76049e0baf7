/*
 * Discards all bytes passed to any of the three write overloads.
 */
package calmelio;

import java.io.OutputStream;

/**
 * Output stream ignoring all output.
 *
 */
public final class NullOutputStream extends OutputStream
{
  public void write(int value)
  {
  }

  public void write(byte[] b)
  {
  }

  public void write(byte[] b, int off, int len)
  {
  }
}
