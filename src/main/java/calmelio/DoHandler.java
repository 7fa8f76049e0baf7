package calmelio;

/**
 * The button of the root path chooser of the create-module wizard: browses the chosen
 * repository and takes the selected directory as the parent of the new module.
 */
final class DoHandler implements FieldChangeListener {
    private final ModuleLocationPanel panel;
    private final ItemSource repository;
    private final DirectoryPreferences preferences;
    private final ResultHandler3 context;

    DoHandler(ModuleLocationPanel panel, ItemSource repository, DirectoryPreferences preferences, ResultHandler3 context) {
        this.panel = panel;
        this.repository = repository;
        this.preferences = preferences;
        this.context = context;
    }

    public final void handle(VisibleComponent source) {
        RepositoryBrowserDialog browser = new RepositoryBrowserDialog(repository, ModuleLocationPanel.getCallback(panel), preferences);
        if (UiResources.isTaskSucceeded(browser, context)) {
            ModuleLocationPanel.updateRootPath(panel, browser.getSelection());
        }
    }
}
