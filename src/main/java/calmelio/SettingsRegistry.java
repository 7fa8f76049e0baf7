/*
 * Eagerly created singleton registry that maps the type names found in saved settings to classes
 * and their creators. The constructor first merges the FindObjectSettings configuration, then
 * registers a fixed list of names, each with a class and a factory. After that it lets
 * ChangeSetStore add its own types, merges the TableSettings serializer and finally adds two names
 * that have no creator.
 */
package calmelio;

/**
 * Registry of the settings file types.
 */
public final class SettingsRegistry extends CreatorRegistry
{
    private static final SettingsRegistry INSTANCE;

    public static SettingsRegistry getInstance()
    {
        return INSTANCE;
    }

    static {
        // INSTANCE is assigned only after the constructor returns, so a getInstance call from code
        // the constructor runs yields null.
        INSTANCE = new SettingsRegistry();
    }

    private SettingsRegistry()
    {
        mergeFrom(FindObjectSettings.createConfiguration());

        // Each factory receives this registry while it is still being filled.
        registerWithClass("ActionSettings", SettingsHolder.class, new ActionSettingsFactory(this));
        registerWithClass("CommitSettings", RefreshOptions.class, new BrowserViewFactory(this));
        registerWithClass("CompareRepositoryFilesSettings", SettingHolder.class, new TagViewFactory(this));
        registerWithClass("EditSettings", RefreshSettings.class, new RefreshSettingsFactory(this));
        registerWithClass("ListRepositoryFilesSettings", ListRepositoryFilesSettings.class, new ModuleViewFactory(this));
        registerWithClass("LogSettings", TagOptions.class, new TagOptionsFactory(this));
        registerWithClass("Project", RepositoryRoot.class, new SimpleFactory(this));
        registerWithClass("Projects", ProjectList.class, new CompareViewFactory(this));
        registerWithClass("ProjectSettings", ProjectSettings.class, new AnnotateViewFactory(this));
        registerWithClass("ProjectUISettings", MainFrameSettings.class, new ProjectUiSettingsFactory(this));
        registerWithClass("ShowTransactionSettings", ExpirySettings.class, new TransactionSettingsFactory(this));
        registerWithClass("UpdateSettings", SyncOptions.class, new UpdateSettingsFactory(this));

        ChangeSetStore.registerTypes(this);

        mergeFrom(TableSettings.createSerializer());
        // names registered without a creator
        registerNameOnly("TableColumnSorting");
        registerNameOnly("ChangeSetUISettings");
    }
}
