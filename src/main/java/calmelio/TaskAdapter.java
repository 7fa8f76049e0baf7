package calmelio;

/**
 * Handler whose task is the undo action of a DocumentUndoManager.
 */
public final class TaskAdapter extends AbstractListView
{
    /**
     * Own constructor
     * @param panelProvider  specifies the panel this
     *                       handler should be associated
     *                       with
     */
    public TaskAdapter( PanelProvider panelProvider )
    {
        super( panelProvider );
    }

    /**
     * The task is the undo action of whichever manager is passed in.
     */
    @Override
    protected final SmartAction getViewFor( DocumentUndoManager undoManager )
    {
        return undoManager.getUndoAction();
    }
}
