/*
 * Base for gathering files under a root directory and copying their contents to streams. Files
 * from each source go into the collected list, using the recursion and link-following options
 * fixed at construction. Subclasses implement collect: relativePath names entries against the
 * root, and copyTo streams contents through one 32 KB buffer. That buffer is shared by all copyTo
 * calls on the same instance.
 */
package calmelio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

abstract class FileCollector
{
    private final boolean recursive;
    private final boolean followLinks;
    private final UniqueObjectList collected;
    private final byte buffer[];
    private final String rootPath;
    
    public abstract void collect(DoubleListener listener, Selectable selectable)
        throws IOException;
    
    protected FileCollector(File f, boolean recursive, boolean followLinks)
    {
        collected = new UniqueObjectList();
        buffer = new byte[32768];
        this.recursive = recursive;
        this.followLinks = followLinks;
        rootPath = FileUtils.withTrailingSeparator(f.getAbsolutePath());
    }
    
    protected final Collection getCollected()
    {
        return collected;
    }
    
    public final void addAllFrom(FileSource path)
    {
        collected.addAll(path.getFiles(recursive, followLinks));
    }
    
    protected final String relativePath(File f)
    {
        String path;
        // Returns the rest of the path after the root prefix, or null for a file outside the root.
        // Example: root /a/b/ and file /a/b/c/d.txt give c/d.txt.
        if(!(path = f.getAbsolutePath()).startsWith(rootPath))
            return null;
        else
            return path.substring(rootPath.length());
    }
    
    protected final void copyTo(File source, OutputStream stream)
        throws IOException
    {
        InputStream in = new FileInputStream(source);
        try
        {
            // Copies until read returns a count of zero or less. The input is closed in finally
            // even if a write fails, while the output stream is left open for the caller.
            for(int read = in.read(buffer); read > 0; read = in.read(buffer))
                stream.write(buffer, 0, read);
        } finally
        {
            in.close();
        }
    }
}
