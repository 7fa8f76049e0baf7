/*
 * Opens a folder in the platform file browser through a configurable ExternalTool whose parameters
 * carry a directoryPath placeholder. The tool is built lazily with platform defaults and is stored
 * and reloaded through saveState and restoreState, while createCommandRegistry registers the
 * handler type under "DirectoryCommand" for creation by DirectoryCommandHandlerFactory.
 */
package calmelio;

import java.io.File;
import java.util.HashMap;

/**
 * Opens a directory with an external tool.
 */
public final class DirectoryCommandHandler implements Persistable
{
    public static final NamedLocation directoryPathParam = new NamedLocation("directoryPath", "Directory Path");
    private ExternalTool fileStarter;
    private static Class cachedClass;

    public static CreatorRegistry createCommandRegistry() {
		CreatorRegistry registry = new CreatorRegistry();
        Class componentType = DirectoryCommandHandler.cachedClass;
        if (componentType == null) {
            DirectoryCommandHandler[] array = new DirectoryCommandHandler[0];
            Class cls = array.getClass().getComponentType();

            componentType = cls;
            DirectoryCommandHandler.cachedClass = componentType;
        }
        registry.registerWithClass("DirectoryCommand", componentType, new DirectoryCommandHandlerFactory());
		return registry;
	}
    /**
     * Defaults are set only on Windows (Explorer) and macOS (/usr/bin/open); elsewhere the new
     * tool gets no command or parameters here.
     */
    public final ExternalTool getFileStarter() {
		if (this.fileStarter == null) {
            this.fileStarter = new ExternalTool();
            if (PlatformInfo.isWindows())
            {
                applyExplorerDefaults(this.fileStarter);
            }
            else if (PlatformInfo.isMacOs()) {
                this.fileStarter.setCommand("/usr/bin/open");
                this.fileStarter.setParameters("${directoryPath}");
            }
        }
        return this.fileStarter;
	}
    public final void openDirectory(File path, ResultHandler3 model) {
        // The root folder is passed to the action only when the path is a directory, yet the
        // placeholder always receives the absolute path, file or not.
        File rootDir;
        if (path.isDirectory()) {
            rootDir = path;
        }
        else {
            rootDir = null;
        }

        ExternalTool fileStarter = this.getFileStarter();

        HashMap params = new HashMap();
        directoryPathParam.putInto(path.getAbsolutePath(), params);

        FileTypeAction action = new FileTypeAction(fileStarter, params, "Opening Directory", rootDir, model);
        action.run();
    }
    private static void applyExplorerDefaults(ExternalTool tool) {
        tool.setCommand("explorer.exe");
        tool.setParameters("/e,${directoryPath}");
    }
    public final void saveState(SettingsWriter writer) {
        writer.writeObject("fileStarter", getFileStarter());
    }

    public final void restoreState(SafePropertyReader reader) throws CvsException4
    {
        // A missing entry leaves the tool null so getFileStarter rebuilds the defaults; a stored
        // tool set exactly to cmd.exe with "/c start cmd.exe" is switched to the Explorer
        // settings, and other stored tools are kept as saved.
        this.fileStarter = (ExternalTool) reader.getObject("fileStarter", null);
        if (this.fileStarter != null && "cmd.exe".equals(this.fileStarter.getCommand()) && "/c start cmd.exe".equals(this.fileStarter.getParameters()))
        {
            applyExplorerDefaults(this.fileStarter);
        }
    }
}
