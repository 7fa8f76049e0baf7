/*
 * Opens a character reader over a byte stream; an implementation may fail with an IOException.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public abstract interface TextReaderFactory
{
  public abstract Reader openReader(InputStream stream)
    throws IOException;
}
