/*
 * Turns the owner's filtering on or off as the lead selection of a tree moves.
 */
package calmelio;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

final class TreeSelectionRefreshListener implements TreeSelectionListener {
   private TreeTablePanel owner;

   TreeSelectionRefreshListener(final TreeTablePanel pTable) {
      owner  = pTable;
   }

   public final void 
   valueChanged(final TreeSelectionEvent pEvent) {
      final TreePath lOldPath = pEvent.getOldLeadSelectionPath();
      final TreePath lNewPath = pEvent.getNewLeadSelectionPath();
      boolean lNewFiltered;
      // Filtering stays off only when the old lead lies at or below the new one, for example
      // moving from /a/b up to /a. Moving from /a down to /a/b, to an unrelated path, or from or
      // to no lead turns it on.
      if ((lOldPath == null) || (lNewPath == null)) {
         lNewFiltered = true;
      } else {
         lNewFiltered = !lNewPath.isDescendant(lOldPath);
      }
      owner.setFiltered(lNewFiltered);
   }
}
