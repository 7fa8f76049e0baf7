/*
 * Declares read access to a context's name, store, session, directory and settings objects.
 */
package calmelio;

import java.io.File;

public interface ContextSource {
    public String getName();

    public FileStreamSource getStore();

    public DocumentWriter getSession();

    public File getDirectory();

    public TextReaderFactory getSettings();
}
