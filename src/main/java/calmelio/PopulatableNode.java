package calmelio;

import java.util.Collection;
import java.util.Iterator;

/**
 * A repository directory in the browser tree. Its children are listed from the server the
 * first time it is expanded.
 */
class PopulatableNode extends TreeNodeBase implements NamedRevision, TreeRowItem
{
    private final RemotePath remotePath;
    private final String label;
    private boolean loaded;

    PopulatableNode(RemotePath remotePath, String label)
    {
        this.remotePath = Preconditions.requireNonNull(remotePath);
        this.label = label;
        // A placeholder child until the listing comes, so the tree offers to expand the node.
        add(new Placeholder());
    }

    public final RemotePath getRemotePath()
    {
        return remotePath;
    }

    public final boolean isLoaded()
    {
        return loaded;
    }

    /**
     * Directories first, then files, each by the name the server gave.
     */
    public final void addChildren(Collection directories, Collection files)
    {
        removeAllChildren();
        for (Iterator it = directories.iterator(); it.hasNext();)
        {
            String name = (String) it.next();
            add(new PopulatableNode(RemotePath.resolve(remotePath, name), name));
        }
        for (Iterator it = files.iterator(); it.hasNext();)
        {
            add(new SourceNode(RemoteFilePath.createRelative(remotePath, (String) it.next())));
        }
        loaded = true;
    }

    /**
     * The module path, as checkout takes it.
     */
    public String getName()
    {
        return CvsPathUtils.normalizeEntryPath(remotePath, false);
    }

    public final String getDescription()
    {
        return null;
    }

    public final RepositoryPath getType()
    {
        return RepositoryPath.parse(remotePath.getPath());
    }

    public final String toString()
    {
        return label;
    }

    private static final class Placeholder extends TreeNodeBase implements TreeRowItem
    {
        public final String toString()
        {
            return "Loading...";
        }
    }
}
