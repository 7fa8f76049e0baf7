package calmelio;

/**
 * The "Open Directory" action: opens the selected local directory with the directory command of
 * the preferences.
 */
public final class OpenDirectoryAction extends SelectionDependentAction {

    private final MainWindow window;

    public OpenDirectoryAction(MainWindow window) {
        this.window = Preconditions.requireNonNull(window);
    }

    protected final boolean isSelectable(TreeTableSelectionHandler selection, ChangeContext data) {
        return data != null && data.getFolder() != null && data.getFolder().getFile().isDirectory();
    }

    protected final void applySelection(TreeTableSelectionHandler selection, ChangeContext data) {
        GlobalPreferences preferences = window.getApplication().getPreferences();
        preferences.getDirectoryCommand().openDirectory(data.getFolder().getFile(), window.getPreferencesStore());
    }
}
