/*
 * Contract for converting a local file with a given writer factory, and for deleting a local file.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * Interface for file conversion.
 *
 */
public interface FileExporter
{
	public File convert(File localFile, EncodingWriterFactory writerFactory) throws IOException;

	public void delete(File localFile);

}
