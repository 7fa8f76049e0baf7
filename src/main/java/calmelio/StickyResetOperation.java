/*
 * Resets the sticky tags of selected file nodes in their directories' entry stores. apply groups
 * the files by parent directory, then applyStickyInfo loads each directory's PersistentStore,
 * rewrites the matching entries' tags and exports the store. The factory method chosen sets
 * removeAll, which picks the mode. In one mode each entry is pinned to "T" plus its revision. In
 * the other the tag is derived from the directory's own sticky string. Progress runs to 0.1 while
 * grouping and from 0.1 to 1.0 while applying. Skipped entries produce a message dialog, and an
 * IOException is reported through the dialog host.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Operation to reset sticky information for a given set of files. */
final class StickyResetOperation implements Applier {
    /* CHECKSTYLE:OFF */
    private static final Logger2 LOG = ProviderRegistry.lookup("sm.pin");
    /* CHECKSTYLE:ON */

    private final String title;
    /**
     * Must be non-empty. Its elements are cast to WorkingFileNode in apply.
     */
    private final Collection files;
    /**
     * True pins every entry to its own revision; false copies the directory's sticky information.
     */
    private final boolean removeAll;
    private final TextWritable ioFactory;
    private final ResultHandler3 dialogHost;

    /** Creates a new operation that pins each entry to its revision
     * (sticky tag "T" plus the revision). */
    public static Applier createRemovingAll(Collection files,
                                            TextWritable ioFactory,
                                            String title,
                                            ResultHandler3 dialogHost) {
        return new StickyResetOperation(files, true, ioFactory,
                title, dialogHost);
    }

    /** Creates a new operation that sets the tag of each entry from the sticky
     * information of its parent directory. */
    public static Applier createKeepingFlags(Collection files,
                                             TextWritable ioFactory,
                                             String title,
                                             ResultHandler3 dialogHost) {
        return new StickyResetOperation(files, false, ioFactory,
                title, dialogHost);
    }

    private StickyResetOperation(Collection files,
                                 boolean removeAll,
                                 TextWritable ioFactory,
                                 String title,
                                 ResultHandler3 dialogHost) {
        // An empty or null collection is rejected, so count in apply is at least one and never a
        // zero divisor.
        Preconditions.check(files != null && files.size() > 0, "");
        Preconditions.requireNonNull(ioFactory);
        Preconditions.requireNonNull((Object) title);
        Preconditions.requireNonNull(dialogHost);
        this.files = files;
        this.removeAll = removeAll;
        this.ioFactory = ioFactory;
        this.dialogHost = dialogHost;
        this.title = title;
    }

    public final void apply(DoubleListener pm, Selectable state) {
        // organize files by directory
        Map filesByDirectory = new HashMap();
        // Incremented in the loop header, so after the loop it equals the number of files.
        int count = 0;
        for (Iterator i = this.files.iterator(); i.hasNext(); ++count) {
            WorkingFileNode file = (WorkingFileNode) i.next();
            WorkingDirectoryNode directory = file.getParent();
            Collection filesPerDirectory = (Collection)
                    filesByDirectory.get(directory);
            if (filesPerDirectory == null) {
                filesPerDirectory = new ArrayList();
                filesByDirectory.put(directory, filesPerDirectory);
            }
            filesPerDirectory.add(file);
        }
        pm.setValue(0.1);
        try {
            // The sub-monitor maps its own 0 to 1 range onto 0.1 to 1.0 of pm.
            int skipped = applyStickyInfo(filesByDirectory,
                    SubProgress.forFraction(pm, 0.1, 1.0), count);
            // With five files, two skipped and one directory, the message reads "Only 3 files
            // could be changed, because the parent\ndirectory contained the same sticky
            // information." With all of them skipped, count is 0 and it starts "No file".
            if (skipped > 0) {
                count -= skipped;
                StringBuffer message = new StringBuffer();
                if (count > 0) {
                    message.append("Only ").append(count);
                } else {
                    message.append("No");
                }
                message.append(" file");
                if (count > 1) {
                    message.append("s");
                }
                message.append(" could be changed, because the parent\n");
                message.append("director");
                if (filesByDirectory.size() == 1) {
                    message.append("y");
                } else {
                    message.append("ies");
                }
                message.append(" contained the same sticky information.");
                UiResources.runFileTask(this.title, message.toString(),
                        null, dialogHost);
            }
        } catch (IOException e) {
            // An IOException stops the remaining directories. Directories already exported keep
            // their changes.
            FileErrors.reportIOError(e, dialogHost);
        }
        pm.setValue(1.0);
    }

    private int applyStickyInfo(Map filesPerDirectory, DoubleListener lm, int count)
            throws IOException {
        int i = 0;
        int skipped = 0;
        for (Iterator j = filesPerDirectory.keySet().iterator(); j.hasNext();) {
            final WorkingDirectoryNode directory = (WorkingDirectoryNode) j.next();
            // In removeAll mode the directory's sticky string is never read.
            final String originalSticky = removeAll ? null
                    : directory.getRevision();
            // tag of an "N" sticky directory; entries already carrying it are counted as skipped
            final String symbolicTag;
            if (originalSticky != null && originalSticky.startsWith("N")) {
                String tag = originalSticky.substring(1);
                // symbolicTag is non-null only when VersionUtil.hasDot accepts the text after "N".
                // Otherwise no entry in this directory is counted as skipped.
                if (VersionUtil.hasDot(tag)) {
                    symbolicTag = tag;
                } else {
                    symbolicTag = null;
                }
            } else {
                symbolicTag = null;
            }
            final File dir = directory.getFile().getCanonicalFile();
            final PersistentStore entries = new PersistentStore(dir);
            // save() runs before any tag change. export writes the store once per directory, after
            // all of that directory's files.
            entries.save();
            for (Iterator k = ((Collection) filesPerDirectory.get(directory))
                                                               .iterator();
                                                                k.hasNext();) {
                final WorkingFileNode file = (WorkingFileNode) k.next();
                // Entries are looked up by the node's label. A file with no matching entry is left
                // alone but still advances progress.
                final EntryLine entry = entries.findByName(file.getLabel());
                if (entry != null) {
                    if (removeAll) {
                        // Pins the entry's revision: its sticky tag becomes "T" plus the revision.
                        entry.setTag("T" + entry.getRevision());
                    } else {
                        if (symbolicTag != null
                            && Comparisons.equalsNullSafe((Object) entry.getTag(), (Object) symbolicTag)) {
                            // Counting an entry as skipped does not stop the rewrite below; the
                            // entry still gets its tag set.
                            skipped++;
                        }
                        // A null or "D" sticky string clears the tag. A "T" string is copied as it
                        // stands. An "N" string becomes "T" with the same remainder, so "Nrel"
                        // becomes "Trel". Any other prefix only logs a warning and leaves the
                        // entry's tag unchanged.
                        if (originalSticky == null) {
                            entry.setTag(null);
                        } else if (originalSticky.startsWith("D")) {
                            entry.setTag(null);
                        } else if (originalSticky.startsWith("T")) {
                            entry.setTag(originalSticky);
                        } else if (originalSticky.startsWith("N")) {
                            entry.setTag("T" + originalSticky.substring(1));
                        } else {
                            LOG.warn("Unsupported sticky information '"
                                + originalSticky
                                + "' for directory '"
                                + directory.getFile().getAbsolutePath() + "'");
                        }
                    }
                }
                // i is not reset per directory, so progress spans all files. For four files the
                // values are 0, 0.25, 0.5 and 0.75; apply then sets 1.0.
                lm.setValue((double) (i++) / count);
            }
            entries.export(ioFactory);
        }
        return skipped;
    }
}
