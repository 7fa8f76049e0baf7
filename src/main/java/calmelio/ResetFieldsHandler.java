/*
 * Diff action handler that clears both the command's title and its label and always accepts; the
 * file node and handlers go unused.
 */
package calmelio;

final class ResetFieldsHandler extends RevisionDiffAction {
    ResetFieldsHandler(RevisionActionHandler owner, MainWindow mainWindow) {
        super(mainWindow);
    }

    @Override
    protected final boolean accept(
        FileUpdateCommand command,
        WorkingFileNode fileNode,
        ResultHandler3 diffHandler,
        MainWindow mainWindow
    ) {
        command.setTitle((String) null);
        command.setLabel(null);
        return true;
    }
}
