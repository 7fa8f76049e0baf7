package calmelio;

import java.util.Iterator;

/**
 * The "Open File" action: opens each selected file with the program configured for its name.
 */
public final class FileCommitHandler extends SelectionDependentAction {

    private final MainWindow window;

    public FileCommitHandler(MainWindow window) {
        this.window = Preconditions.requireNonNull(window);
    }

    /**
     * Opens one file with the editors of the preferences.
     */
    public static void applyCommit(WorkingFileNode file, MainWindow window) {
        GlobalPreferences preferences = window.getApplication().getPreferences();
        FileOpener.openFile(preferences.getEditors(), file.getFile(),
            window.getEventHandler().getConfig().getNavigator().getFileSystem(),
            window.getPreferencesStore(), preferences);
    }

    protected final boolean isSelectable(TreeTableSelectionHandler selection, ChangeContext data) {
        return data != null && data.isSingleSelected();
    }

    protected final void applySelection(TreeTableSelectionHandler selection, ChangeContext data) {
        for (Iterator it = data.getItems().iterator(); it.hasNext();) {
            applyCommit((WorkingFileNode) it.next(), this.window);
        }
    }
}
