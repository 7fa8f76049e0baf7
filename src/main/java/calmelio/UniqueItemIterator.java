package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>Supplies the directories of a node that are not yet known to the selection's resolver
 * and registers them there. Ignored directories are emptied and skipped.</p>
 */
final class UniqueItemIterator implements EdtComputation {

  private WorkingDirectoryNode sourceItems;
  private FileSelection filter;

  UniqueItemIterator(FileSelection filter, WorkingDirectoryNode items) {
    this.filter = filter;
    sourceItems = items;
  }

  /**
   * Each returned directory is registered with the resolver, so a later call returns only
   * directories not yet known.
   */
  public final Object getValue() {
    final List filesToCommit = new ArrayList();
    for (Iterator i = sourceItems.getDirectories().iterator(); i.hasNext();) {
      WorkingDirectoryNode directory = (WorkingDirectoryNode)i.next();
      if (directory.getState() == DirectoryState.IGNORED) {
        // Ignored directories are emptied in place and never returned.
        directory.getMutableFiles().clear();
        directory.getMutableChildren().clear();
        continue;
      }
      if (!FileSelection.getResolver(this.filter).contains(directory)) {
        filesToCommit.add(directory);
        FileSelection.getResolver(this.filter).forEntry(directory);
      }
    }
    return filesToCommit;
  }
}
