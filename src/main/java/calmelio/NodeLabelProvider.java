/*
 * Supplies the icon, text, secondary text and tooltip for tree cells. It unwraps ValueNode items
 * and passes their values to a SecondaryTextFormatter. The NotificationListener is only
 * null-checked and stored.
 */
package calmelio;

import javax.swing.Icon;

/**
 * Renders tree nodes using a cell renderer.
 *
 */
final class NodeLabelProvider extends TreeNodeRenderer {

    private final SecondaryTextFormatter labelSource;
    private final NotificationListener nodeResolver;

    public NodeLabelProvider(SecondaryTextFormatter labelSource, NotificationListener nodeResolver) {
        this.labelSource = Preconditions.requireNonNull(labelSource);
        this.nodeResolver = Preconditions.requireNonNull(nodeResolver);
    }


    protected Icon getIconFor(Object tnode, boolean isExpanded, boolean hasFocus) {
        Object value = unwrapNode(tnode);
        return (value == null) ? null : labelSource.getIcon(value, isExpanded, hasFocus);
    }


    protected String getPrimaryText(Object tnode) {
        Object value = unwrapNode(tnode);
        // A node without a value still shows "Unknown node", while the other getters return null
        // for it.
        return (value == null) ? "Unknown node" : labelSource.getText(value);
    }


    protected String getSecondaryText(Object tnode) {
        Object value = unwrapNode(tnode);
        return (value == null) ? null : labelSource.format(value);
    }


    protected String getTooltipText(Object tnode) {
        Object value = unwrapNode(tnode);
        // Each tooltip is built into a fresh StringBuffer.
        return (value == null) ? null : labelSource.getTooltip(new StringBuffer(), value);
    }


    /**
     * Returns null for anything that is not a ValueNode, including null itself, and each getter
     * treats null as "no data".
     */
    private static Object unwrapNode(Object tnode) {
        if (tnode instanceof ValueNode) {
            ValueNode dnode =
                    (ValueNode) tnode;
            return dnode.getValue();
        } else {
            return null;
        }
    }

}
