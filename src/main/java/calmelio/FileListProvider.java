package calmelio;

import java.util.List;

/**
 * Provides a method used to determine files.
 *
 */
public interface FileListProvider {
    /**
     * Returns the root.
     *
     * @return The root.
     */
    Authenticator getRoot();

    /**
     * Returns the entries located in the specified folders.
     *
     * @param path1 The relative path of the folder in the "left source".
     * @param path2 The relative path of the folder in the "right source".
     * @param options The compare options.
     *
     * @return The entries.
     *
     * @throws DiffException If the entries cannot be loaded.
     */
    List listEntries(String path1, String path2, Checkable options) throws DiffException;
}
