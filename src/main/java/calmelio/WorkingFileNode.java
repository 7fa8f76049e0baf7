/*
 * Tree leaf for one file of a working directory, holding its disk metadata (existence, write
 * permission, modification date, size) and the entry line read for it. update refreshes that
 * metadata and derives the local status from the parent directory's state, the entry and an ignore
 * filter. insertEntry adds a placeholder for a file known only on the server. The repository-side
 * state, revision and branch come from outside through setters, and the date and size texts are
 * formatted lazily and cached until the next update.
 */
package calmelio;

import java.io.File;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * A file node of the directory tree together with its CVS entry state.
 */
public final class WorkingFileNode extends FileNode implements TreeLeafEntry {
    private final String extension;

    /**
     * Set by update, or to REMOTE_ONLY by insertEntry; it is null until one of them runs.
     */
    private LocalFileStatus status;

    private boolean isFile;
    private boolean readOnly;
    private Date modifiedDate;
    private long size;

    private EntryLine entry;
    /**
     * Repository-side state: update leaves it alone, insertEntry presets NEEDS_UPDATE, and
     * everything else goes through setState.
     */
    private FileStatus state;
    private String revision;

    private KeywordMode keywordMode;

    private String branch;

    /**
     * Cached by formatModifiedDate and formatSize; update resets both to null so they are rebuilt
     * from fresh metadata.
     */
    private transient String cachedDateText;
    private transient String cachedSizeText;

    /**
     * Insert a node for a file that exists only in the repository, keeping
     * the files sorted by name.
     */
    public static void insertEntry(String name, WorkingDirectoryNode directory) {
        // Relies on the files being sorted by CaseFolding.compare: pos counts the labels that sort
        // before the name, the loop stops at the first label that sorts after it, and an equal
        // label returns at once, so a name is never added twice. Example: for labels a and c and
        // name b, pos ends at 1.
        int pos = 0;
        for (Iterator iter = directory.getFiles().iterator(); iter.hasNext(); pos++) {
            final WorkingFileNode node = (WorkingFileNode) iter.next();
            final String label = node.getLabel();
            int cmp;
            if ((cmp = CaseFolding.compare(label, name)) > 0)
                break;
            if (cmp == 0)
                return;
        }
        final WorkingFileNode node = new WorkingFileNode(directory, new File(directory.getFile(), name));
        node.status = LocalFileStatus.REMOTE_ONLY;
        node.state = FileStatus.NEEDS_UPDATE;
        // Size -1 means no local file; with the size text preset to empty, formatSize returns an
        // empty string for this node.
        node.size = -1;
        node.cachedSizeText = "";
        // Goes through the mutable list, because getFiles returns an unmodifiable view.
        directory.getMutableFiles().add(pos, node);
    }

    /**
     * The file is passed through resolveFile with the parent and entry; all metadata stays unset
     * until update runs.
     */
    public static WorkingFileNode create(WorkingDirectoryNode parent, File file, EntryLine entry) {
        return new WorkingFileNode(parent, resolveFile(parent, file, entry));
    }

    /**
     * Constructor.
     *
     * @param parent tree node
     * @param file file of node
     */
    private WorkingFileNode(WorkingDirectoryNode parent, File file) {
        super(parent, file);
        final String name = getLabel();
        // Only a dot after the first character counts: "a.txt" gives "txt", while ".cvsignore" and
        // "README" give an empty extension.
        final int pos = name.lastIndexOf('.');
        if (pos > 0)
            extension = name.substring(pos + 1);
        else
            extension = "";
    }

    public final String toString() {
        return new StringBuffer().append(getLabel()).append("(").append(status.toString()).append(")").toString();
    }

    public final String getExtension() {
        return extension;
    }

    public final boolean isFile() {
        return isFile;
    }

    public final boolean isReadOnly() {
        return readOnly;
    }

    public final LocalFileStatus getStatus() {
        return status;
    }

    /**
     * This state displays whether the file has changed.
     */
    public final FileStatus getState() {
        return state;
    }

    public final void setState(FileStatus state) {
        this.state = state;
    }

    public final String getRevision() {
        return revision;
    }

    public final void setRevision(String revision) {
        this.revision = revision;
    }

    public final Date getModifiedDate() {
        return modifiedDate;
    }

    public final long getSize() {
        return size;
    }

    public final String getBranch() {
        return branch;
    }

    public final void setBranch(String branch) {
        this.branch = branch;
    }

    /**
     * This and the other entry-based getters return false or null when no entry is stored.
     */
    public final boolean isEntryBinary() {
        if (entry != null && entry.isBinary())
            return true;
        return false;
    }

    public final String getEntryRevision() {
        if (entry != null)
            return entry.getRevision();
        return null;
    }

    /**
     * Get the keyword mode derived from the entry.
     */
    public final KeywordMode getKeywordMode() {
        return keywordMode;
    }

    public final String getEntryAuthor() {
        if (entry != null)
            return entry.getContent();
        return null;
    }

    public final String getEntryStickyTag() {
        if (entry != null)
            return entry.getStickyTag();
        return null;
    }

    public final String getEntryStickyRevision() {
        if (entry != null)
            return entry.getStickyRevision();
        return null;
    }

    public final String getEntryStickyDate() {
        if (entry != null)
            return entry.getStickyDate();
        return null;
    }

    public final String getEntryConflict() {
        // Returns the tag without its first character only when the tag is longer than one
        // character; a tag "ab" gives "b".
        if (entry != null)
            return entry.getTag().length() > 1 ? entry.getTag().substring(1) : null;
        return null;
    }

    public final boolean hasEntry() {
        if (entry != null)
            return true;
        return false;
    }

    public final String formatModifiedDate(DateFormat df) {
        // The first call after update fixes the text, so a different format passed later has no
        // effect until the next update.
        if (cachedDateText == null)
            if (modifiedDate != null)
                cachedDateText = df.format(modifiedDate);
            else
                cachedDateText = "";
        return cachedDateText;
    }

    public final String formatSize(NumberFormat nf) {
        // Only a non-negative size is formatted; at size -1 the cached text is returned as it
        // stands: empty for a node from insertEntry, null after update of a non-file.
        if (cachedSizeText == null && size >= 0) {
            cachedSizeText = nf.format(size);
        }
        return cachedSizeText;
    }

    /**
     * Initialize state from CVS entry and filter settings.
     *
     * @param f true if this node denotes a file
     * @param entry stored entry
     * @param filter decides which files without entry are ignored
     */
    final void update(boolean f, EntryLine entry, Filter filter) {
        {
            // Either a file on disk or an entry must be given, or the precondition check fails.
            Preconditions.check(f || entry != null, "file and entry == null");

            // metadata
            this.isFile = f;
            this.entry = entry;
            this.keywordMode = KeywordMode.fromOption(entry);
            // Disk metadata is read only when f is true; otherwise the date is null, the size -1
            // and readOnly false.
            this.modifiedDate = f ? new Date(getFile().lastModified()) : null;
            this.cachedDateText = null;
            this.readOnly = f && !getFile().canWrite();
            this.size = f ? getFile().length() : -1;
            this.cachedSizeText = null;

            // determine state from entry and filter settings
            final DirectoryState parentState;

            // The first matching rule wins. An IGNORED parent gives IGNORED, and an UNVERSIONED
            // parent gives UNVERSIONABLE. With no entry, the filter chooses IGNORED or NON_CVS. A
            // deleted entry gives REMOVED, a new entry ADDED (MISSING_ADDED without a file), and
            // no file gives MISSING. A conflict entry stays CONFLICT while the timestamps match
            // and becomes SOLVED_CONFLICT once they differ; otherwise timestamps choose UNCHANGED
            // or MODIFIED. Example: an existing file whose entry has no timestamp gives MODIFIED.
            this.status = // order is important!
                (parentState = getParent().getState()) == DirectoryState.IGNORED ? LocalFileStatus.IGNORED : (parentState == DirectoryState.UNVERSIONED ? LocalFileStatus.UNVERSIONABLE : (entry == null ? (filter.accepts(this) ? LocalFileStatus.IGNORED : LocalFileStatus.NON_CVS) : (entry.isDeleted() ? LocalFileStatus.REMOVED : (entry.isNew() ? (!f ? LocalFileStatus.MISSING_ADDED : LocalFileStatus.ADDED) : (!f ? LocalFileStatus.MISSING : (entry.isConflict() ? (!datesMatch(this.modifiedDate, entry.getTimestamp()) ? LocalFileStatus.SOLVED_CONFLICT : LocalFileStatus.CONFLICT) : (!datesMatch(this.modifiedDate, entry.getTimestamp()) ? LocalFileStatus.MODIFIED : LocalFileStatus.UNCHANGED)))))));
        }
    }

    /**
     * Two nulls match and a single null never does; otherwise TimestampUtil compares the
     * millisecond values.
     */
    private static boolean datesMatch(Date date1, Date date2) {
        if (date1 == null || date2 == null)
            if (date1 == date2)
                return true;
            else
                return false;
        else
            return TimestampUtil.isSameTimestamp(date1.getTime(), date2.getTime());
    }
}
