/*
 * Static helpers paint one-pixel borders into a caller's Graphics: a rectangle with diagonal cut
 * corners, the top-left or bottom-right halves of a beveled box, a fill matching that bevel
 * outline, and a two-colour frame. Straight runs go through PaintUtil's line and pixel helpers,
 * which draw in whatever colour the caller set beforehand. In the bevel and fill methods the
 * corner coordinates are inclusive, so a box from x 0 to x 10 is 11 pixels wide. Methods that
 * change the antialiasing hint, stroke or translation put it back in a finally block.
 */
package calmelio;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;

public final class BorderPainter
{
   /**
    * Straight edges start one pixel past the corner offset pRadius, leaving room for the diagonals
    * drawn below; corners (0,0) and (20,10) with radius 3 give a top run from x 4 with length
    * argument 13, and a top-left diagonal from (0,3) to (3,0).
    */
   public static void drawRoundCorners( Graphics2D pGraphics2D, int pTopLeftX, int pTopLeftY,
                                        int pBottomRightX, int pBottomRightY, int pRadius,
                                        boolean pLighterAbovescheme )
   {
      //
      //  Paint the straight part of the border:
      //
      PaintUtil.drawHLine( pGraphics2D, pTopLeftX + pRadius + 1, pTopLeftY,
                              pBottomRightX-pTopLeftX-pRadius*2-1 );  // Top
      PaintUtil.drawHLine( pGraphics2D, pTopLeftX + pRadius + 1, pBottomRightY,
                              pBottomRightX-pTopLeftX-pRadius*2-1 );  // Bottom
      PaintUtil.drawVLine( pGraphics2D, pTopLeftX, pTopLeftY + pRadius + 1,
                              pBottomRightY - pTopLeftY - pRadius*2 - 1 );  // Left

      PaintUtil.drawVLine( pGraphics2D, pBottomRightX, pTopLeftY + pRadius + 1,
                              pBottomRightY - pTopLeftY - pRadius*2 - 1 );  // Right

      //
      //  Paint the corner cutoffs. Use an anti-aliased line:
      //
      final Object lOldRenderingHint =
         pGraphics2D.getRenderingHint( RenderingHints.KEY_ANTIALIASING );
      final Stroke lOrignalStroke = pGraphics2D.getStroke();

      pGraphics2D.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
                                    RenderingHints.VALUE_ANTIALIAS_ON );

      // Butt caps add nothing beyond the end points, so the diagonals do not spill into the
      // straight runs.
      pGraphics2D.setStroke( new BasicStroke( 1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER ) );
      try {
         // Top left:
         pGraphics2D.drawLine( pTopLeftX,
                               pTopLeftY + pRadius,
                               pTopLeftX + pRadius,
                               pTopLeftY );

         // Bottom left:
         pGraphics2D.drawLine( pTopLeftX,
                               pBottomRightY - pRadius,
                               pTopLeftX + pRadius,
                               pBottomRightY );

         // Top right:
         pGraphics2D.drawLine( pBottomRightX,
                               pTopLeftY + pRadius,
                               pBottomRightX - pRadius,
                               pTopLeftY );

         // Bottom right:
         pGraphics2D.drawLine( pBottomRightX,
                               pBottomRightY - pRadius,
                               pBottomRightX - pRadius,
                               pBottomRightY );
      }
      finally {

         pGraphics2D.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
                                       lOldRenderingHint );
         pGraphics2D.setStroke( lOrignalStroke );
      }
   }

   /**
    * Draws the top and left edges plus the top-left diagonal of a beveled box; the straight runs
    * start at offset pRadius with length argument span-2*pRadius+1.
    */
   public static void drawBevelTopLeft( Graphics2D pGraphics2D,
                                        int pTopLeftX, int pTopLeftY,
                                        int pBottomRightX, int pBottomRightY,
                                        int pRadius )
   {
      PaintUtil.drawHLine( pGraphics2D, pTopLeftX + pRadius, pTopLeftY,
                              pBottomRightX-pTopLeftX-pRadius*2+1 );  // Top
      PaintUtil.drawVLine( pGraphics2D, pTopLeftX, pTopLeftY + pRadius,
                              pBottomRightY - pTopLeftY - pRadius*2 + 1 );  // Left

      // Pixels for i from 1 to pRadius-1 fill the gap between (x, y+pRadius) and (x+pRadius, y),
      // which the straight runs already cover; radius 3 at the origin adds (1,2) and (2,1), and a
      // radius of 1 or less adds none.
      for( int i = 1; i < pRadius; ++i ) {
         PaintUtil.drawPixel( pGraphics2D, pTopLeftX + i, pTopLeftY + pRadius - i );
      }
   }

   public static void drawBevelBottomRight( Graphics2D pGraphics2D,
                                            int pTopLeftX, int pTopLeftY,
                                            int pBottomRightX, int pBottomRightY,
                                            int pRadius )
   {
      PaintUtil.drawHLine( pGraphics2D, pTopLeftX + pRadius, pBottomRightY,
                              pBottomRightX-pTopLeftX-pRadius*2+1 ); // Bottom
      PaintUtil.drawVLine( pGraphics2D, pBottomRightX, pTopLeftY + pRadius,
                              pBottomRightY - pTopLeftY - pRadius*2 + 1 ); // Right

      // Walks from (bx-1, by-pRadius+1) to (bx-pRadius+1, by-1), again leaving the end points to
      // the straight runs.
      for( int i = 1; i < pRadius; ++i ) {
         PaintUtil.drawPixel( pGraphics2D, pBottomRightX-i, pBottomRightY - pRadius + i );
      }
   }

   /** Fill a rectangle completely excluding the corners cut off by the
       bevels drawn by drawBevelTopLeft and drawBevelBottomRight.
     */
   public static void fillBeveledBox( Graphics2D pGraphics2D,
                                      int pTopLeftX, int pTopLeftY,
                                      int pBottomRightX, int pBottomRightY,
                                      int pRadius )
   {
      // Full-width middle band; for (0,0) to (10,10) with radius 2 it covers x 0..10 and rows
      // 2..8.
      pGraphics2D.fillRect( pTopLeftX, pTopLeftY + pRadius,
                            pBottomRightX - pTopLeftX + 1,
                            pBottomRightY - pTopLeftY - pRadius*2 + 1 );
      // Each step i adds a one-pixel row i rows beyond the band, top and bottom, indented i on
      // both sides; in the example i=1 fills rows 1 and 9 from x 1 to 9, and i=2 fills rows 0 and
      // 10 from x 2 to 8.
      for( int i = 1; i <= pRadius; ++i ) {
         pGraphics2D.fillRect( pTopLeftX + i,
                               pTopLeftY + pRadius - i,
                               pBottomRightX - pTopLeftX - i*2 + 1,
                               1 );
         pGraphics2D.fillRect( pTopLeftX + i,
                               pBottomRightY - pRadius + i,
                               pBottomRightX - pTopLeftX - i*2 + 1,
                               1 );
      }
   }

   /**
    * Top and left edges use pUpperLeft, bottom and right use pLowerRight; the Graphics colour is
    * left at pLowerRight afterwards.
    */
   public static void drawTwoToneBorder(
      Graphics            pGraphics,
      int                 pOuterLeft,
      int                 pOuterTop,
      int                 pOuterWidth,
      int                 pOuterHeight,
      Color               pUpperLeft,
      Color               pLowerRight )
   {
      //
      //  Don't draw lines if there isn't any room for them:
      //
      if( (pOuterWidth <= 1) || (pOuterHeight <= 2) ) {
         // A width of 1 or less or a height of 2 or less leaves no room for the vertical runs,
         // whose length is height-2, so nothing is drawn.
         return;
      }

      // Translating lets the line calls work relative to the frame; the finally block undoes it so
      // the caller's origin is unchanged.
      pGraphics.translate( pOuterLeft, pOuterTop );
      try {
         pGraphics.setColor( pUpperLeft );
         PaintUtil.drawHLine( pGraphics, 0, 0, pOuterWidth-1 );
         PaintUtil.drawVLine( pGraphics, 0, 1, pOuterHeight-2 );

         pGraphics.setColor( pLowerRight );
         PaintUtil.drawHLine( pGraphics, 1, pOuterHeight-1, pOuterWidth-1 );
         PaintUtil.drawVLine( pGraphics, pOuterWidth-1, 1, pOuterHeight-2 );
      }
      finally {
         pGraphics.translate( -pOuterLeft, -pOuterTop );
      }
   }

}
