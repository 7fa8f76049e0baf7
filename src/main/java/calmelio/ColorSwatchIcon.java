/*
 * Draws a 12×12 colour swatch: a dark gray one-pixel frame around a 10×10 fill of the held colour.
 * A black-and-white checkerboard is painted underneath when the colour is null or not fully
 * opaque. The colour starts as black and can be swapped through setColor, and each paint restores
 * the caller's translation and paint.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.Icon;

final class ColorSwatchIcon implements Icon
{

    private Color color;


    public ColorSwatchIcon()
    {
        color = Color.BLACK;
    }

    public final int getIconWidth()
    {
        return 12;
    }

    public final int getIconHeight()
    {
        return 12;
    }

    public final void paintIcon(Component c, Graphics g, int x, int y)
    {
        // The cast assumes the Graphics2D that Swing passes in; translating by (x, y) lets every
        // shape below use icon-local coordinates.
        Graphics2D g2 = (Graphics2D) g;
        Paint paint = g2.getPaint();
        // The saved paint and this translation are undone in the finally block, so the caller's
        // graphics state comes back even if drawing throws.
        g2.translate(x, y);
        try
        {
            g2.setColor(Color.DARK_GRAY);
            // drawRect(0, 0, 11, 11) touches pixels 0 through 11, exactly the 12-pixel icon, which
            // leaves 1 through 10 as the interior.
            g2.drawRect(0, 0, 11, 11);
            // checkerboard background that shows through missing or translucent colors
            if (color == null || color.getAlpha() < 255)
            {
                g2.setColor(Color.BLACK);
                g2.fillRect(1, 1, 5, 5);
                g2.fillRect(6, 6, 5, 5);
                g2.setColor(Color.WHITE);
                g2.fillRect(6, 1, 5, 5);
                g2.fillRect(1, 6, 5, 5);
            }
            if (color != null)
            {
                g2.setColor(color);
                // Painted over the checkerboard, so a translucent colour blends with the black and
                // white squares.
                g2.fillRect(1, 1, 10, 10);
            }
        }
        finally
        {
            g2.translate(-x, -y);
            g2.setPaint(paint);
        }
    }

    public final Color getColor()
    {
        return color;
    }

    public final void setColor(Color color)
    {
        this.color = color;
    }
}
