/*
 * Directory node of the tree that groups a transaction's files by path. Children are created only
 * through findOrCreateChild and entries only through recordFile. Both match names with case
 * folding, so repeated names update one node or entry instead of adding duplicates.
 */
package calmelio;

import java.util.Iterator;

final class TransactionDirectoryNode extends PathNode {
    public static TransactionDirectoryNode createRoot() {
        return new TransactionDirectoryNode();
    }

    private TransactionDirectoryNode() {
    }

    /**
     * Adds itself to the parent's children, so every child node is reachable from its parent.
     */
    private TransactionDirectoryNode(String name, TransactionDirectoryNode parent) {
        super(name, parent);
        parent.children.add(this);
    }

    public final void recordFile(RemoteFilePath location, String firstRevision, String lastRevision, boolean flag) {
        String name = location.getName();
        TagRange entry = null;
        for (Iterator iter = entries.iterator(); iter.hasNext(); ) {
            TagRange tempEntry = (TagRange) iter.next();
            if (CaseFolding.areEqual(tempEntry.getLabel(), name)) {
                entry = tempEntry;
                break;
            }
        }

        // A second record for the same file name merges its revisions into the existing range
        // through update.
        if (entry != null) {
            entry.update(firstRevision, lastRevision, flag);
        } else {
            addEntry(new TagRange(location, firstRevision, lastRevision, flag));
        }
    }

    public final TransactionDirectoryNode findOrCreateChild(String name) {
        TransactionDirectoryNode existingChild = null;
        for (Iterator iter = getDirectories().iterator(); iter.hasNext(); ) {
            TransactionDirectoryNode currentChild = (TransactionDirectoryNode) iter.next();
            if (CaseFolding.areEqual(currentChild.getLabel(), name)) {
                existingChild = currentChild;
                break;
            }
        }

        if (existingChild == null) {
            return new TransactionDirectoryNode(name, this);
        }
        return existingChild;
    }

    protected final PathNode getContext() {
        return this;
    }
}
