/*
 * Is enabled whenever the selection context has an owning repository root. When applied, it loads
 * that root into a new ProjectSettingsPanel and passes the panel, with the settings, to
 * UiResources.isTaskSucceeded.
 */
package calmelio;

public final class OpenFileAction extends SelectionDependentAction {

    private final ResultHandler3 settings;

    public OpenFileAction(ResultHandler3 settings) {
        this.settings = Preconditions.requireNonNull(settings);
    }

    protected final boolean isSelectable(TreeTableSelectionHandler handler, ChangeContext context) {
        if (context == null) {
            return false;
        } else if (context.getOwner() != null) {
            return true;
        } else {
            return false;
        }
    }

    protected final void applySelection(TreeTableSelectionHandler handler, ChangeContext context) {
        // A null owner here would be passed straight to loadSettings.
        RepositoryRoot root = context.getOwner();
        ProjectSettingsPanel panel = new ProjectSettingsPanel(this.settings);
        panel.loadSettings(root);
        UiResources.isTaskSucceeded(panel, this.settings);
    }

}
