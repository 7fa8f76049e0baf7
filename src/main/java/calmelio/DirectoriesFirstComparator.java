/*
 * Places every directory EntryLine before every file.
 */
package calmelio;

import java.util.Comparator;

/**
 * Comparator, putting all directories before files.
 */
final class DirectoriesFirstComparator implements Comparator {
  private DirectoriesFirstComparator() {
  }

  public final int compare(Object lhsEntryObject, Object rhsEntryObject) {
    EntryLine lhsEntry = (EntryLine)lhsEntryObject;
    EntryLine rhsEntry = (EntryLine)rhsEntryObject;
    boolean lhsIsdir = lhsEntry.isDirectory();
    boolean rhsIsdir = rhsEntry.isDirectory();
    // The entry kind decides the order only when exactly one side is a directory, so directory "z"
    // still comes before file "a"; within the same kind, names are compared with the
    // case-sensitive String.compareTo.
    if (lhsIsdir != rhsIsdir) {
      if (lhsIsdir) {
        return -1;
      }
      else {
        return 1;
      }
    }
    else {
      return lhsEntry.getName().compareTo(rhsEntry.getName());
    }
  }

  DirectoriesFirstComparator(DirectoriesFirstComparator emptyholder4) {
    this();
  }
}
