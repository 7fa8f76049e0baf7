/*
 * Renders a comparator entry as table text: external entries show the command from their spec, and
 * built-in entries show a fixed label.
 */
package calmelio;

final class ComparatorDescriptionColumn 
extends TextOnlyColumn {

  ComparatorDescriptionColumn( FileComparatorPanel c, String heading ) {
    super( heading );
  }
  
  
  protected final String formatValue( final Object item ) {
    ComparatorEntry entry;
    if ( ( entry = ( ComparatorEntry )item ).isExternal() ) {
      String description = entry.getSpec().getCommand();
      return description;
    } else {
      return "< Built-in text file comparator >";
    }
  }
  
}
