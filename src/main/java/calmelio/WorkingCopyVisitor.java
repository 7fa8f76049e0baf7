package calmelio;

import java.io.IOException;

/**
 * Receives the directories and files of a walk over the working copy, in the order the requests
 * for them go to the server.
 */
public interface WorkingCopyVisitor {

    /**
     * A directory; the files after it lie in it.
     */
    void writeTo(RemotePath directory) throws IOException;

    /**
     * A file with its entry, or null when it has none; exists tells whether the file is on disk.
     */
    void visit(RemoteFilePath file, EntryLine entry, boolean exists) throws IOException;
}
