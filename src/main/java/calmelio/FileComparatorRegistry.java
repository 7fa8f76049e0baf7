/*
 * Keeps an ordered, observable list of comparator entries that is persisted as one collection and
 * searched by file name. A lookup folds the name's case and returns the first entry whose matches
 * accepts it. It falls back to a fixed default entry when none match or the list is empty.
 */
package calmelio;

import java.util.Iterator;

public final class FileComparatorRegistry implements Persistable {

    private final ObservableList fileComparators = new ObservableList();
    private final ComparatorEntry defaultComparator = new ComparatorEntry();

    public FileComparatorRegistry() {
        // A fresh registry starts with one default-constructed entry rather than an empty list.
        fileComparators.add(new ComparatorEntry());
    }

    final ObservableList getFileComparators() {
        return fileComparators;
    }

    public final ComparatorEntry findComparator(String fileName) {
        ComparatorEntry fileComparator;

        if (fileComparators.isEmpty()) {
            return defaultComparator;
        }

        fileName = CaseFolding.fold(fileName);

        Iterator iter = fileComparators.iterator();
        while (iter.hasNext()) {
            fileComparator = (ComparatorEntry) iter.next();
            if (fileComparator.matches(fileName)) {
                return fileComparator;
            }
        }
        return defaultComparator;
    }

    public final void saveState(SettingsWriter writer) {
        writer.writeCollection("fileComparators", fileComparators, BasicTypes.OBJECT);
    }

    public final void restoreState(SafePropertyReader reader) throws CvsException4 {
        reader.getCollection(
            "fileComparators",
            fileComparators,
            BasicTypes.OBJECT);
        // Only an empty list after reading brings in the older useExternalCompare and
        // externalFileCompare keys; if no externalFileCompare object is stored, the list stays
        // empty and findComparator returns the default entry.
        if (fileComparators.isEmpty()) {
            /* Fall back to the old external compare settings */
            boolean useExternalCompare = reader.getBoolean(
                "useExternalCompare",
                false);
            ExternalTool externalFileCompare = (ExternalTool) reader.getObject(
                "externalFileCompare",
                null);
            if (externalFileCompare != null) {
                fileComparators.add(ComparatorEntry
                    .createFromExternal(externalFileCompare, useExternalCompare));
            }
        }
    }
}
