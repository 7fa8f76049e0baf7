package calmelio;

import java.io.File;

/**
 * Wizard for creating a module from a local directory.
 */
final class CreateModuleWizard extends BasePage implements ConnectionSpecHandler {

	// wizard panels
	private final ConnectionPanel profilePage;
	private final ModuleLocationPanel repositoryPage;
	private final ProjectNamePanel modulePage;

	// data
	private final MainWindow context;
	private final ResultHandler3 repositoryLocation;
	private final GlobalPreferences repositoryInfo;
	private final CreateModuleConfirmationPanel summaryPage;

	// wizard settings
	private File directory;
	private String moduleName;

	private ConnectionSpec profile;
	private String description;

	/**
	 * Creates a {@code CreateModuleWizard} for the specified {@code
	 * MainWindow}.
	 */
	public CreateModuleWizard(final MainWindow context) {
		this(context, context.getPreferencesStore());
	}

	/**
	 * Creates a {@code CreateModuleWizard} for the specified {@code
	 * MainWindow}.
	 */
	private CreateModuleWizard(final MainWindow context, final ResultHandler3 repositoryLocation) {
		// The error display is built from the same ResultHandler3 that the pages and the operation use.
		super(new ErrorDisplay(repositoryLocation));

		this.context = context;
		repositoryInfo = context.getApplication().getPreferences();
		this.repositoryLocation = repositoryLocation;

		// set wizard title
		setName("Create Module");

		// add import panel
		addPage(new ImportDirectoryPanel(this.repositoryLocation));

		// add page for repository profile
		profilePage = new ConnectionPanel(context, "Choose a profile of the repository you want to create the module in.");
		addPage(profilePage);

		// add page for module name
		final ActionCallback parent = context.getRepositoryFacade();
		final AppModel application = context.getApplication();
		repositoryPage =
				new ModuleLocationPanel(this, new WaitingDialogHandler(this, application, repositoryLocation, parent),
						repositoryInfo.getActionSettings().getCheckoutSettings(), this.repositoryLocation);
		addPage(repositoryPage);

		// add module name panel
		modulePage = new ProjectNamePanel(this);
		addPage(modulePage);

		// add page for wizard summary page
		summaryPage = new CreateModuleConfirmationPanel();
		addPage(summaryPage);
	}

	// ConnectionSpecHandler API

	/**
	 * Sets the repository profile that the module should be added to.
	 */
	@Override
	public void handleConnectionSpec(final ConnectionSpec profile) {
		// The profile is also passed on to the module name page and the summary page so they stay
		// consistent.
		Preconditions.requireNonNull(profile);

		// set new repository profile
		this.profile = profile;

		// update ModuleLocationPanel with new profile
		repositoryPage.setCallback(profile);

		// update CreateModuleConfirmationPanel with new profile
		summaryPage.setRepositoryProfile(profile);
	}

	@Override
	protected void reset() {
		// The base reset runs first, then the profile selection and name fields are cleared.
		super.reset();

		// clear profile, module and name fields
		profilePage.reloadProfile();
		repositoryPage.clearModuleName();
		modulePage.clearName();
	}

	/**
	 * Sets the directory that the module should be created from
	 */
	public void setDirectory(final File directory) {
		// directory must not be null. Its last name element becomes the suggested module name; for
		// example, a directory named foo suggests "foo".
		this.directory = directory;

		// update fields
		repositoryPage.setModuleName(directory.getName());
		summaryPage.setLocalDirectory(directory);

		refreshPage();
	}

	/**
	 * Sets the module name that should be used for creating the module.
	 */
	public void setModuleName(final String moduleName) {
		this.moduleName = moduleName;
		// The module name also becomes the default project name.
		modulePage.setDefaultName(moduleName);
		summaryPage.setModuleName(moduleName);
	}

	/**
	 * Sets the description of the module.
	 */
	public void setDescription(final String description) {
		this.description = description;
		summaryPage.setProjectName(description);
	}

	// BasePage API

	public Applier createOperation() {
		// create import command
		final ImportKeyword importToHost = new ImportKeyword(moduleName);

		// register repository profile and set up the module
		final RepositoryList repositoryConfig = context.getApplication().getNodeIndex();
		// createOperation needs directory, profile and moduleName to be set. The profile is
		// registered here, when the operation is created, not when it runs.
		repositoryConfig.addRepository(profile);
		final RepositoryRoot module = RepositoryRoot.fromSnapshot(repositoryInfo);
		module.setName(description);
		// The module takes the description as its name and the directory's absolute path as its
		// root.
		module.setRootPath(directory.getAbsolutePath());
		final FileSyncContext importCmd =
				buildCommand(directory, ModelAdapter.create(module.getConfig(), repositoryInfo));

		// chain the save command for the import
		final SaveCommand cvsCmd = new SaveCommand(importToHost, importCmd, module, context);
		return TaskChain.createChain(cvsCmd, context.getApplication().getEventHandler(), repositoryLocation);
	}

	// PRIVATE METHODS

	/**
	 * Creates a {@code FileSyncContext} for the specified matcher.
	 */
	private FileSyncContext buildCommand(final File file, final NavigatorProvider matcher) {
		// Resolves the profile through the node index, after createOperation has registered it.
		final ConnectionSpec op = context.getApplication().getNodeIndex().findRepository(profile);
		return FileSyncContext.create(op, file, context.getCurrentDocument(), repositoryLocation, matcher.getNavigator());
	}


	static FileSyncContext createContext(final CreateModuleWizard wizard, final File file, final NavigatorProvider matcher) {
		return wizard.buildCommand(file, matcher);
	}

	static GlobalPreferences getSettings(final CreateModuleWizard wizard) {
		return wizard.repositoryInfo;
	}

	static ResultHandler3 getParentFrame(final CreateModuleWizard wizard) {
		return wizard.repositoryLocation;
	}
}
