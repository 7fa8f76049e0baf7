package calmelio;

/**
 * Keeps the nodes of the cache as StatusNode instances, so the casts in toNode and createNode
 * hold.
 */
final class ScopeChain extends NodeCache {
   
    /**
     * Creates the nodes for the directories from <code>current</code> up to,
     * but not including, <code>stop</code> below the given chain.
     */
    public static StatusNode buildChain(WorkingDirectoryNode stop, WorkingDirectoryNode current, StatusNode chain) {
        // The stop directory must be current or one of its ancestors; stop itself maps to the
        // given chain.
        if (current == stop) {
            return chain;
        }
        // Ancestors are built first, so each child is attached to its already created parent.
        final StatusNode parent = buildChain(stop, current.getParent(), chain);
        return StatusNode.createChild(current.getName(), parent);
    }


    

    public ScopeChain(PathNode root) {
        super(root);
        
    }

    protected final PathNode createNode(String name, PathNode parent) {
        return StatusNode.createChild(name, (StatusNode) parent);
    }

    public final StatusNode toNode(RemoteFilePath path) {
        return (StatusNode) getNode(path);
    }
}
