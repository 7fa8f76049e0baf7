/*
 * Creates a Writer for a given OutputStream; creation may throw IOException.
 */
package calmelio;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public interface WriterFactory
{
	Writer createWriter(final OutputStream p0) throws IOException;
}
