/*
 * Runnable holding a panel and a rectangle; when run, it calls scrollToRect on the panel with the
 * rectangle given at construction.
 */
package calmelio;

import java.awt.Rectangle;

final class RectangleScrollTask implements Runnable
{
   private GraphScrollPanel owner;
   private Rectangle rectangle;

   RectangleScrollTask(GraphScrollPanel panel, Rectangle r)
   {
       owner = panel;
       rectangle = r;
   }

   public final void run() { owner.scrollToRect(rectangle); }
}
