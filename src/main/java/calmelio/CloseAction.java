/*
 * Action that shows the project manager panel for the main window it was given.
 */
package calmelio;

public final class CloseAction extends SmartAction
{

    public CloseAction(MainWindow mainwindow)
    {
        target = Preconditions.requireNonNull(mainwindow);
    }

    public final void performAction()
    {
        ProjectManagerPanel.show(target);
    }

    private final MainWindow target;
}
