package calmelio;

import javax.swing.Icon;

/**
 * Renders a RepositoryTreeNode as the name with an extra qualifier and an icon as needed.
 */
final class ChangeTreeCellRenderer extends TreeNodeRenderer {
    private final BranchTagIconProvider context;

    /**
     * Constructs a tree cell renderer with the given context for icon lookup.
     *
     * @param context the icon provider
     */
    public ChangeTreeCellRenderer(BranchTagIconProvider context) {
        this.context = context;
    }

    protected final String getPrimaryText(Object value) {
        // Anything that is not a repository node shows as "Empty", with no qualifier or icon.
        if (!(value instanceof RepositoryTreeNode)) {
            return "Empty";
        }
        RepositoryTreeNode node = (RepositoryTreeNode)value;
        return node.getName();
    }

    protected final String getSecondaryText(Object value) {
        if (!(value instanceof RepositoryTreeNode)) {
            return null;
        }

        RepositoryTreeNode node = (RepositoryTreeNode)value;
        EntryListSource entry = node.getRepositoryEntry();
        String shortName = context.labelFor(entry);
        // With no label there is no qualifier; the label "x" gives " (x)".
        if (shortName == null) {
            return null;
        }
        return new StringBuffer().append(" (").append(shortName).append(")").toString();
    }

    protected final Icon getIconFor(Object value, boolean expanded, boolean leaf) {
        if (!(value instanceof RepositoryTreeNode)) {
            return null;
        }

        RepositoryTreeNode node = (RepositoryTreeNode)value;
        EntryListSource entry = node.getRepositoryEntry();

        // The expanded and leaf states do not affect the icon; the provider chooses it from the
        // entry alone.
        return context.iconFor(entry);
    }
}
