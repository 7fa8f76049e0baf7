/*
 * Keeps ChangeSet entries in insertion order, each tied to a directory and holding a depth count.
 * addOrUpdate reuses the first entry that findEntry matches and bumps its depth, or adds a new
 * entry. removeFile decrements depth and drops an entry when decrementDepth reports true. dispatch
 * forwards a cancel to the matching entry. Every public method is synchronized on the registry.
 */
package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

final class FileEntryRegistry implements net.sf.retrotranslator.runtime.java.lang.Iterable_
{
    private final List entries = new ArrayList();

    public FileEntryRegistry()
    {
    }

    public final synchronized Iterator iterator()
    {
        return new CollectionIterator(entries);
    }

    /**
     * Returns the first entry in insertion order for which PathUtil.relativize(entry directory,
     * file) is non-null, or null when none matches.
     */
    public final synchronized ChangeSet findEntry(File file)
    {
        for (Iterator iterator = entries.iterator(); iterator.hasNext();)
        {
            ChangeSet candidate = (ChangeSet) iterator.next();
            ChangeSet entry;
            if (PathUtil.relativize((entry = candidate).getDirectory(), file) != null)
            {
                return entry;
            }
        }

        return null;
    }

    /**
     * A file that matches an existing entry raises that entry's depth instead of adding a second
     * entry; a new entry is also incremented once.
     */
    public final synchronized void addOrUpdate(File file)
    {
        ChangeSet entry;
        if ((entry = findEntry(file)) == null)
        {
            entry = new ChangeSet(file);
            entries.add(entry);
        }
        entry.incrementDepth();
    }

    public final synchronized void removeFile(File file)
    {
        // Iterates over a HashSet copy so that entries.remove cannot disturb the loop. Unlike
        // findEntry, a match here needs the directory to equal the file exactly.
        for (Iterator iterator = (new HashSet(entries)).iterator(); iterator.hasNext();)
        {
            ChangeSet candidate = (ChangeSet) iterator.next();
            ChangeSet entry;
            boolean removable;
            if ((entry = candidate).getDirectory().equals(file) && (removable = entry.decrementDepth()))
            {
                entries.remove(entry);
            }
        }

    }

    public final synchronized void dispatch(File file, RepositoryPath path, boolean force)
    {
        ChangeSet entry;
        if ((entry = findEntry(file)) == null)
        {
            // A file with no matching entry is ignored and nothing is cancelled.
            return;
        }
        entry.cancel(path, force);
    }
}
