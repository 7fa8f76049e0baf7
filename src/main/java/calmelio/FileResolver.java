package calmelio;

import java.io.File;

/**
 * Resolves files.
 */
public interface FileResolver {
    /**
     * Resolves a file.
     *
     * @param context the context to resolve against
     * @param file the file operate on
     *
     * @return the resolved file
     */
    File resolve(ResultHandler3 context, File file);
}
