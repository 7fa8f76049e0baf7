/*
 * Keeps file and directory entries in the order they are added and replays them to visitors. The
 * first entry must be a directory. Each later directory becomes the current one, unless it has the
 * current one's path, in which case it is dropped. One visit passes directories and files to a
 * WorkingCopyVisitor; the other passes only files to an EntryLineProcessor.
 */
package calmelio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class OrderedEntryList implements NodeVisitor {

  private final List entries;

  private FsEntryRef currentDirectory;

  public OrderedEntryList() {
    super();
    entries = new ArrayList();
  }

  public final void visit(WorkingCopyVisitor visitor) throws IOException {
    ValidationChecks.checkNotNull(visitor);
    for (Iterator i = entries.iterator(); i.hasNext();) {
      final FsEntryRef next = (FsEntryRef)i.next();
      if (next.isDirectory()) {
        visitor.writeTo((RemotePath)next.getFsEntry());
      } else {
        visitor.visit((RemoteFilePath)next.getFsEntry()
            , next.getEntry(), next.isRecursive());
      }
    }
  }

  public final void visit(final EntryLineProcessor wrapper) throws IOException
  {
    ValidationChecks.checkNotNull(wrapper);
    for (Iterator i = entries.iterator(); i.hasNext();) {
      FsEntryRef next = (FsEntryRef)i.next();
      if (!( next.isDirectory() )) {
        wrapper.process((RemoteFilePath)next.getFsEntry()
            , next.getEntry(), next.isRecursive());
      }
    }
  }

  public final void addEntry(final FsEntryRef file) {
    if (currentDirectory == null) {
      ValidationChecks.checkTrue(file.isDirectory()
          , "The first cvsFile must be a directory.");
      this.currentDirectory = file;
    } else if (file.isDirectory()) {
      // a directory repeating the current one is not added again.
      if (this.currentDirectory.getFsEntry().getPath().equals(file.getFsEntry().getPath())) {
        return;
      }
      // Only an immediate repeat is dropped: for directories a, b, a the last a is added, since b
      // is then current.
      this.currentDirectory = file;
    }
    entries.add(file);
  }

}
