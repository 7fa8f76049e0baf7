/*
 * A multi-page wizard that checks out one or more modules into a local directory. setOperation
 * stores the connection profile, setFileEntries the chosen modules, and setTarget the target
 * directory. Each setter also passes its value to the pages and the confirmation panel that depend
 * on it. runCheckout turns this state into one CheckoutCommand per module, run in sequence through
 * a TaskChain. reset clears the state when the wizard starts over.
 */
package calmelio;

import java.io.File;

final class CheckOutWizard extends BasePage
{
    private final MainWindow app;
    private final CheckoutProfilePage profilePage;
    private final ModulesPage modulesPage;
    private final TargetDirPage projectPanel;
    private final CheckoutOptionsPanel optionsPanel;
    private final ProjectSettingsPage outputPanel;
    private final ConfirmationPanel reportPanel;
    private final ResultHandler3 context;
    private ConnectionSpec profile;
    private File targetFile;
    private String projectDirectoryName;
    /**
     * The chosen modules; null until setFileEntries, which rejects a null or empty array, so a
     * non-null value always has at least one module.
     */
    private NamedRevision fileEntries[];
    
    public CheckOutWizard(MainWindow app)
    {
        this(app, app.getPreferencesStore());
    }
    
    private CheckOutWizard(MainWindow app, ResultHandler3 context1)
    {
        super(new ErrorDisplay(context1));
        this.app = app;
        context = context1;
        setName("Check Out Project");
        ActionCallback facade = app.getRepositoryFacade();
        profilePage = new CheckoutProfilePage(this, app, facade);
        addPage(profilePage);
        modulesPage = new ModulesPage(this, app.getApplication(), facade, context1);
        addPage(modulesPage);
        projectPanel = new TargetDirPage(getPreferences().getActionSettings().getCheckoutSettings(), context);
        addPage(projectPanel);
        optionsPanel = new CheckoutOptionsPanel(context);
        addPage(optionsPanel);
        outputPanel = new ProjectSettingsPage(this, getPreferences());
        addPage(outputPanel);
        reportPanel = new ConfirmationPanel();
        addPage(reportPanel);
        initComponents();
    }

    /**
     * Clears the profile, target and modules before reloading the pages, so a reused wizard keeps
     * nothing from its previous run.
     */
    protected final void reset()
    {
        super.reset();
        profile = null;
        targetFile = null;
        projectDirectoryName = null;
        fileEntries = null;
        profilePage.reloadProfile();
        modulesPage.onRefresh();
        projectPanel.prepare();
        outputPanel.reset();
    }

    public final void setFileEntries(NamedRevision entries[])
    {
        Preconditions.check(entries != null && entries.length > 0, "");
        fileEntries = entries;
        NamedRevision entryArray[] = entries;
        // Joins the module names with ", ": modules "core" and "docs" give "core, docs", which the
        // settings page and the confirmation panel show as the project name.
        StringBuffer buffer = new StringBuffer();
        for(int i = 0; i < entryArray.length; i++)
        {
            NamedRevision entry = entryArray[i];
            if(i > 0)
                buffer.append(", ");
            buffer.append(entry.getName());
        }

        String projectName = buffer.toString();
        projectPanel.setSelection(entries);
        outputPanel.setMessage(projectName);
        reportPanel.setModule(projectName);
    }

    public final void setMessage(String projectName)
    {
        reportPanel.setProjectName(projectName);
    }

    public final void setOperation(ConnectionSpec profile, ScrollableFormPanel options)
    {
        Preconditions.requireNonNull(profile);
        this.profile = profile;
        modulesPage.initialize(profile, options);
        reportPanel.setSourceLabel(profile);
    }

    /**
     * Expects setOperation and setFileEntries to have run first: createOperation looks up the
     * stored profile, and the options page is given fileEntries.
     */
    public final void setTarget(File localDirectory, String projectName)
    {
        targetFile = localDirectory;
        projectDirectoryName = projectName;
        // This context only feeds the options page; runCheckout builds its own, with a listener
        // made from the repository root's config.
        FileSyncContext context = createOperation(localDirectory, ModelAdapter.create(getPreferences()));
        optionsPanel.checkoutSelection(context, fileEntries, app, outputPanel.getRoot().getHistory());
        reportPanel.setLocalPath(localDirectory, projectName);
    }

    /**
     * Builds the context from the stored connection that matches the current profile.
     */
    public final FileSyncContext createOperation(File localDirectory, NavigatorProvider operationListener)
    {
        ConnectionSpec connection;
        return FileSyncContext.create(connection = app.getApplication().getNodeIndex().findRepository(profile), localDirectory, app.getCurrentDocument(), context, operationListener.getNavigator());
    }

    public final Applier runCheckout()
    {
        RepositoryRoot root = outputPanel.getRoot();
        // targetFile is null until setTarget runs, so calling runCheckout earlier fails here with
        // a NullPointerException.
        getPreferences().getActionSettings().getCheckoutSettings().addPreviousDirectory(targetFile.getAbsolutePath());
        root.setRootPathFile(targetFile);
        app.getApplication().getNodeIndex().setRecentRepository(profile);
        // One command per module, in the order of fileEntries, each with the same options applied
        // from the options page.
        CheckoutCommand[] commands = new CheckoutCommand[fileEntries.length];
        for(int i = 0; i < fileEntries.length; i++)
        {
            String projectName;
            projectName = fileEntries[i].getName();
            CheckoutCommand command = new CheckoutCommand(projectName);
            optionsPanel.applyOptions(command);
            // The projectDirectoryName field holds the project name passed to setTarget, and each module is
            // checked out into that directory.
            command.setTargetDirectory(projectDirectoryName);
            commands[i] = command;
        }

        NavigatorProvider operationListener = ModelAdapter.create(root.getConfig(), getPreferences());
        SequentialOperation chain = new SequentialOperation(commands, createOperation(targetFile, operationListener), root, app);
        return TaskChain.createChain(chain, app.getApplication().getEventHandler(), context);
    }

    private GlobalPreferences getPreferences()
    {
        return app.getApplication().getPreferences();
    }
}
