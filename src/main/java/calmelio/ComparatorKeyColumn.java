/*
 * Renders each comparator entry in a text-only table column as the entry's pattern string.
 */
package calmelio;

final class ComparatorKeyColumn 
extends TextOnlyColumn {

  ComparatorKeyColumn( FileComparatorPanel c, String heading ) {
    super( heading );
  }
  
  
  protected final String formatValue( final Object item ) {
    ComparatorEntry entry;
    String key = ( entry = ( ComparatorEntry )item ).getPattern();
    return key;
  }

}
