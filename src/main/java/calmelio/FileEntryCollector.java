/*
 * Commit filter that skips directory entries and, for each file entry, refreshes it and sends its
 * path and located local file to the sink.
 */
package calmelio;

import java.io.File;

final class FileEntryCollector implements CommitFilter {
  private final FileSink sink;

  public FileEntryCollector(FileSink sink) {
    this.sink = sink;
  }

  public final boolean accepts(EntryLine entry) {
    return !entry.isDirectory();
  }

  public final boolean acceptsFile(RemoteFilePath path, EntryLine entry, LocalFileLocator locator) {
    entry.refresh();
    File file = locator.locate(path);
    sink.accept(new ProjectFile(path, file));
    return true;
  }
}
