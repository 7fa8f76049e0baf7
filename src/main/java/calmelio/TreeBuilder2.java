package calmelio;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Builds the file tree of a transaction change report: each file touched by the given
 * transactions is recorded once, under the directory nodes of its path below the working copy
 * root, with the revision range it went through.
 */
final class TreeBuilder2
{
    private final DirectoryNode2 root;

    public TreeBuilder2(DirectoryNode2 root)
    {
        this.root = (DirectoryNode2)Preconditions.requireNonNull(root);
    }

    /**
     * The groups must be SyncEntryGroups; each file path is taken relative to the directory the
     * group's entries were read for.
     */
    public final FileTreeNode2 build(List groups)
    {
        final FileTreeNode2 tree = FileTreeNode2.createRoot();
        tree.setAttachment(root);
        for (Iterator i = groups.iterator(); i.hasNext();)
        {
            final SyncEntryGroup group = (SyncEntryGroup)i.next();
            for (Iterator d = group.getKeys().iterator(); d.hasNext();)
            {
                final DirectoryNode2 directory = (DirectoryNode2)d.next();
                final String base = TreeUtils.relativeRemotePath(root, directory).getPath();
                for (Iterator e = group.getEntriesFor(directory).iterator(); e.hasNext();)
                {
                    final ComparatorSpec spec = (ComparatorSpec)e.next();
                    final RepositoryPath3 location = RepositoryPath3.create(CvsPathUtils.joinPaths(base, spec.getSource().getPath()));
                    FileTreeNode2 node = tree;
                    for (StringTokenizer t = new StringTokenizer(location.getParentPath(), "/"); t.hasMoreTokens();)
                        node = node.findOrCreateChild(t.nextToken());
                    node.recordFile(location, spec.getCommand(), spec.getArguments(), spec.isExternal());
                }
            }
        }
        return tree;
    }
}
