package calmelio;

/**
 * An action that shows or hides hidden directories.
 */
final class ToolbarAction extends SmartAction
{
    private final FileTreePanel target;


    /**
     * Creates a new toolbar action.
     *
     * @param target the panel to update
     */
    public ToolbarAction(FileTreePanel target)
    {
        Preconditions.requireNonNull(target);
        this.target = target;

        setName(DialogText.getShowHiddenDirectoriesLabel());
        setSelectable(true);
        // The initial check state comes from target.hasSelection(); perform then passes the
        // selected state to setCompact.
        setSelected(target.hasSelection());
    }


// Work

    public final void performAction()
    {
        this.target.setCompact(isSelected());
    }
}
