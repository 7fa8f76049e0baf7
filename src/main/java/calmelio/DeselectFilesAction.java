/*
 * The constructor builds one pattern dialog and keeps it for every later run, together with the
 * view's table and the preferences store. Each applySelection shows that dialog and, once it is
 * confirmed, deselects in the table every attached entry that the dialog's filter matches.
 */
package calmelio;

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
        // All three arguments are checked before any field is set, so a null argument fails here
        // and not at the first run.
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
        // A cancelled dialog returns here and leaves the table selection unchanged.
        if(!UiResources.isTaskSucceeded(patternDialog, context))
            return;
        TableSelections.deselectObjects(target, SelectFilesCommand.matchingEntries(selection, patternDialog.createFilter()));
    }
}
