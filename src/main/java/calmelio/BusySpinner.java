/*
 * Pre-renders a twelve-frame busy spinner once, when the shared instance is built during class
 * initialisation, and hands out the frame matching the current clock. Each frame is painted at 39
 * pixels square with antialiased spokes and then reduced into a 13-pixel image by
 * PaintUtil.shrinkImage. Spoke colours are read from the look-and-feel's Label.foreground and
 * control entries at that moment, so later theme changes do not reach the frames.
 */
package calmelio;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

public final class BusySpinner
{
   private final static BusySpinner INSTANCE = new BusySpinner();
   private final static Icon EMPTY_ICON = new SizedIcon( 13, 13 );
   private final static int BASE_FRAME_SIZE = 39;
   private final static int FINAL_FRAME_SIZE = 13;
   private final static int FRAMES       = 12;
   private final static int FRAME_TIME   = 50; // millisecs
   private final Icon frames[] = new Icon[FRAMES];

   public static Icon currentFrame()
   {
      final long now = System.currentTimeMillis();
      // Division binds before the mask, so the count of 50 ms ticks is made non-negative before
      // the modulo; at 1000 ms the tick is 20 and frame 8 is shown, and the cycle repeats every
      // 600 ms.
      return INSTANCE.frames[(int)(now/FRAME_TIME & 0x7fffffff)%FRAMES];
   }
   public static Icon getEmptyIcon()
   {
      return EMPTY_ICON;
   }

   private BusySpinner()
   {
      for( int i = 0; i < frames.length; ++i ) {
         frames[i] = renderFrame( i );
      }
   }

   private Icon 
   renderFrame( final int pIndex )
   {
      final BufferedImage unscaledImage =
         new BufferedImage( BASE_FRAME_SIZE,
                            BASE_FRAME_SIZE,
                            BufferedImage.TYPE_INT_ARGB );
      final Graphics2D graphics2d = unscaledImage.createGraphics();
      try {
         paintSpokes( graphics2d, pIndex );
      }
      finally {
         graphics2d.dispose();
      }

      final BufferedImage scaledImage =
         new BufferedImage( FINAL_FRAME_SIZE,
                            FINAL_FRAME_SIZE,
                            BufferedImage.TYPE_INT_ARGB );
      PaintUtil.shrinkImage( unscaledImage, scaledImage );
      return new ImageIcon( scaledImage );
   }
   private static void paintSpokes( final Graphics2D pGraphics2d,
                                 final int  pFramePhase )
   {
      final Object lOldRenderingHint =
         pGraphics2d.getRenderingHint( RenderingHints.KEY_ANTIALIASING );
      pGraphics2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
                                    RenderingHints.VALUE_ANTIALIAS_ON );
      try {
         // Offset (12-phase)/12 shifts the colour ramp back by one spoke per frame.
         final double lBaseOffset =
            (double)(FRAMES - pFramePhase) / (double)FRAMES;
         final int lMiddle = BASE_FRAME_SIZE/2;
         final Color lDarkestColor =
            UIManager.getColor( "Label.foreground" );
         final Color lLightestColor =
            UIManager.getColor( "control" );
         final double lInnerRadius = 10D;
         final double lOuterRadius = (double)(lMiddle-2);

         pGraphics2d.setStroke( new BasicStroke( 3,
                                                 BasicStroke.CAP_ROUND,
                                                 BasicStroke.JOIN_ROUND ) );
         for( int i = 0; i < FRAMES; ++ i ) {
            final double lPos = (double)i / (double)FRAMES + lBaseOffset;
            // Wraps lPos into (0,1], with whole numbers mapping to 1 rather than 0; for phase 0,
            // spoke 0 gets weight 1, spoke 1 about 0.083 and spoke 6 0.5, and for phase 1 the
            // weight of 1 moves to spoke 1.
            final double lColorPos = lPos - Math.ceil( lPos-.001D ) + 1D;
            final Color lColor = PaintUtil.blend( lLightestColor,
                                         lDarkestColor, lColorPos );
            pGraphics2d.setColor( lColor );
            // Angle 0 points straight up and rising i turns clockwise because y grows downward;
            // spokes run from radius 10 to 17 around the centre at 19.
            final double lAngle = 2D * Math.PI * (double)i/(double)FRAMES;
            final double x1 = (double)lMiddle + lInnerRadius*Math.sin(lAngle);
            final double y1 = (double)lMiddle - lInnerRadius*Math.cos(lAngle);
            final double x2 = (double)lMiddle + lOuterRadius*Math.sin(lAngle);
            final double y2 = (double)lMiddle - lOuterRadius*Math.cos(lAngle);
            final Shape lLine = new Line2D.Double( x1, y1, x2, y2 );
            pGraphics2d.draw( lLine );
         }
      }
      finally {
         pGraphics2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
                                       lOldRenderingHint );
      }
   }
}
