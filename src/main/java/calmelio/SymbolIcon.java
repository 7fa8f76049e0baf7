/*
 * Paints the icon in two layers. The constructor renders the gradient and frame once into a cached
 * ARGB image. paintIcon fills the 9x9 cell with the component background, draws that image, then
 * lets the subclass paint the symbol in the enabled or disabled text colour.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Base class for 9x9 icons with a framed gradient background and a symbol.
 *
 * The background gradient must be set with the constructor, the symbol
 * is painted by the method {@link #paintSymbol(java.awt.Graphics2D)}.
 */
abstract class SymbolIcon implements Icon
{
	private final BufferedImage image = new BufferedImage( 9, 9, BufferedImage.TYPE_INT_ARGB );

	protected abstract void paintSymbol( Graphics2D g );

	protected SymbolIcon( final int gradientColor1, final int gradientColor2 )
	{
		final Graphics2D g2d = this.image.createGraphics();

		try
		{
			// Each value is used for red, green and blue, so the gradient is grey; alpha 30 of 255
			// keeps it faint.
			final Color c1 = new Color( gradientColor1, gradientColor1, gradientColor1, 30 );
			final Color c2 = new Color( gradientColor2, gradientColor2, gradientColor2, 30 );

			g2d.setPaint( new GradientPaint( 1, 1, c1, 7, 7, c2, false ) );
			g2d.fillRect( 1, 1, 7, 7 );

			g2d.setColor( new Color( 0, 0, 0, 80 ) );

			PaintUtil.drawHLine( g2d, 1, 0, 7 );
			PaintUtil.drawHLine( g2d, 1, 8, 7 );

			PaintUtil.drawVLine( g2d, 0, 1, 7 );
			PaintUtil.drawVLine( g2d, 8, 1, 7 );
		}
		finally
		{
			g2d.dispose();
		}
	}

	public void paintIcon( Component component, Graphics graphics, final int x, final int y )
	{
		final Graphics2D g = (Graphics2D)graphics;

		g.translate( x, y );

		try
		{
			// A null background falls back to white.
			if ( component.getBackground() != null )
			{
				g.setColor( component.getBackground() );
			}
			else
			{
				g.setColor( Color.WHITE );
			}

			g.fillRect( 0, 0, 9, 9 );

			g.drawImage( this.image, 0, 0, component );

			if ( component.isEnabled() )
			{
				g.setColor( UIManager.getColor( "controlText" ) );
			}
			else
			{
				g.setColor( UIManager.getColor( "controlShadow" ) );
			}

			this.paintSymbol( g );
		}
		finally
		{
			// Undone in finally so the caller's Graphics keeps its origin even if paintSymbol
			// throws.
			g.translate( -x, -y );
		}
	}

	public int getIconWidth()
	{
		return 9;
	}

	public int getIconHeight()
	{
		return 9;
	}
}
