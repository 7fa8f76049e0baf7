package calmelio;

/**
 * Registry of the settings file types.
 */
public final class SettingsRegistry extends CreatorRegistry
{
    /**
     * Created once in the static initializer below and shared through getInstance.
     */
    private static final SettingsRegistry INSTANCE;

    public static SettingsRegistry getInstance()
    {
        return INSTANCE;
    }

    static {
        INSTANCE = new SettingsRegistry();
    }

    /**
     * The constructor is private, so INSTANCE is the only registry.
     */
    private SettingsRegistry()
    {
        // The find-object configuration is merged in before the per-file-type registrations below.
        mergeFrom(FindObjectSettings.createConfiguration());

        // Each line maps the name stored for a settings file to its class and the factory that
        // creates it.
        register("ActionSettings", ActionSettings.class, new ViewFactory4(this));
        register("CommitSettings", CommitSettings.class, new BrowserViewFactory(this));
        register("CompareRepositoryFilesSettings", CompareRepositoryFilesSettings.class, new TagViewFactory(this));
        register("EditSettings", EditSettings.class, new LogViewFactory2(this));
        register("ListRepositoryFilesSettings", ListRepositoryFilesSettings.class, new ModuleViewFactory(this));
        register("LogSettings", LogSettings.class, new FxFactory(this));
        register("Project", Project.class, new SimpleFactory(this));
        register("Projects", Projects.class, new CompareViewFactory(this));
        register("ProjectSettings", ProjectSettings.class, new AnnotateViewFactory(this));
        register("ProjectUISettings", ProjectUiSettings.class, new ProjectUiSettingsFactory(this));
        register("ShowTransactionSettings", ShowTransactionSettings.class, new TransactionSettingsFactory(this));
        register("UpdateSettings", UpdateSettings.class, new UpdateSettingsFactory(this));

        // Change-set types are added after the fixed list and before the table serializer.
        ChangeSetStore.registerTypes(this);

        mergeFrom(TableSettings.createSerializer());
        // names registered without a creator
        registerNameOnly("TableColumnSorting");
        registerNameOnly("ChangeSetUISettings");
    }
}
