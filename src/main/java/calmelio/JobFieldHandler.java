/*
 * Diff action handler that clears the command's title, labels it with the file node's entry
 * revision and always accepts.
 */
package calmelio;

final class JobFieldHandler extends RevisionDiffAction {
    JobFieldHandler(RevisionActionHandler owner, MainWindow mainWindow) {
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
        command.setLabel(fileNode.getEntryRevision());
        return true;
    }
}
