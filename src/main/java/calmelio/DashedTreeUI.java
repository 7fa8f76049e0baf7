/*
 * Tree UI that replaces BasicTreeUI's connector lines with dashed ones and refuses to paint
 * oversized rows.
 */
package calmelio;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

/** a tree UI that renders with dashed lines. */
public final class DashedTreeUI extends BasicTreeUI
{
   public static ComponentUI createUI(JComponent c)
   {
      return new DashedTreeUI();
   }

   @Override
   protected final void paintVerticalLine(Graphics g, JComponent c, int x, int top,
      int bottom)
   {
      // Shifts the dashed line one pixel right of the x the basic UI computed.
      drawDashedVerticalLine(g, x + 1, top, bottom);
   }

   @Override
   protected final void paintHorizontalLine(Graphics g, JComponent c, int y,
      int left, int right)
   {
      // The horizontal dash starts one pixel after the given left edge.
      drawDashedHorizontalLine(g, y, left + 1, right);
   }

   @Override
   protected final void paintRow(Graphics g, Rectangle clipBounds, Insets insets,
      Rectangle bounds, TreePath path, int row, boolean isExpanded,
       boolean hasBeenExpanded, boolean isLeaf)
   {
      // A row taller than 500 pixels throws AppRuntimeException before anything is painted for it.
      if (bounds.height > 500)
        throw new AppRuntimeException();
      super.paintRow(g, clipBounds, insets, bounds, path, row, isExpanded, hasBeenExpanded, isLeaf);
   }
}
