/*
 * Base for panels with a repository profile selector and a manage-profiles action. reloadProfile
 * fills the combo box from the application's node index and then selects the most recent
 * repository if there is one; apply refuses to continue while nothing is selected. The static
 * helpers give package code access to the window context and the profile loading.
 */
package calmelio;

public abstract class RepositoryPanelBase extends PanelProvider2
{
    private final MainWindow appContext;
    private final SmartAction profileAction;

    protected final RepositoryComboBox profileSelector;

    protected RepositoryPanelBase(final MainWindow appContext)
    {
        super("Repository");
        this.appContext = Preconditions.requireNonNull(appContext);
        this.profileSelector = new RepositoryComboBox("Repository Profile");
        this.profileAction = new ManageProfilesAction(this, null);
    }

    public final void apply(final BasePage context) throws UserInputException
    {
        // Only validates; nothing is stored, and the selector is passed with the exception.
        if (this.profileSelector.getSelectedRepository() == null)
        {
            throw new UserInputException(this.profileSelector,
                "You need to choose a repository profile.");
        }
    }

    protected final ConnectionSpec getRepository()
    {
        return profileSelector.getSelectedRepository();
    }

    protected final SmartAction getProfileAction()
    {
        return profileAction;
    }

    protected final void setProfileEnabled(final boolean enabled)
    {
        // The flag drives the selector's visibility and the action's enabled state together.
        profileSelector.setVisible(enabled);
        profileAction.setEnabled(enabled);
    }

    public final void reloadProfile()
    {
        // The list is loaded first, so the selection below applies to the freshly set entries.
        loadDefaultProfile();

        final RepositoryComboBox comboBox;
        comboBox = profileSelector;

        final ConnectionSpec repository;
        repository = appContext.getApplication().getNodeIndex().getRecentRepository();

        final ConnectionSpec connection;

        // Without a recent repository the combo keeps the selection left by the load above.
        if ((connection = repository) != null)
        {
            comboBox.setSelectedRepository(connection);
        }
    }

    private void loadDefaultProfile()
    {
        profileSelector.setRepositories(
            appContext.getApplication().getNodeIndex().getRepositories(), null);
    }

    static MainWindow getContext(final RepositoryPanelBase panel)
    {
        return panel.appContext;
    }

    static void initProfile(final RepositoryPanelBase panel)
    {
        panel.loadDefaultProfile();
    }
}
