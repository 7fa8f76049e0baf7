package calmelio;

import java.io.File;

/**
 * An entry callback that adds the local file of each entry
 * to the pending files of the target.
 */
final class CollectingCallback implements EntryLineProcessor
{
    private LocalFileLocator pathResolver;
    private LogParser target;

    CollectingCallback(LogParser target, LocalFileLocator pathResolver)
    {
        this.target = target;
        this.pathResolver = pathResolver;
    }


// Implementation of the entry callback interface

    public final void process(RemoteFilePath file,
            EntryLine status, boolean exists)
    {
        // The file is added whatever its status or existence flag.
        File localFile = this.pathResolver.locate(file);
        LogParser.getPendingFiles(this.target).add(localFile);
    }
}
