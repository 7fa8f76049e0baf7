/*
 * Binds the recursive flag of ViewOptions to an item action for a file tree: applyTo writes the
 * flag and accepts reads it back.
 */
package calmelio;

public final class BooleanOptionBinding extends ItemAction {
    // methods

    public BooleanOptionBinding(FileTreeView tree) {
        super(tree);
        setSmallIcon(
                IconCache.getInstance()
                         .getRecursiveIcon());
    }

    protected final void applyTo(
            ViewOptions options,
            FileTreeView tree,
            boolean value) {
        options.setRecursive(value);
        // The tree's enabled state follows the same value, so clearing the flag also disables the
        // tree.
        tree.setTreeEnabled(value);
    }

    protected final boolean accepts(ViewOptions options) {
        return options.getRecursive();
    }
}
