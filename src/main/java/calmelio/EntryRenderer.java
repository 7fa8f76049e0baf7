/*
 * Table column for file entries. It shows each entry's file name with one of two file icons,
 * chosen by whether the entry is binary, and sorts rows by name.
 */
package calmelio;

import javax.swing.Icon;

/**
 * Table column showing the {@link FileEntryInfo#getFileName() name} of files.
 */
final
class EntryRenderer extends ColumnIconComparator {

  public EntryRenderer() {
    super( DialogText.getTableNameHeader() );
  }


  protected Icon getIcon2( Object value ) {
    FileEntryInfo entry;
    // A null cell value gets no icon.
    if ( ( entry = (FileEntryInfo)value ) == null ) return null;
    if ( entry.isBinary() ) return Icons.getFilesAltIcon();
    return Icons.getFilesIcon();
  }


  protected String formatValue( Object value ) {
    return ( (FileEntryInfo)value ).getFileName();
  }


  public int compare( Object first, Object second, boolean ascending ) {
    FileEntryInfo entry = (FileEntryInfo)first;
    FileEntryInfo other = (FileEntryInfo)second;
    // Compares the two names through CaseFolding, then lets applyDirection adjust the result for
    // the requested direction.
    return Comparisons.applyDirection( CaseFolding.compare(
        entry.getFileName(), other.getFileName() ), ascending );
  }
}
