/*
 * Renders a comparator entry as table text: external entries show the parameters from their spec,
 * and built-in entries show an empty string.
 */
package calmelio;

final class ComparatorNameColumn 
extends TextOnlyColumn {

  ComparatorNameColumn( FileComparatorPanel c, String heading ) {
    super( heading );
  }
  
  
  protected final String formatValue( final Object item ) {
    ComparatorEntry entry;
    if ( ( entry = ( ComparatorEntry )item ).isExternal() ) {
      String executable = entry.getSpec().getParameters();
      return executable;
    } else {
      return "";
    }
  }
  
}
