/*
 * Holds the application-wide setting groups and moves them to and from preferences.xml through
 * XmlFiles, using a CreatorRegistry that maps each stored element name to its class and factory.
 * load always yields a usable object, falling back to a fresh instance when the file is missing or
 * cannot be read as preferences. saveState and restoreState must use the same keys in the same
 * groups; a group whose key is absent stays null after restoreState, and its getter then creates
 * and keeps a default instance. The same registry from createConfig serves both reading and
 * writing.
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

/**
 * The global preferences, kept in preferences.xml: the settings of the actions, the user
 * interface, the defaults of new projects and text views, editors, connections, the update check,
 * window bounds, the tips and the startup behaviour. A missing group is created with its defaults
 * on first access.
 */
public final class GlobalPreferences implements Persistable
{
    /**
     * Resolved once through AppDirectories; both load and save use this one file.
     */
    private static final File settingsFile = AppDirectories.resolve("preferences.xml");

    private static final Logger2 logger = ProviderRegistry.lookup("calmelio.preferences");

    /**
     * The groups from here to tipOfTheDaySettings may be null until their getter or restoreState
     * sets them, so read them through the getters, which create and keep a default instance on
     * first call.
     */
    private AppSettings actionSettings;
    private Preferences uiSettings;
    private ProjectSettings defaultProjectSettings;
    private MergeSettings defaultTextView;
    private TextSettings globalTextComponent;
    private DirectoryCommandHandler directoryCommand;
    /**
     * Created eagerly and never replaced: restoreState and saveState let it read and write its own
     * entries in place.
     */
    private final FileOpenerRegistry editors = new FileOpenerRegistry();
    private ConnectionOptions connectionSettings;
    private UpdateSettings updateSettings;
    private WindowStates windowBounds;
    private WindowState tipOfTheDaySettings;
    /**
     * Also serves as the fallback in restoreState when the stored file has no startupAction key.
     */
    private StartupAction startupAction = StartupAction.SHOW_WELCOME;
    /**
     * Also the fallback in restoreState when the stored file has no removeObsoleteProjects key.
     */
    private boolean removeObsoleteProjects = true;

    /**
     * Reads preferences.xml. A corrupt file is renamed and added to the set, a missing one is
     * reported; either way the defaults are returned.
     */
    public static GlobalPreferences load(Set set)
    {
        // Stays null when any of the caught exceptions occurs, which selects the default instance
        // at the end.
        GlobalPreferences preferences = null;
        try
        {
            final QpHolder document = XmlFiles.loadDocument(settingsFile);
            // The document root is deserialized through the registry and cast; a root of any other
            // class raises ClassCastException, handled as a corrupt file below.
            preferences = (GlobalPreferences) XmlFiles.serialize(document, createConfig(), XmlErrorReporter.getInstance());
        }
        catch (ClassCastException ex)
        {
            FileErrors.quarantineCorrupt(ex, settingsFile, logger, set);
        }
        catch (CvsException4 ex)
        {
            FileErrors.quarantineCorrupt(ex, settingsFile, logger, set);
        }
        catch (DocumentFormatException ex)
        {
            FileErrors.quarantineCorrupt(ex, settingsFile, logger, set);
        }
        catch (FileNotFoundException ex)
        {
            // A missing file is only reported and not quarantined, since there is nothing to
            // rename.
            FileErrors.reportMissingFile(ex, settingsFile, logger);
        }
        // Callers never receive null; every handled failure ends in a fresh instance with all
        // defaults.
        return preferences != null ? preferences : new GlobalPreferences();
    }

    /**
     * The names of all classes stored in preferences.xml.
     */
    public static CreatorRegistry createConfig()
    {
        // A new registry is built on every call, and load and save each call this, so files keep
        // round-tripping only while every name below maps to the same class on both sides.
        final CreatorRegistry registry = new CreatorRegistry();
        // The root name "Preferences" must match the element name passed to parseDocument in save.
        registry.registerWithClass("Preferences", GlobalPreferences.class, new ConfigPanelFactory());
        registry.registerWithClass("ActionSettings", AppSettings.class, new AppSettingsViewFactory());
        registry.registerWithClass("AddSettings", KeywordSubstitutionSettings.class, new KeywordSubstitutionViewFactory());
        registry.registerWithClass("CheckoutSettings", DirectoryPreferences.class, new DirectoryPreferencesFactory());
        registry.registerWithClass("CommitSettings", CommitMessageSettings.class, new CommitMessageSettingsFactory());
        registry.registerWithClass("CompareSettings", FileComparatorRegistry.class, new ComparatorRegistryProvider());
        registry.registerWithClass("FileComparator", ComparatorEntry.class, new ComparatorEntryProvider());
        // Groups that supply their own registries are merged in here rather than registered name
        // by name, so their element names are defined in those classes.
        registry.mergeFrom(ConflictSolverSettings.createFactory());
        registry.registerWithClass("ChangeReportSettings", ChangeReportSettings.class, new ViewOptionsViewFactory());
        registry.registerWithClass("ExportBackupSettings", ExportBackupSettings.class, new ExportBackupSettingsFactory());
        registry.registerWithClass("RefreshSettings", ViewPreferences.class, new StreamCodecFactory());
        registry.registerWithClass("RemoteStateSettings", RemoteStateSettings.class, new CodecFactory());
        registry.registerWithClass("UserManagerSettings", RepositoryPathsOption.class, new RepositoryPathsViewFactory());
        registry.registerWithClass("UiSettings", Preferences.class, new PreferencesViewFactory());
        registry.mergeFrom(TableSettings.createSerializer());
        registry.registerWithClass("DefaultProjectSettings", ProjectSettings.class, new StatusProviderFactory());
        registry.mergeFrom(TextSettings.createRegistry());
        registry.mergeFrom(DirectoryCommandHandler.createCommandRegistry());
        registry.mergeFrom(PluginRegistryFactory.createRegistry());
        registry.registerWithClass("ConnectionSettings", ConnectionOptions.class, new ConnectionOptionsFactory());
        registry.registerWithClass("ProxySettings", ConnectionSettings.class, new UpdateProviderFactory());
        registry.mergeFrom(UpdateSettings.createBeanDescriptor());
        registry.registerWithClass("WindowStates", WindowStates.class, new WindowStatesViewFactory());
        registry.registerWithClass("WindowBounds", WindowBounds.class, new WindowBoundsViewFactory());
        registry.registerWithClass("WindowLayout", LayoutSettings.class, new LayoutSettingsFactory());
        registry.registerWithClass("TipOfTheDaySettings", WindowState.class, new WindowStateViewFactory());
        return registry;
    }

    /**
     * Failures are logged and not rethrown.
     */
    public void save()
    {
        try
        {
            // Serializes this object through saveState under the root name registered for
            // GlobalPreferences.
            final QpHolder document = XmlFiles.parseDocument(this, "Preferences", createConfig());
            XmlFiles.saveDocument(document, settingsFile, "UTF-8");
        }
        catch (IOException ex)
        {
            // Errors are only logged, so the caller cannot tell whether the file was written.
            Preconditions.logError("Exception occurred", ex);
        }
        catch (CvsException4 ex)
        {
            Preconditions.logError("Exception occurred", ex);
        }
    }

    public AppSettings getActionSettings()
    {
        if (actionSettings == null)
            actionSettings = new AppSettings();
        return actionSettings;
    }

    public Preferences getUiSettings()
    {
        if (uiSettings == null)
            uiSettings = new Preferences();
        return uiSettings;
    }

    /**
     * The settings new projects start from.
     */
    public ProjectSettings getDefaultProjectSettings()
    {
        if (defaultProjectSettings == null)
            defaultProjectSettings = new ProjectSettings();
        return defaultProjectSettings;
    }

    public MergeSettings getDefaultTextView()
    {
        if (defaultTextView == null)
            defaultTextView = new MergeSettings();
        return defaultTextView;
    }

    public TextSettings getGlobalTextComponent()
    {
        if (globalTextComponent == null)
            globalTextComponent = new TextSettings();
        return globalTextComponent;
    }

    public DirectoryCommandHandler getDirectoryCommand()
    {
        if (directoryCommand == null)
            directoryCommand = new DirectoryCommandHandler();
        return directoryCommand;
    }

    public FileOpenerRegistry getEditors()
    {
        return editors;
    }

    public ConnectionOptions getConnectionSettings()
    {
        if (connectionSettings == null)
            connectionSettings = new ConnectionOptions();
        return connectionSettings;
    }

    public UpdateSettings getUpdateSettings()
    {
        if (updateSettings == null)
            updateSettings = new UpdateSettings();
        return updateSettings;
    }

    public WindowStates getWindowBounds()
    {
        if (windowBounds == null)
            windowBounds = new WindowStates();
        return windowBounds;
    }

    public WindowState getTipOfTheDaySettings()
    {
        if (tipOfTheDaySettings == null)
            tipOfTheDaySettings = new WindowState();
        return tipOfTheDaySettings;
    }

    public StartupAction getStartupAction()
    {
        return startupAction;
    }

    /**
     * Expects a non-null action, since saveState and restoreState both call getId on the stored
     * value.
     */
    public void setShowMode(StartupAction startupAction)
    {
        this.startupAction = startupAction;
    }

    /**
     * Whether projects whose directory no longer exists are offered for removal at startup.
     */
    public boolean isRemoveObsoleteProjects()
    {
        return removeObsoleteProjects;
    }

    public void setRemoveObsoleteProjects(boolean removeObsoleteProjects)
    {
        this.removeObsoleteProjects = removeObsoleteProjects;
    }

    public void saveState(SettingsWriter writer)
    {
        // Each group is written through its getter, so a group never loaded or requested is
        // written with its defaults rather than left out.
        writer.writeObject("actionSettings", getActionSettings());
        writer.writeObject("uiSettings", getUiSettings());
        writer.writeObject("defaultProjectSettings", getDefaultProjectSettings());
        // The key differs from the field name; restoreState reads the same key, and the two must
        // change together.
        writer.writeObject("defaultTextViewSettings", getDefaultTextView());
        writer.writeObject("textSettings", getGlobalTextComponent());
        writer.writeObject("directoryCommand", getDirectoryCommand());
        // The editors write their own entries to the same writer between the other groups,
        // mirroring the restore order.
        editors.saveState(writer);
        writer.writeObject("connectionSettings", getConnectionSettings());
        writer.writeObject("updateSettings", getUpdateSettings());
        // Stored under "windowStates" although the field is windowBounds; restoreState uses the
        // same key.
        writer.writeObject("windowStates", getWindowBounds());
        writer.writeObject("tipOfTheDaySettings", getTipOfTheDaySettings());
        // The startup action is kept as its integer id and turned back into a StartupAction by
        // fromId on restore.
        writer.writeInt("startupAction", startupAction.getId());
        writer.writeBoolean("removeObsoleteProjects", removeObsoleteProjects);
    }

    /**
     * A missing group is left null, so its getter creates the defaults.
     */
    public void restoreState(SafePropertyReader reader) throws CvsException4
    {
        // A null default leaves the field null when the key is absent, so the matching getter
        // later creates the defaults.
        actionSettings = (AppSettings) reader.getObject("actionSettings", null);
        uiSettings = (Preferences) reader.getObject("uiSettings", null);
        defaultProjectSettings = (ProjectSettings) reader.getObject("defaultProjectSettings", null);
        defaultTextView = (MergeSettings) reader.getObject("defaultTextViewSettings", null);
        globalTextComponent = (TextSettings) reader.getObject("textSettings", null);
        directoryCommand = (DirectoryCommandHandler) reader.getObject("directoryCommand", null);
        // Restored in place at the same position saveState wrote it.
        editors.restoreState(reader);
        connectionSettings = (ConnectionOptions) reader.getObject("connectionSettings", null);
        updateSettings = (UpdateSettings) reader.getObject("updateSettings", null);
        windowBounds = (WindowStates) reader.getObject("windowStates", null);
        tipOfTheDaySettings = (WindowState) reader.getObject("tipOfTheDaySettings", null);
        // The current value, SHOW_WELCOME on a fresh instance, supplies the default id, so a file
        // without this key keeps that value.
        startupAction = StartupAction.fromId(reader.getInt("startupAction", startupAction.getId()));
        // An absent key keeps the current value, true on a fresh instance.
        removeObsoleteProjects = reader.getBoolean("removeObsoleteProjects", removeObsoleteProjects);
    }
}
