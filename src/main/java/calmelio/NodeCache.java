package calmelio;

import java.util.HashMap;
import java.util.Map;

/**
 * The directory nodes of a tree of repository paths below a root, made on demand and each only
 * once; subclasses make the nodes.
 */
abstract class NodeCache
{
    private final PathNode root;
    private final Map cache = new HashMap();

    protected NodeCache(PathNode root)
    {
        this.root = Preconditions.requireNonNull(root);
    }

    protected abstract PathNode createNode(String name, PathNode parent);

    /**
     * The node of the directory holding the path, its parent nodes made first; the root for a
     * path in the root directory.
     */
    public final PathNode getNode(RepoPath path)
    {
        RemotePath parentPath = path.getParent();
        if (CvsPaths.isRootDirectory(parentPath))
        {
            return root;
        }
        String key = parentPath.getPath();
        PathNode node = (PathNode) cache.get(key);
        if (node == null)
        {
            node = createNode(parentPath.getName(), getNode(parentPath));
            cache.put(key, node);
        }
        return node;
    }
}
