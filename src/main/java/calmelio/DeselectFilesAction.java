package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Removes from the table selection every attached entry whose label matches a pattern the user enters.
 */
public final class DeselectFilesAction extends ResultValidator
{
    private final RepositoryAttachments selection;
    private final FileTable target;
    private final ResultHandler3 context;
    private final FilePatternDialog patternDialog;

    public DeselectFilesAction(MainWindow application, RepositoryAttachments selection, FileTreeView view)
    {
        Preconditions.requireNonNull(application);
        Preconditions.requireNonNull(selection);
        Preconditions.requireNonNull(view);
        context = application.getPreferencesStore();
        this.selection = selection;
        target = view.getTableModel();
        patternDialog = new FilePatternDialog("Deselect Files", "Enter the file pattern you want to deselect.", context);
    }

    protected final void applySelection(TreeTableSelectionHandler transactionToken, ChangeContext changeContext)
    {
        if(!UiResources.isTaskSucceeded(patternDialog, context))
            return;
        StringFilter filter = patternDialog.createFilter();
        List matchingNodes = new ArrayList();
        for(Iterator j = selection.getEntries().iterator(); j.hasNext();)
        {
            FileNode2 node = (FileNode2)j.next();
            if(filter.accepts(node.getLabel()))
                matchingNodes.add(node);
        }

        TableSelections.deselectObjects(target, matchingNodes);
    }
}
