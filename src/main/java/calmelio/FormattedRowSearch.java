/*
 * Type-ahead search over a file table that matches each row by the string the given formatter
 * makes of its label.
 */
package calmelio;

final class FormattedRowSearch extends TypeAheadSearch
{
   private Formatter formatter;

   FormattedRowSearch(final TreeTablePanel fbrowser,
                         final FileTable pTable,
                         final boolean isGraphics,
                         final Formatter pFormatter) {
      super( pTable, false );
      formatter = pFormatter;
   }

   protected final String getFilterText(final Object pLabel)
   {
      return formatter.format(pLabel);
   }
}
