/*
 * CVS status command over a set of remote paths. execute first collects the local state of those
 * paths. It then runs the request through the processor, with progress split in half between the
 * dirty-file counter and the examining phase. The second file sink is registered only for that
 * run. describe renders the command line.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

public final class StatusCommand extends CvsCommand
{

    public static StatusCommand of(RemotePath remotepath)
    {
        return new StatusCommand(Collections.singleton(remotepath));
    }

    public static StatusCommand of(Collection collection)
    {
        return new StatusCommand(collection);
    }

    private StatusCommand(Collection collection1)
    {
        // Set only here and never cleared, so every instance is recursive and describe never adds
        // "-l".
        recursive = true;
        files = collection1;
    }

    public final boolean execute(CvsRequestProcessor cvsrequestprocessor, FileSink filesink, FileSink filesink1, AppContext appcontext, ValueListener valuelistener)
        throws ClientException
    {
        NodeVisitor directorynode;
        try
        {
            directorynode = UpdateCollector.collectChanges(files, recursive, appcontext);
        }
        catch(IOException ioexception)
        {
            // An I/O failure while collecting changes is rethrown as CommandIOException before any
            // progress or listener setup.
            throw new CommandIOException(ioexception);
        }
        ScaledProgressListener scaledprogresslistener = new ScaledProgressListener(valuelistener, 0.0D, 0.5D);
        DirtyFileCounter dirtyfilecounter = new DirtyFileCounter(scaledprogresslistener, directorynode);
        ChangeSource changesource = FileEventHandler.create(": Examining ", ProgressTracker.collectResponses(directorynode), new ScaledProgressListener(valuelistener, 0.5D, 1.0D));
        changesource.addListener(filesink1);
        try
        {
            return cvsrequestprocessor.execute(new RepositoryFilesArgument(directorynode, files), dirtyfilecounter, appcontext, getState());
        }
        finally
        {
            // Removed in finally so the sink stops getting events whether execute returns or
            // throws.
            changesource.removeListener(filesink1);
        }
    }

    public final String describe()
    {
        StringBuffer stringbuffer = new StringBuffer("status ");
        if(!recursive)
            stringbuffer.append("-l ");
        CommandTextUtils.appendNames(files, stringbuffer);
        return stringbuffer.toString();
    }

    private final Collection files;
    private boolean recursive;
}
