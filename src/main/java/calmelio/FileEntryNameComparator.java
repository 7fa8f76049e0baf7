/*
 * Compares a local File, the first argument, with an EntryLine, the second, by case-folded name;
 * the FilePathComparator given to the package constructor is ignored.
 */
package calmelio;

import java.io.File;

final class FileEntryNameComparator implements Comparer
{
  private FileEntryNameComparator()
  {
    super();
  }

  public int compare(Object one, Object two)
  {
    File            left;
    EntryLine        right;
    
    left  = (File)one;
    right   = (EntryLine)two;
    
    return (CaseFolding.compare(left.getName(), right.getName()));
  }

  FileEntryNameComparator(FilePathComparator comparator)
  {
    this();
  }
}
