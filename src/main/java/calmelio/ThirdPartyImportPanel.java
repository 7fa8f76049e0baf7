package calmelio;

import java.io.File;

/**
 * Allows the user to specify the source files
 * that should be imported into the repository.
 */
final class ThirdPartyImportPanel extends BasePage implements ConnectionSpecHandler {

    private final MainWindow owner;
    private final FileTypesPanel repositoryField;
    private final KeywordModePanel tagChooser;
    private final ConnectionPanel profileChooser;
    private final ModuleNamePanel nameField;
    private final ImportOptionsPanel optionsPanel;
    private final ImportSummaryPanel statusPanel;
    private final ResultHandler3 sessionContext;
    private File importDirectory;
    private ConnectionSpec selectedRoot;
    private String importComment;

    /** <p>Constructs a ThirdPartyImportPanel.</p> */
    public ThirdPartyImportPanel(final MainWindow owner) {
        // The preferences store of the owner serves as the session context for every page.
        this(owner, owner.getPreferencesStore());
    }

    /** <p>Constructs a ThirdPartyImportPanel.</p> */
    private ThirdPartyImportPanel(final MainWindow owner, final ResultHandler3 sessionContext) {
        // The error display uses the same context as the pages.
        super(new ErrorDisplay(sessionContext));

        this.owner = owner;
        this.sessionContext = sessionContext;
        setName("Track 3rd-Party Sources (Import)");

        // Pages are added in the order listed here. initialize() runs only after every page has
        // been added.
        addPage(new ImportDirectoryPage(sessionContext));
        this.repositoryField = new FileTypesPanel(owner.getRepositoryFacade(), ViewKey.forView(owner.getApplication().getPreferences()).getFileSystem(), sessionContext);
        addPage(this.repositoryField);
        this.tagChooser = new KeywordModePanel(owner.getApplication().getPreferences().getActionSettings().getAddSettings());
        addPage(this.tagChooser);
        addPage(this.profileChooser = new ConnectionPanel(owner, "Choose a profile of the repository you want to import into."));
        addPage(this.nameField = new ModuleNamePanel());
        addPage(this.optionsPanel = new ImportOptionsPanel());
        addPage(this.statusPanel = new ImportSummaryPanel());
        initComponents();
    }


    // ConnectionSpecHandler method
    public final void handleConnectionSpec(final ConnectionSpec selectedRoot) {
        // reflect choice in local data model
        this.selectedRoot = selectedRoot;

        // update status field
        this.statusPanel.setDescription(selectedRoot);
    }


    /**
     * Resets this panel.
     */
    protected final void reset() {
        // The base class resets first, then the import state is cleared.
        super.reset();

        // reset options
        this.importDirectory = null;
        this.selectedRoot = null;
        this.importComment = null;
        // Of the pages, only the profile and keyword mode choosers are reset here.
        this.profileChooser.reloadProfile();
        this.tagChooser.loadFromSettings();
    }


    /**
     * Sets the folder chosen by the user for import.
     *
     * @param   importDirectory     the folder selected in the
     *                              folder choose panel
     */
    public final void setImportDirectory(final File importDirectory) {
        // copy data
        this.importDirectory = importDirectory;

        // set default values for fields
        this.repositoryField.setImportDirectory(importDirectory);
        // importDirectory must not be null. Its last path element becomes the default module name,
        // so "/src/lib" gives "lib".
        this.nameField.setModuleName(importDirectory.getName());

        // update status field
        this.statusPanel.setLocalDirectory(importDirectory);
    }


    /**
     * Sets the import comment the user chose.
     *
     * @param   importComment       the chosen comment
     */
    public final void setComment(final String importComment) {
        // copy comment chosen
        this.importComment = importComment;

        // update status field
        this.statusPanel.setModuleName(importComment);
    }

    // builds the import command
    public final Applier buildCommand() {
        // create import command object
        final CvsImporter importOp;

        // Keyword mode, comment, repository settings and options are all applied to the same
        // importer before the history is touched.
        this.tagChooser.saveTo((importOp = new CvsImporter()));
        importOp.setRepository(this.importComment);
        this.repositoryField.applyTo(importOp);
        this.optionsPanel.applyTo(importOp);

        // update connection history
        this.owner.getApplication().getNodeIndex().addRepository(this.selectedRoot);

        // The root is added to the connection history when the command is built, before anything
        // runs. Whatever resolve() returns for it is then used for the context.
        final ConnectionSpec selection = this.selectedRoot;

        {
            // initialize information object
            final FileSyncContext cmdInfo;
            // The context and the scoped execution both get the current document of the owner.
            cmdInfo = FileSyncContext.create(this.owner.getApplication().getNodeIndex().findRepository(selection), this.importDirectory, this.owner.getCurrentDocument(), this.sessionContext, ModelAdapter.create(this.owner.getApplication().getPreferences()).getNavigator());

            // create chain of processors
            final ScopedExecution fs;
            fs = new ScopedExecution(importOp, cmdInfo, this.owner.getCurrentDocument());
            // The chain is only built here; running it is left to the executor.
            return TaskChain.createChain(fs, this.owner.getApplication().getEventHandler(), this.sessionContext);
        }
    }
}
