/*
 * Resolves entries by delegating to TreeTablePanel.filterRows with the panel given at
 * construction.
 */
package calmelio;

import java.util.List;

final class ChildLister implements EntryResolver {
   private TreeTablePanel owner;

   ChildLister(final TreeTablePanel panel) {
      owner  = panel;
   }

   public final List resolve( final IconFactory descriptor) {
      return TreeTablePanel.filterRows(owner, descriptor);
   }
}
