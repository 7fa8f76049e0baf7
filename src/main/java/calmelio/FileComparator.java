package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * Moves a file received from the server into place, converting its contents on the way, for
 * example line endings and encoding, with a reader from readerFactory.
 */
public interface FileComparator
{
    void compare(File received, File destination, ContentReaderFactory readerFactory) throws IOException;
}
