/*
 * Row action that registers itself with its table during construction and reports a revision
 * string for each row.
 */
package calmelio;

final class LabelledRow extends AbstractRowAction
{
   public LabelledRow( final ItemBrowser pTable,
                       final RowHandler pModel )
   {
      super( pTable, pModel );
      pTable.addRowAction( this );
   }

   protected final String getRowValue( final WrappedResourceHolder pRow )
   {
      // A listed file (List Repository Files) has its one revision.
      if( pRow instanceof PathNodeEntry )
         return ((PathNodeEntry)pRow).getRevision();
      // Any row that is not a PathNodeEntry must be a NamedRevisionSpec; its name is used, or its
      // alias when the name is null.
      final NamedRevisionSpec e = (NamedRevisionSpec)pRow;
      return (e.getName() != null? e.getName() : e.getAlias() );
   }
}
