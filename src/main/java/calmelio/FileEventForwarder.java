package calmelio;

import java.io.File;

final class FileEventForwarder
        implements ResultCallback
{

    FileEventForwarder(FileWatcher filewatcher, StringFilter2 stringfilter2)
    {
        filewatcher_owner = filewatcher;
        stringfilter = stringfilter2;
    }

    /**
     * Paths the filter accepts are dropped, so the filter acts as an exclude list. Events for
     * which register returns no change set are ignored.
     */
    public final void handle(FileEvent fileevent)
    {
        File file = fileevent.getFile();
        String s = file.getAbsolutePath();
        if(stringfilter.accept(s))
            return;
        FileWatcher filewatcher = filewatcher_owner;
        FileMonitorBase filemonitorbase = FileWatcher.registryOf(filewatcher);
        ChangeSet changeset = filemonitorbase.register(file);
        if(changeset != null)
            changeset.recordChange(fileevent);
    }

    private FileWatcher filewatcher_owner;
    private StringFilter2 stringfilter;
}
