/*
 * Selects table rows by file name pattern. It shows a pattern dialog, and if the dialog succeeds,
 * it collects every attached entry whose label the dialog's filter accepts. The matches are handed
 * to TableSelections.addObjectsToSelection on the view's table model.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SelectFilesCommand extends ResultValidator
{
    private final RepositoryAttachments selection;
    private final FileTable target;
    private final ResultHandler3 context;
    private final FilePatternDialog patternDialog;

    public SelectFilesCommand(MainWindow application, RepositoryAttachments selection, FileTreeView view)
    {
        Preconditions.requireNonNull(application);
        Preconditions.requireNonNull(selection);
        Preconditions.requireNonNull(view);
        context = application.getPreferencesStore();
        this.selection = selection;
        target = view.getTableModel();
        // The dialog is built once here and reused on every run.
        patternDialog = new FilePatternDialog("Select Files", "Enter the file pattern you want to select.", context);
    }

    protected final void applySelection(TreeTableSelectionHandler transactionToken, ChangeContext changeContext)
    {
        // Stops when the dialog does not succeed, leaving the table selection untouched.
        if(!UiResources.isTaskSucceeded(patternDialog, context))
            return;
        List selectedNodes = matchingEntries(selection, patternDialog.createFilter());

        TableSelections.addObjectsToSelection(target, selectedNodes);
    }

    /** The attached entries whose label the filter accepts; Deselect uses them too. */
    static List matchingEntries(RepositoryAttachments selection, StringFilter filter)
    {
        List selectedNodes = new ArrayList();
        for(Iterator j = selection.getEntries().iterator(); j.hasNext();)
        {
            // Each entry is cast to WorkingFileNode, so the attachments must hold only file nodes.
            WorkingFileNode node = (WorkingFileNode)j.next();
            if(filter.accepts(node.getLabel()))
                selectedNodes.add(node);
        }
        return selectedNodes;
    }
}
