/*
 * A ContentWriter that drops everything written to it: each write, clear, keyword and property
 * call returns at once without storing anything.
 */
package calmelio;

import java.io.InputStream;
import java.util.Date;

public final class DiscardingContentWriter implements ContentWriter {
    public final void write(RemoteFilePath file, int revision, InputStream inputStream, Date modification, ContentReaderFactory ro) {
    }

    public final void write(RemoteFilePath file, int revision, InputStream inputStream, ContentReaderFactory ro) {
    }

    public final void write(RemoteFilePath file, int revision, InputStream inputStream, Date modification) {
    }

    public final void clear(RemoteFilePath file) {
    }

    public final void setKeyword(RemoteFilePath file, String oldValue) {
    }

    public final void setProperty(RemoteFilePath file, FilePermissions perm) {
    }

    /**
     * Since no content is kept, there is no length to report.
     */
    public final long getLength(RemoteFilePath file) {
        throw new UnsupportedOperationException();
    }
}
