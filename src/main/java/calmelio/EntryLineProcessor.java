/*
 * Callback given a file path with its parsed CVS/Entries line and a flag; may throw IOException.
 */
package calmelio;

import java.io.IOException;

public interface EntryLineProcessor {
    public void process(RemoteFilePath path, EntryLine entry, boolean flag) throws IOException;
}
