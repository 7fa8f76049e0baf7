/*
 * Assembles a repository-profile dialog from three pages, added in order: general options,
 * connection configuration and profile settings. One ResultHandler3 feeds the error display and
 * the first two pages. The holder passed as strictmode goes to the first and third pages. The
 * current ConnectionSpec lives in a field that only setProfile assigns. applyProfile and
 * setProfile both pass a profile to the connection page, but only applyProfile fills the options
 * page.
 */
package calmelio;

final class AddRepositoryDialog extends BasePage {
    private final GeneralOptionsPanel profilePanel;
    private final ConfigurationPage connectionPanel;
    private ConnectionSpec profile;

    public AddRepositoryDialog(final MainWindow mainWindow, final ProfilesDialogHolder strictmode, final ActionCallback resultAction, final PersistentSetting persistentSetting) {
        // The main window's preferences store becomes the result handler for every page that takes
        // one.
        this(mainWindow, strictmode, resultAction, persistentSetting, mainWindow.getPreferencesStore());
    }

    private AddRepositoryDialog(final MainWindow mainWindow, final ProfilesDialogHolder strictmode, final ActionCallback resultAction, final PersistentSetting persistentSetting, final ResultHandler3 resulthandler3) {
        super(new ErrorDisplay(resulthandler3));
        Preconditions.requireNonNull(strictmode);
        this.setName("Add Repository Profile");
        this.profilePanel = new GeneralOptionsPanel(strictmode, persistentSetting, resulthandler3);
        this.addPage(this.profilePanel);
        this.connectionPanel = new ConfigurationPage(this, mainWindow.getApplication(), resultAction, resulthandler3);
        this.addPage(this.connectionPanel);
        this.addPage(new ProfileSettingsPanel(strictmode));
    }

    public final void applyProfile(final ConnectionSpec profile) {
        this.profilePanel.populate(profile);
        this.connectionPanel.setKeyType(profile);
    }

    public final ConnectionSpec getProfile() {
        return this.profile;
    }

    /**
     * profile stays null until setProfile runs, so setProfile must be called before this.
     */
    public final void setProfileName(final String name) {
        this.profile.setName(name);
    }

    public final void setProfile(final ConnectionSpec profile) {
        Preconditions.requireNonNull(profile);
        this.profile = profile;
        this.connectionPanel.setKeyType(profile);
        this.refreshPage();
    }
}
