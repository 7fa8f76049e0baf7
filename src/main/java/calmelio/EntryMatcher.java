/*
 * Accepts a SyncEntryGroup as soon as one of its keys, together with the entries stored for that
 * key, passes matchesEntry. A group with no keys is rejected. Subclasses supply the per-node test.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;

/**
 * Matcher that works on entry levels.
 */
abstract class EntryMatcher implements TransactionFilter
{
    public final boolean accepts(SyncEntryGroup item)
    {
        final Collection nodes = item.getKeys();
        for (final Iterator it = nodes.iterator(); it.hasNext();) {
            final WorkingDirectoryNode node = (WorkingDirectoryNode) it.next();
            if (matchesEntry(node, item.getEntriesFor(node))) return true;
        }
        return false;
    }

    protected abstract boolean matchesEntry(WorkingDirectoryNode childnode, Collection col);
}
