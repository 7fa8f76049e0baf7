/*
 * Turns a byte input stream into a character Reader.
 */
package calmelio;

import java.io.InputStream;
import java.io.Reader;

public interface ContentReaderFactory
{

    public abstract Reader createReader(InputStream inputstream);
}
