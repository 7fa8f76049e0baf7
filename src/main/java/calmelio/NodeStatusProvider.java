package calmelio;

/**
 * Provides display information for nodes.
 */
public interface NodeStatusProvider {
    /**
     * Returns the status information for a node.
     *
     * @param node the node whose status information
     *   is to be retrieved
     * @return the status information for that node
     */
    public ColorShades getStatus(TextBlockLine node);

    /**
     * Variant of getStatus that also receives whether the node is selected.
     */
    public ColorShades getStatusForced(TextBlockLine node, boolean isSelected);

    /**
     * Variant of getStatus that also receives the expanded state.
     */
    public ColorShades getStatusFor(TextBlockLine node, boolean expanded);

    /**
     * Returns the label information that should be displayed
     * for a node.
     *
     * @param node the node for which the view information
     *   should be returned
     * @return the view information for the given node
     */
    public FrameRenderer getDirectoryInfo(TextBlockLine node);
}
