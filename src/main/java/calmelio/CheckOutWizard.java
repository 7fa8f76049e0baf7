package calmelio;

import java.io.File;

/**
 * Check-out wizard for one or more modules. Pages run in this order: profile, modules, target
 * directory, options, output, confirmation.
 */
final class CheckOutWizard extends BasePage
{
    private final MainWindow app;
    private final CheckoutProfilePage initCommand;
    private final ModulesPage moduleCommand;
    private final TargetDirPage projectPanel;
    private final CheckoutOptionsPanel checkoutCommand;
    private final ProjectSettingsPage outputPanel;
    private final ConfirmationPanel reportPanel;
    private final ResultHandler3 context;
    private ConnectionSpec operation;
    private File targetFile;
    private String revision;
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
        initCommand = new CheckoutProfilePage(this, app, facade);
        addPage(initCommand);
        moduleCommand = new ModulesPage(this, app.getApplication(), facade, context1);
        addPage(moduleCommand);
        // The target page starts from the local directory history kept in the settings.
        projectPanel = new TargetDirPage(getServer().getActionSettings().getCheckoutSettings(), context);
        addPage(projectPanel);
        checkoutCommand = new CheckoutOptionsPanel(context);
        addPage(checkoutCommand);
        outputPanel = new ProjectSettingsPage(this, getServer());
        addPage(outputPanel);
        reportPanel = new ConfirmationPanel();
        addPage(reportPanel);
        initComponents();
    }

    /**
     * Clears the chosen connection, target and modules, then resets the pages that depend on them.
     */
    protected final void reset()
    {
        super.reset();
        operation = null;
        targetFile = null;
        revision = null;
        fileEntries = null;
        initCommand.reloadProfile();
        moduleCommand.onRefresh();
        projectPanel.prepare();
        outputPanel.reset();
    }

    /**
     * Needs at least one entry. Names are joined with ", ", so modules "a" and "b" show as "a, b".
     */
    public final void setFileEntries(NamedRevision entries[])
    {
        Preconditions.check(entries != null && entries.length > 0, "");
        fileEntries = entries;
        NamedRevision entryArray[] = entries;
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

    public final void setOperation(ConnectionSpec operation, ScrollableFormPanel options)
    {
        Preconditions.requireNonNull(operation);
        this.operation = operation;
        moduleCommand.initialize(operation, options);
        reportPanel.setSourceLabel(operation);
    }

    /**
     * setFileEntries must come first, because the options panel receives fileEntries here.
     */
    public final void setTarget(File localDirectory, String projectName)
    {
        targetFile = localDirectory;
        revision = projectName;
        FileSyncContext context = createOperation(localDirectory, ModelAdapter.create(getServer()));
        checkoutCommand.checkoutSelection(context, fileEntries, app, outputPanel.getRoot().getHistory());
        reportPanel.setLocalPath(localDirectory, projectName);
    }

    /**
     * Builds the context from the stored connection that matches the current operation.
     */
    public final FileSyncContext createOperation(File localDirectory, NavigatorProvider operationListener)
    {
        ConnectionSpec connection;
        return FileSyncContext.create(connection = app.getApplication().getNodeIndex().findRepository(operation), localDirectory, app.getCurrentDocument(), context, operationListener.getNavigator());
    }

    /**
     * Needs setOperation, setFileEntries and setTarget to have run, because targetFile and
     * fileEntries are dereferenced. Records the target in the directory history, then queues one
     * check-out per module.
     */
    public final Applier runCheckout()
    {
        RepositoryRoot root = outputPanel.getRoot();
        getServer().getActionSettings().getCheckoutSettings().addPreviousDirectory(targetFile.getAbsolutePath());
        root.setRootPathFile(targetFile);
        app.getApplication().getNodeIndex().setRecentRepository(operation);
        CheckoutCommand[] commands = new CheckoutCommand[fileEntries.length];
        for(int i = 0; i < fileEntries.length; i++)
        {
            String projectName;
            projectName = fileEntries[i].getName();
            CheckoutCommand command = new CheckoutCommand(projectName);
            checkoutCommand.applyOptions(command);
            // The revision field holds the project name passed to setTarget, and each module is
            // checked out into that directory.
            command.setTargetDirectory(revision);
            commands[i] = command;
        }

        NavigatorProvider operationListener = ModelAdapter.create(root.getConfig(), getServer());
        // The module commands run in sequence against a single context rooted at targetFile.
        SequentialOperation chain = new SequentialOperation(commands, createOperation(targetFile, operationListener), root, app);
        return TaskChain.createChain(chain, app.getApplication().getEventHandler(), context);
    }

    private GlobalPreferences getServer()
    {
        return app.getApplication().getPreferences();
    }
}
