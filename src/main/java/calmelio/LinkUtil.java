package calmelio;

/**
 * Walks the revision chains of the revision graph.
 */
final class LinkUtil
{
    private LinkUtil()
    {
    }

    /**
     * The last revision of the chain that starts at the node: at the first revision of a branch
     * node, or at the revision itself. Null for a branch without revisions.
     */
    static SortedTreeNode getLastNode(TargetHolder start)
    {
        SortedTreeNode node = start instanceof ObjectNode ? ((ObjectNode) start).getFirstChild() : (SortedTreeNode) start;
        while (node != null && node.getNext() != null)
        {
            node = node.getNext();
        }
        return node;
    }
}
