package calmelio;

import java.io.IOException;

/**
 * Runs a vendor import, then records the path under Command2.ROOT in the command context's log.
 */
public final class ImportKeyword extends Command
{
    private final String path;
    
    public ImportKeyword(String path) {
        Preconditions2.checkNotNull((Object) path);
        this.path = path;
    }
    
    public final boolean execute(
        Context context, Arguments args, Arguments execStub, AppContext commandContext,
        Monitor progressListener) throws ClientException 
    {
        // If the import fails, this returns false and nothing is logged.
        if (!context.execute(new VendorImportCommand(this),
            NoOpListener6.getInstance(), commandContext, getState()))
            return false;

        try {
            final String path = this.path;
            commandContext.getLogger().addEntry(
                Command2.ROOT, path, commandContext.getWorkspace());
        } catch (IOException ioEx) {
            // Wrapped because execute declares only ClientException.
            throw new CommandIOException(ioEx);
        }

        return true;
    }

    public final String describe()
    {
        return "import " + path;
    }


    /**
     * Static accessor for the path of a given command.
     */
    static String getPath(ImportKeyword command)
    {
        return command.path;
    }
}
