/*
 * Deletes local files, or a whole directory, that CVS does not hold, after the user confirms.
 * isSelectable decides from the current selection whether the action is offered. applySelection
 * asks for confirmation, then runs the deletion as a task chain and schedules a refresh of the
 * parent directory.
 */
package calmelio;

import java.util.Collection;
import java.util.Set;

/**
 * Deletes files locally.
 * 
 *
 */
public final class DeleteFilesAction extends SelectionDependentAction
{
    private final MainWindow host;
    private final FilterFlags deleteFilter;

    public DeleteFilesAction( MainWindow host )
    {
        this.host = Preconditions.requireNonNull( host );
        this.setSmallIcon( IconCache.getInstance().getDeleteIcon() );
        this.deleteFilter = new FilterFlags();
        // Files CVS doesn't hold, as the folder branch below: non-CVS, ignored and unversionable.
        this.deleteFilter.allowL();
        this.deleteFilter.allowI();
        this.deleteFilter.allowJ();
    }

    /**
     * Selected files take precedence: when any are present, only the filter decides and the folder
     * is never consulted. With no files, a folder qualifies only if it has a parent (so it is not
     * the root) and its state is NEW, UNVERSIONED or IGNORED.
     */
    protected final boolean isSelectable( TreeTableSelectionHandler tree, ChangeContext ctx )
    {
        if( ctx == null )
        {
            return false;
        }
        if( ctx.getItems().size() > 0 )
        {
            return deleteFilter.accept( ctx.getSelection() );
        }
        WorkingDirectoryNode node;
        if( ( node = ctx.getFolder() ) != null && node.getParent() != null )
        {
            DirectoryState status = node.getState();
            if( status == DirectoryState.NEW || status == DirectoryState.UNVERSIONED || status == DirectoryState.IGNORED )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * A count of 0 means the folder itself is being deleted, hence the recursive wording. For
     * example, 3 files asks "...delete the selected 3 files?" and warns about "their content". If
     * the user declines, the method returns before any work is scheduled.
     */
    protected final void applySelection( TreeTableSelectionHandler tree, ChangeContext ctx )
    {
        Collection files = ctx.getItems();
        String prop = "Delete Local Files";
        int count = files.size();
        String question = count == 0 ? "Area you sure to delete the selected directory recursively?" 
                : (count == 1 ? "Are you sure to delete the selected file?"
                        : "Are you sure to delete the selected " + count + " files?");
        count = files.size();
        String message = count < 2 ? "You will not be able to restore its content!" 
                : "You will not be able to restore their content!";
        if( !UiResources.runTask( prop, question, message, "Delete", true, host.getPreferencesStore() ) )
        {
            return;
        }
        WorkingDirectoryNode dir = ctx.getSource().getPath();
        ResultHandler3 context = host.getPreferencesStore();
        // The cast requires getItems to return a Set here; any other Collection type throws
        // ClassCastException.
        Set fileSet = (Set)files;
        // The delete step is added to the chain before the refresh is scheduled on the directory's
        // parent, and only then is the chain registered with the dialog factory as an event
        // listener.
        TaskChain chainLink = new TaskChain( host.getApplication().getEventHandler(), context );
        chainLink.addStep( new DeleteLocalFilesAction( fileSet, dir, context ) );
        RefreshJob.scheduleRefresh( dir.getParent(), fileSet, host.getAppState(), chainLink );
        host.createDialogFactory().addEventListener( chainLink );
    }
}
