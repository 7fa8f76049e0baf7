package calmelio;

import java.io.File;

/**
 * An Acceptor can be used to accept/reject files.
 */

public interface FileAcceptor
{
    /**
     * Returns true to accept the given file, false to reject it.
     */
    boolean acceptsFile(File file);
}
