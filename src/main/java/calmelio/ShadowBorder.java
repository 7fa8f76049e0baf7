/*
 * Single shared border with insets of 1 on the top and left and 3 on the bottom and right. It
 * paints a one-pixel frame in the look-and-feel's controlShadow color, or gray as a fallback. Two
 * lighter bands of the same color on the right and bottom form the shadow.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

/** 
 * A border that paints a drop shadow around a component.
 *
 */
final class ShadowBorder extends AbstractBorder
{
  private static final Border INSTANCE = new ShadowBorder();
  /**
   * The one-argument getBorderInsets returns this same object each time; the two-argument form
   * copies the values into the caller's Insets.
   */
  private static final Insets insets = new Insets( 1, 1, 3, 3 );

  // @Override
  public final Insets getBorderInsets( final Component c )
  {
    return insets;
  }

  // @Override
  public final Insets getBorderInsets( final Component c, final Insets i )
  {
    i.set( insets.top, insets.left, insets.bottom, insets.right );
    return i;
  }
  
  // @Override
  public final void paintBorder( final Component c, 
                                 final Graphics g,
                                 final int x,
                                 final int y,
                                 final int w,
                                 final int h )
  {
    Color shadow;
    
    // The look-and-feel may have no such color, hence the gray fallback.
    shadow = UIManager.getColor( "controlShadow" );
    
    if (shadow == null )
      shadow = Color.GRAY;

    final Color c1;
    final Color c2;
    
    // Alpha 170 for the inner band and 70 for the outer band, so the shadow fades outward.
    c1 = PaintUtil.withAlpha( shadow, 170 );
    c2 = PaintUtil.withAlpha( shadow, 70 );
    
    // After the translate, drawing uses coordinates from 0; the finally block restores the origin
    // even if a fill throws.
    g.translate( x, y );

    try
    {
      // draw a piece-wise, shadowy frame around the component
      g.setColor( shadow );
    
      // top
      g.fillRect( 0, 0, w-3, 1 );
    
      // left
      g.fillRect( 0, 0, 1, h-3 );
    
      // right
      g.fillRect( w-3, 1, 1, h-3 );
    
      // bottom
      g.fillRect( 1, h-3, w-3, 1 );
    
      // inner
      g.setColor( c1 );
    
      // top/right
      g.fillRect( w-3, 0, 1, 1 );
    
      // bottom/left
      g.fillRect( 0, h-3, 1, 1 );
    
      // right/inner
      g.fillRect( w-2, 1, 1, h-3 );
    
      // bottom/inner
      g.fillRect( 1, h-2, w-3, 1 );
    
      // outer
      g.setColor( c2 );
    
      // top/right
      g.fillRect( w-2, 0, 1, 1 );
    
      // bottom/left
      g.fillRect( 0, h-2, 1, 1 );
    
      // right/bottom
      g.fillRect( w-2, h-2, 1, 1 );
    
      // The outermost column x=w-1 and row y=h-1 use the faintest color; for example, with w=100
      // the frame line is at x=97, the inner band at 98 and this band at 99.
      g.fillRect( w-1, 1, 1, h-2 );
    
      g.fillRect( 1, h-1, w-2, 1 );

    }
    finally
    {
      g.translate( -x, -y );
    }
  }
  
  /**
   * Private, so getInstance is the only source of the border.
   */
  private ShadowBorder()
  {   
  }
  
  static Border getInstance()
  {
    return INSTANCE;
  }
}
