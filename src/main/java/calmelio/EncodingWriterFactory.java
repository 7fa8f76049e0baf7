package calmelio;

import java.io.OutputStream;
import java.io.Writer;

/**
 * Creates a character Writer that writes onto a given byte OutputStream.
 */
public interface EncodingWriterFactory
{
	Writer createWriter (OutputStream b);
}
