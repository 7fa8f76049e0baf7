/*
 * Gathers the working files a change report covers, together with the local root they lie below,
 * and indexes them by repository path. An explicit selection is used as it is. Without one, a
 * virtual directory gives the members of its change set below it, and a classic directory gives
 * the files collected below it.
 */
package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class FileNodeIndex
{
    private final List entries;
    private final List entryList;
    private final Map entriesByKey;
    private final WorkingDirectoryNode root;

    public FileNodeIndex(ChangeContext context)
    {
        ChangeSetNode source = context.getSource();
        Set items = context.getItems();

        // A non-empty selection is taken directly, and the root depends only on which kind of
        // directory the source is.
        if (items.size() > 0) {
            this.entryList = new ArrayList(items);
            this.entries = this.entryList;
            if (source.isVirtualDirectory()) {
                this.root = source.getVirtualDirectory();
            } else {
                this.root = source.getClassicDirectory();
            }

        } else if (source.isVirtualDirectory()) {
            this.root = source.getVirtualDirectory();
            Collection changeSetItems = source.findChangeSet().getItems();
            this.entryList = new ArrayList(changeSetItems);
            // Drops change-set items outside the virtual directory, so every entry can be indexed
            // against root.
            for (
                Iterator i = entryList.iterator();
                i.hasNext();
            ) {
                WorkingFileNode entry = (WorkingFileNode) i.next();
                if (!TreeNodes.isAncestor(root, entry)) {
                    i.remove();
                }
            }

            // The filtered change set must still hold at least one file.
            Preconditions.check(entryList.size() > 0, "");
            this.entries = this.entryList;
        } else {
            // entryList stays empty here, and the collected files go only into entries.
            this.entryList = Collections.EMPTY_LIST;
            this.entries = new ArrayList();
            this.root = source.getClassicDirectory();
            TreeUtils.collectFiles(root, false, entries);
        }

        // When two entries map to the same repository path, the later one wins in the map.
        this.entriesByKey = indexByKey(root, this.entries);
    }

    /**
     * Returns the list of all entries.
     *
     * @return the entry list
     */
    public final List getEntries()
    {
        return Collections.unmodifiableList(entries);
    }

    /**
     * Null when no entry has that repository path.
     */
    public final WorkingFileNode findEntry(RemoteFilePath key)
    {
        return (WorkingFileNode) entriesByKey.get(key);
    }

    /**
     * Returns the local root directory.
     *
     * @return the local root directory
     */
    public final WorkingDirectoryNode getRoot()
    {
        return root;
    }

    private static Map indexByKey(WorkingDirectoryNode source, Collection beans)
    {
        File root = source.getFile();
        LocalFileLocator pathFactory = new LocalFileLocator(root);
        final Map result = new HashMap();
        for (
            final Iterator i = beans.iterator();
            i.hasNext();
        ) {
            WorkingFileNode fileBean = (WorkingFileNode) i.next();
            File file = fileBean.getFile();
            // Keys come from a LocalFileLocator on root's file, so lookups need a RemoteFilePath
            // built the same way.
            RemoteFilePath key = pathFactory.toRepositoryPath(file);
            result.put(key, fileBean);
        }

        return result;
    }
}
