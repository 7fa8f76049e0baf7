package calmelio;

/**
 * A factory providing fully initialized CreatorRegistry
 * instances to the application.
 */
public final class PluginRegistryFactory {
    /**
     * Every call returns a new registry with the "Editor" and "FileStarter" plugin kinds, each
     * with its own handler factory.
     */
    public static CreatorRegistry createRegistry() {
        final CreatorRegistry registry = new CreatorRegistry();
        registry.registerWithClass("Editor"
                , FileTypeSettings.class
                , new DefaultHandlerFactory());
        registry.registerWithClass("FileStarter"
                , ExternalTool.class
                , new AltHandlerFactory());
        return registry;
    }

    /**
     * Creation not supported (all-static).
     */
    private PluginRegistryFactory() {
    }
}
