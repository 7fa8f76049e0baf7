package calmelio;

import javax.swing.JTree;

/**
 * Gives a tree without a fixed row height the height that its node renderer measured, once the
 * tree has finished asking the renderer for its rows.
 */
final class RowHeightSetter implements Runnable
{
   private final TreeNodeRenderer renderer;
   private final JTree tree;
   private final int rowHeight;

   RowHeightSetter( final TreeNodeRenderer renderer, final JTree tree, final int rowHeight )
   {
      this.renderer = renderer;
      this.tree = tree;
      this.rowHeight = rowHeight;
   }

   public final void run()
   {
      // Skipped when the tree got a fixed height or another renderer in the meantime.
      if( ( tree.getRowHeight() <= 0 ) && ( tree.getCellRenderer() == renderer ) ) {
         tree.setRowHeight( rowHeight );
      }
   }
}
