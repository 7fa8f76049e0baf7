/*
 * Chooses a status icon for a NamedRevisionSpec row from its ChangeStatus.
 */
package calmelio;

import javax.swing.Icon;

final class StatusIconRenderer extends NameComparator
{
   public StatusIconRenderer()
   {
      super( new CommandFactory() );
   }

   protected final Icon getIcon2( final Object node )
   {
      final NamedRevisionSpec status = (NamedRevisionSpec)node;

      final ChangeStatus e = status.getSpec();
      // Statuses are compared by identity; anything other than unchanged, added or removed, null
      // included, gets the modified icon.
      if( e == ChangeStatus.UNCHANGED )
         return StatusIcons.iconUnchanged;
      else if( e == ChangeStatus.ADDED )
         return StatusIcons.iconAdded;
      else if( e == ChangeStatus.REMOVED )
         return StatusIcons.iconRemoved;
      else
         return StatusIcons.iconModified;
   }
}
