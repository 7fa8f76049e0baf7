/*
 * Runnable that scrolls a GraphScrollPanel so that a point, converted through the panel's zoom and
 * shifted by fixed offsets, becomes the top-left of the visible area.
 */
package calmelio;

import java.awt.Point;
import java.awt.Rectangle;

final class ScrollToPointTask implements Runnable {

   private GraphScrollPanel  owner;
   private Point             point;
   private int               xOffset;
   private int               yOffset;

   ScrollToPointTask(GraphScrollPanel panel, Point p, int x, int y) {
      owner = panel;
      point = p;
      xOffset = x;
      yOffset = y;
   }

   @Override
   public final void run() {
      final Rectangle visibleRect = owner.getVisibleRect();
      final Point p = owner.zoom.toZoomed(point);
      // For example, zoomed point (50,80) with offsets (20,100) gives (30,0), because both
      // coordinates are clamped at zero so the target never starts left of or above the origin.
      final int x = Math.max(0, p.x - xOffset);
      final int y = Math.max(0, p.y - yOffset);
      // The target keeps the current visible width and height, so only the position changes.
      owner.scrollRectToVisible(new Rectangle(x, y, visibleRect.width,
         visibleRect.height));
   }
}
