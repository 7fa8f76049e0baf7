/*
 * Wraps each path a commit walk offers, with its local file, in a ProjectFile for the sink, and
 * reports whether the entry is a plain file.
 */
package calmelio;

import java.io.File;

//
// A commit filter that passes every visited file to a sink.
//
final class ProjectFileCollector implements CommitFilter {

    private final FileSink sink;

    public ProjectFileCollector(FileSink sink) {
        this.sink = sink;
    }

    public boolean accepts(EntryLine entry) {
        return entry.isDirectory();
    }

    public boolean acceptsFile(RemoteFilePath path, EntryLine entry, LocalFileLocator locator) {

        boolean isFile = !entry.isDirectory();
        final File file = locator.locate(path);

        // The sink is fed before the result is returned, so directory entries reach it as well as
        // files.
        sink.accept(new ProjectFile(path, file));

        return isFile;
    }
}
