/*
 * Turns each result path into a ProjectFile that pairs the remote path with the local file from
 * the locator, and passes it to the dispatcher. The entry argument is unused. addListener and
 * removeListener register this object on, or remove it from, a given FileSink.
 */
package calmelio;

import java.io.File;

/**
 * Result handler that resolves each path to a file and forwards it to a file sink.
 */
public class FileEventListener implements ResultHandler, ChangeSource
{
    private final FileSink dispatcher;
    private final LocalFileLocator fileResolver;

    public FileEventListener(FileSink dispatcher, LocalFileLocator helper)
    {
        ValidationChecks.checkNotNull(dispatcher);
        ValidationChecks.checkNotNull(helper);

        this.dispatcher = dispatcher;
        this.fileResolver = helper;
    }

    public final void addListener(FileSink fh)
    {
        fh.addListener(this);
    }

    public final void removeListener(FileSink fh)
    {
        fh.removeListener(this);
    }

    public void handleResult(RemoteFilePath path, EntryLine entry)
    {
        final File file = fileResolver.locate(path);
        final ProjectFile e = new ProjectFile(path, file);
        dispatcher.accept(e);
    }
}
