package calmelio;

/**
 * OptionToggleAction deselects or selects the unchanged status property based on the
 * source options.
 */
public final class OptionToggleAction extends ItemAction {
    public OptionToggleAction(FileTreeView source) {
        super(source);

        setSmallIcon(IconCache.getInstance().getUnchangedIcon());
    }

    protected final void applyTo(ViewOptions options, FileTreeView source, boolean parent) {
        // The toggle's new state becomes the option value directly.
        options.setUnchanged(parent);
    }

    protected final boolean accepts(ViewOptions options) {
        // The toggle shows as selected exactly when the option is set.
        return options.getUnchanged();
    }
}
