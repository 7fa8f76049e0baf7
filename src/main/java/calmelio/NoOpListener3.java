package calmelio;

import java.io.InputStream;
import java.util.Date;

/**
 * Discards every write and update. Only getLength acts, and it always throws.
 */
public final class NoOpListener3 implements ContentWriter {
    public final void write(RepositoryPath3 file, int revision, InputStream inputStream, Date modification, ReaderFactory2 ro) {
    }

    public final void write(RepositoryPath3 file, int revision, InputStream inputStream, ReaderFactory2 ro) {
    }

    public final void write(RepositoryPath3 file, int revision, InputStream inputStream, Date modification) {
    }

    public final void clear(RepositoryPath3 file) {
    }

    public final void setKeyword(RepositoryPath3 file, String oldValue) {
    }

    public final void setProperty(RepositoryPath3 file, FilePermissions perm) {
    }

    /**
     * Callers must not ask this writer for a length.
     */
    public final long getLength(RepositoryPath3 file) {
        throw new UnsupportedOperationException();
    }
}
