/*
 * Adapts a batch refresh to the Applier callback: apply passes the file commands, repository key
 * and main window stored at construction, plus its own first argument, to
 * RemoteStateRefresher.refreshAll, ignoring the Selectable.
 */
package calmelio;

import java.util.Collection;

final class BatchCommandAction implements Applier {

    private Collection fileCommands;
    private ViewKey repositoryName;
    private MainWindow mainWindow;

    BatchCommandAction(Collection fileCommands, ViewKey repositoryName, MainWindow mainWindow) {
        this.fileCommands = fileCommands;
        this.repositoryName = repositoryName;
        this.mainWindow = mainWindow;
    }

    public final void apply(DoubleListener arg, Selectable s) {
        RemoteStateRefresher.refreshAll(fileCommands, repositoryName, mainWindow, arg);
    }
}
