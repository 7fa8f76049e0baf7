package calmelio;

import java.io.File;

final class FileEventForwarder
        implements ResultCallback
{

    FileEventForwarder(FileWatcher filewatcher, StringFilter stringfilter2)
    {
        filewatcher_owner = filewatcher;
        stringfilter = stringfilter2;
    }

    /**
     * Paths the filter accepts are dropped, so the filter acts as an exclude list. Events for
     * which the registry holds no change set are ignored.
     */
    public final void handle(FileEvent fileevent)
    {
        File file = fileevent.getFile();
        String s = file.getAbsolutePath();
        if(stringfilter.accepts(s))
            return;
        FileEntryRegistry filemonitorbase = FileWatcher.registryOf(filewatcher_owner);
        ChangeSet changeset = filemonitorbase.findEntry(file);
        if(changeset != null)
            changeset.recordChange(fileevent);
    }

    private FileWatcher filewatcher_owner;
    private StringFilter stringfilter;
}
