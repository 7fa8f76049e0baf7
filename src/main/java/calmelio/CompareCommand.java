/*
 * Gets the revision of one local file from status results and then serves it as a compare source.
 * accept is fed result objects and keeps the label of the matching entry. reportResult settles
 * success. getPath and isValid then return the label and that outcome.
 */
package calmelio;

import java.io.File;

public final class CompareCommand extends CommandStatusReporter implements
    ObjectReceiver, CompareFileSource {
    private static final Logger2 logger = ProviderRegistry
            .lookup("sm.command.compare");

    private final File file;
    private String revisionLabel;
    /**
     * Stays false until reportResult runs with both a successful command and a label.
     */
    private boolean active;

    public CompareCommand(File file, final OutputSink sink) {
        super(sink);
        Preconditions.requireNonNull(file);
        this.file = file;
    }

    /**
     * Ignores non-LocalFileEntry objects, entries without a status and entries for other files. The
     * last matching entry sets the label.
     */
    public final void accept(Object info) {
        if (!(info instanceof LocalFileEntry))
            return;

        final LocalFileEntry entry = (LocalFileEntry) info;
        final EntryLine fileStatus = entry.getStatus();
        if (fileStatus == null) {
            logger.debug("no entry available");
            return;
        }

        if (!Comparisons.equalsNullSafe(entry.getFile(), file)) {
            logger.debug("unknown file " + entry.getFile());
            return;
        }

        // The label comes from the pattern "Revision {0}" filled with the entry's revision.
        revisionLabel = MessageFormatter.format("Revision {0}", fileStatus.getRevision());
    }

    public final void reportResult(final boolean success_) {
        // Success needs both a successful command and a matching entry. For example, success_ true
        // with no accepted entry gives false.
        final boolean success = success_ & revisionLabel != null;

        super.reportResult(success);
        active = success;
    }

    public final File getFile() {
        return file;
    }

    public final boolean isDirectory() {
        return false;
    }

    /**
     * Returns the revision label, not a file path, and is null until a matching entry has been
     * accepted.
     */
    public final String getPath() {
        return revisionLabel;
    }

    public final boolean isValid() {
        return active;
    }
}
