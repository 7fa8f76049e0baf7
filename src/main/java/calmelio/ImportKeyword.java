/*
 * Wraps one path in a command whose execute returns false if the vendor import fails, and true
 * once the path has been recorded; describe renders it as "import " followed by the path.
 */
package calmelio;

import java.io.IOException;

/**
 * Runs a vendor import, then records the path under the root directory in the command context's log.
 */
public final class ImportKeyword extends CvsCommand
{
    private final String path;
    
    public ImportKeyword(String path) {
        ValidationChecks.checkNotNull((Object) path);
        this.path = path;
    }
    
    public final boolean execute(
        CvsRequestProcessor context, FileSink args, FileSink execStub, AppContext commandContext,
        ValueListener progressListener) throws ClientException 
    {
        // On a failed import the method returns before logging, so a path is recorded only after
        // an import that succeeded.
        if (!context.execute(new VendorImportCommand(this),
            IgnoringEventHandler.getInstance(), commandContext, getState()))
            return false;

        try {
            final String path = this.path;
            commandContext.getLogger().createFile(
                RemotePath.ROOT, path, commandContext.getWorkspace());
        } catch (IOException ioEx) {
            // An IOException while recording is rethrown wrapped in CommandIOException, after the
            // import has already run.
            throw new CommandIOException(ioEx);
        }

        return true;
    }

    public final String describe()
    {
        return "import " + path;
    }


    static String getPath(ImportKeyword command)
    {
        return command.path;
    }
}
