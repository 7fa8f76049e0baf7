/*
 * Opens the repository profiles dialog for the main window, passing the entry of the current
 * selection's parent node as the config.
 */
package calmelio;

/**
 * An action that opens the repository profiles for the directory of the
 * current selection.
 */
public final class ShowRepositoryProfilesAction extends SmartAction
    {
    private final MainWindow model;
    
    public ShowRepositoryProfilesAction(MainWindow model)
        {
        Preconditions.requireNonNull(model);
        this.model = model;
        }

    public final void performAction()
        {
        ChangeContext context = model.getWindowManager().getSelectionHandler().getSelectionContext();
        // A missing selection context or parent node is not an error: the dialog is then opened
        // with a null config.
        final WorkingDirectoryNode parentNode = context == null ? 
            null : context.getParentNode();
        final ConnectionSpec config = parentNode == null ? 
            null : parentNode.getEntry();
        RepositoryProfilesDialog.showRepositoryProfiles(model, config);
    }
    }
