package calmelio;

/**
 * An action that toggles the <i>ignored files</i> option of the view options.
 *
 */
public final class BooleanOptionItem extends ItemAction {

    /**
     * Creates a new <i>ignored files</i> option action for the given tree item.
     *
     * @param trees the action's tree item
     */
    public BooleanOptionItem(FileTreeView trees) {
        super(trees);

        IconCache factory = IconCache.getInstance();
        setSmallIcon(factory.getIgnoredIcon());
    }

    /**
     * Applies this <i>ignored files</i> option to the given view options.
     *
     * @param options the view options, in its current state
     * @param trees   the action's tree item
     * @param value   whether the option should be selected or deselected
     */
    protected void applyTo(ViewOptions options,
                           FileTreeView trees, boolean value) {
        // Only the ignored-files flag changes; trees is not used.
        options.setIgnoredFiles(value);
    }

    /**
     * Reports whether this action is selected for the given set of view
     * options.
     *
     * @return <tt>true</tt> if this action should be selected for the given
     *         set of view options
     */
    protected boolean accepts(ViewOptions options) {
        // Selection state always mirrors the ignored-files option.
        return options.getIgnoredFiles();
    }
}
