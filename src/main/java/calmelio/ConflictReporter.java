package calmelio;

import java.util.Set;

/**
 * Action that displays the conflicts of the selected files.
 */
public final class ConflictReporter extends SelectionDependentAction
{
    private final FileTreeView messageFactory;
    private final ResultHandler3    dialogOwner;

    /**
     * Create a handler for viewing conflicts.
     *
     * @param messageFactory used to obtain the conflict messages
     * @param dialogOwner    the root component that owns the dialog
     */
    public ConflictReporter( FileTreeView  messageFactory,
                                    ResultHandler3 dialogOwner )
    {
        this.messageFactory = Preconditions.requireNonNull( messageFactory );
        this.dialogOwner    = Preconditions.requireNonNull( dialogOwner );
    }

    @Override
    protected final boolean isSelectable( TreeTableSelectionHandler node, ChangeContext info )
    {
        // Only a non-null info whose source is a virtual (change set) directory enables this action.
        return
        info != null &&
        info.getSource().isVirtualDirectory();
    }

    @Override
    protected final void applySelection( TreeTableSelectionHandler node, ChangeContext info )
    {
        Set set;

        // A non-empty item set means files are selected; an empty one means a folder.
        if( ( set = info.getItems() ).size() > 0 )
        {
            String                   data  = getName();
            Preconditions.check( set.size() > 0, "" );

            String content;
            // A null description shows nothing.
            if( null != ( content = this.messageFactory.selectFiles( set ) ))
                UiResources.runFileTask( data, content, null, this.dialogOwner );
        }
        else
        {
            // currently selected content is a folder
            WorkingDirectoryNode folder = info.getSource().getDirectory();
            // For a folder, the folder is selected in the view instead of reporting.
            this.messageFactory.selectFile( folder );
        }
    }
}
