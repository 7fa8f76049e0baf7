/*
 * Receives a revision log and sets a label for its file from the messages of all its entries,
 * joined by ", ". For example, messages "REL_1" and "REL_2" give "REL_1, REL_2".
 */
package calmelio;

import java.util.Iterator;

/**
 * Listener which receives revision log results and writes tag names
 * combined into a label.
 */
final class TagListWriter implements ObjectReceiver {
    private final FileEntryUpdater output;

    public TagListWriter(FileEntryUpdater output) {
        Preconditions.requireNonNull(output);
        this.output = output;
    }

    public final void accept(Object object) {
        RevisionLog r = (RevisionLog) object;
        StringBuffer names = new StringBuffer();

        for (Iterator it = r.getEntries().iterator(); it.hasNext();) {
            ChangeLogEntry entry = (ChangeLogEntry) it.next();
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(entry.getMessage());
        }

        // A joined string that trims to empty, as when the log has no entries, is passed on as a
        // null label.
        String tagNames = StringUtils.trimToNull(names.toString());
        output.setLabel(r.getFile(), tagNames);
    }
}
