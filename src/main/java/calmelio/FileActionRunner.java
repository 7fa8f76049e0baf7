/*
 * Annotate action over a tree-table selection of working files. isSelectable enables it only for a
 * single non-binary file that has an entry and passes the filter. applySelection builds an
 * AnnotateCommand for that file, pins it to the entry's sticky tag or date, and hands it, wrapped
 * in a task chain, to a dialog factory.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

public final class FileActionRunner extends SelectionDependentAction
{
    private final MainWindow context;
    private final FilterFlags filter;

    public FileActionRunner( MainWindow context )
    {
        Preconditions.requireNonNull( context );
        this.context = context;
        setSmallIcon( IconCache.getInstance().getAnnotateIcon() );
        // These four allow calls decide which selections filter.accept lets through in
        // isSelectable.
        filter = new FilterFlags();
        filter.allowB();
        filter.allowF();
        filter.allowG();
        filter.allowE();
    }

    protected final boolean isSelectable( TreeTableSelectionHandler selection,
                                          ChangeContext contextResult )
    {
        if ( contextResult == null ) {
            return false;
        }
        final WorkingFileNode singleNode = contextResult.getSingleItem();
        if ( singleNode == null ) {
            return false;
        }
        else if ( singleNode.hasEntry() && !singleNode.isEntryBinary() ) {
            // Reached only for a file that has an entry and is not binary; other files are
            // excluded before the filter is consulted.
            return filter.accept( contextResult.getSelection() );
        }
        else {
            return false;
        }
    }

    protected final void applySelection( TreeTableSelectionHandler selection, ChangeContext context1 )
    {
        final MainWindow window = context1.getContext();
        // Copied into a new list before grouping by root. getOnlyElement is then applied to the
        // result, which relies on the single item isSelectable required.
        final List items = new ArrayList( context1.getItems() );
        final List list = RootFileSelection.groupByRoot( items, true );
        final RootFileSelection selection1 = (RootFileSelection)CollectionHelper.getOnlyElement( list );
        final RemoteFilePath singleFile = selection1.getSingleFile();
        final FileSyncContext request = context1.createCommandEnvironment( selection1 );
        final WorkingFileNode fileNode = context1.getSingleItem();
        final AnnotateCommand command = new AnnotateCommand( singleFile, window.getEventHandler().getConfig().getNavigator().getFileSystem() );
        if ( fileNode.hasEntry() ) {
            // A sticky tag wins over a sticky date; when neither is set, the command is left as
            // constructed.
            if ( fileNode.getEntryStickyTag() != null ) {
                command.setRevision( fileNode.getEntryStickyTag() );
            }
            else if ( fileNode.getEntryStickyDate() != null ) {
                command.setDate( fileNode.getEntryStickyDate() );
            }
        }
        final TrackingCheckAdapter operationTask = new TrackingCheckAdapter( command, request, window );
        final ConnectionLogFactory taskFactory = window.getApplication().getEventHandler();
        final Applier applier = TaskChain.createChain( operationTask, taskFactory, window.getPreferencesStore() );
        // The applier is registered on a dialog factory from this action's own window, while the
        // command itself is built with the selection's window.
        context.createDialogFactory().addEventListener( applier );
    }
}
