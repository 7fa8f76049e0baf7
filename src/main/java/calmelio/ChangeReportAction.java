package calmelio;

import java.io.IOException;

/**
 * Shows a compact overview of the changes of the selected files: asks whether the local, the
 * local and repository, or the repository changes are reported, and shows them in the change
 * report window.
 */
final class ChangeReportAction extends SelectionDependentAction
{
    private final MainWindow window;
    private final ServiceProvider services;
    private ChangeReportPanel panel;

    public ChangeReportAction(MainWindow window, ServiceProvider services)
    {
        this.window = Preconditions.requireNonNull(window);
        this.services = Preconditions.requireNonNull(services);
    }

    protected final boolean isSelectable(TreeTableSelectionHandler owner, ChangeContext context)
    {
        return context != null && context.getFolder() != null;
    }

    /**
     * The dialog is created once, so it offers the choice of the last report again.
     */
    protected final void applySelection(TreeTableSelectionHandler owner, ChangeContext context)
    {
        if (panel == null)
        {
            panel = new ChangeReportPanel();
        }
        if (!UiResources.isTaskSucceeded(panel, window.getPreferencesStore()))
        {
            return;
        }
        ChangeReportJob report;
        try
        {
            report = panel.createReport(FileImporter.create(window), context, window.getCurrentDocument(), services);
        }
        catch (IOException e)
        {
            FileErrors.reportIOError(e, window.getPreferencesStore());
            return;
        }
        ChangeReportRunner.install(report, window, owner.getFileTree());
    }
}
