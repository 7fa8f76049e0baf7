package calmelio;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Builds the file tree of a transaction change report: each file touched by the given
 * transactions is recorded once, under the directory nodes of its path below the working copy
 * root, with the revision range it went through.
 */
final class ChangeReportTreeBuilder
{
    private final WorkingDirectoryNode root;

    public ChangeReportTreeBuilder(WorkingDirectoryNode root)
    {
        this.root = Preconditions.requireNonNull(root);
    }

    /**
     * The groups must be SyncEntryGroups; each file path is taken relative to the directory the
     * group's entries were read for.
     */
    public final TransactionDirectoryNode build(List groups)
    {
        final TransactionDirectoryNode tree = TransactionDirectoryNode.createRoot();
        tree.setAttachment(root);
        for (Iterator i = groups.iterator(); i.hasNext();)
        {
            final SyncEntryGroup group = (SyncEntryGroup)i.next();
            for (Iterator d = group.getKeys().iterator(); d.hasNext();)
            {
                final WorkingDirectoryNode directory = (WorkingDirectoryNode)d.next();
                final String base = TreeUtils.relativeRemotePath(root, directory).getPath();
                for (Iterator e = group.getEntriesFor(directory).iterator(); e.hasNext();)
                {
                    final ComparatorSpec spec = (ComparatorSpec)e.next();
                    final RemoteFilePath location = RemoteFilePath.create(CvsPathUtils.joinPaths(base, spec.getSource().getPath()));
                    TransactionDirectoryNode node = tree;
                    for (StringTokenizer t = new StringTokenizer(location.getParentPath(), "/"); t.hasMoreTokens();)
                        node = node.findOrCreateChild(t.nextToken());
                    node.recordFile(location, spec.getCommand(), spec.getArguments(), spec.isExternal());
                }
            }
        }
        return tree;
    }
}
