/*
 * Cuts icons out of one sheet image laid out as a grid of equal cells separated by a fixed gap.
 * getSpriteIcon returns a SubImageIcon over the shared sheet image, while createStaticIcon paints
 * that sub-image once into a new ARGB image of its own.
 */
package calmelio;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Gives access to a grid of icons in a single image. */

public final class SpriteSheet
{
   private final int cellHeight;
   private final int cellWidth;
   private final int gap;
   private final ImageIcon sheet;

   /**
    * Note the parameter order: cell height comes before cell width.
    */
   public SpriteSheet( final ImageIcon theSheet,
                       final int pCellHeight,
                       final int pCellWidth,
                       final int pGap )
   {
      super();
      sheet = theSheet;
      cellHeight = pCellHeight;
      cellWidth = pCellWidth;
      gap = pGap;
   }
   public final Icon createStaticIcon( final int pRow,
                                       final int pColumn )
   {
      final Icon lSpriteIcon = getSpriteIcon( pRow,
                                              pColumn );
      final BufferedImage lImage =
         new BufferedImage( lSpriteIcon.getIconWidth(),
                            lSpriteIcon.getIconHeight(),
                            BufferedImage.TYPE_INT_ARGB );
      final Graphics lGraphics2d = lImage.createGraphics();
      try {
         lSpriteIcon.paintIcon( null, lGraphics2d, 0, 0 );
      }
      finally {
         lGraphics2d.dispose();
      }
      return new ImageIcon( lImage );
   }

   public final Icon getSpriteIcon( final int pRow,
                                    final int pColumn )
   {
      // Each step skips one cell plus the gap; with 16-pixel cells and a gap of 1, column 2 starts
      // at x 34.
      final int x0 = (cellWidth+gap) * pColumn;
      final int y0 = (cellHeight+gap) * pRow;
      return new SubImageIcon( x0, y0,
                               cellWidth, cellHeight,
                               sheet.getImage() );
   }
}
