package calmelio;

import javax.swing.Icon;

/**
 * Name column of the transaction change report, with an icon telling whether the file was added,
 * removed or modified.
 */
final class TransactionNameColumn extends NameComparator
{
   public TransactionNameColumn()
   {
      super( new CommandFactory() );
   }

   /**
    * The node must be a TagRange.
    */
   protected final Icon getIcon2( final Object node )
   {
      final TagRange range = (TagRange)node;
      if( range.getLowTag() == null )
         return StatusIcons.iconAdded;
      else if( range.getHighTag() == null )
         return StatusIcons.iconRemoved;
      else
         return StatusIcons.iconModified;
   }
}
