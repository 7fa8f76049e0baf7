/*
 * Collects change-log entries for one file in the order they are added. addEntry wraps the date
 * and the three strings in a ChangeLogEntry whose last argument is null. getEntries returns a
 * read-only view that also shows entries added later.
 */
package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class RevisionLog {

    private final File file;
    private final List entries;

    RevisionLog(final File file) {
        this.entries = new ArrayList();
        this.file = file;
    }

    public final File getFile() {
        return this.file;
    }

    public final void addEntry(final Date date, final String s, final String s2, final String s3) {
        this.entries.add(new ChangeLogEntry(date, s, s2, s3, null));
    }

    public final List getEntries() {
        return Collections.unmodifiableList((List<?>) this.entries);
    }
}
