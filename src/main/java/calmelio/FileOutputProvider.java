/*
 * Holds a required file and opens a new FileOutputStream on it per call; that stream truncates an
 * existing file, and failure to open throws FileNotFoundException.
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class FileOutputProvider
{

    public FileOutputProvider(File file)
    {
        Preconditions.requireNonNull(file);
        this.file = file;
    }

    public final OutputStream openOutputStream()
        throws FileNotFoundException
    {
        return new FileOutputStream(file);
    }

    private final File file;
}
