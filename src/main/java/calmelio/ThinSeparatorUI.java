package calmelio;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

/**
 * A toolbar separator that is rendered as a one pixel line in the
 * <code>foreground</code> color next to a one pixel line in the
 * <code>background</code> color.
 */
public final class ThinSeparatorUI extends BasicToolBarSeparatorUI
{
    /**
     * One stateless instance serves every separator.
     */
    private static final ThinSeparatorUI instance = new ThinSeparatorUI();

    /**
     * Returns the shared ThinSeparatorUI instance.
     *
     * @param component the separator for which a UI delegate is desired
     *
     * @return the single <code>ThinSeparatorUI</code> object used by
     *         all separators
     */
    public static ComponentUI createUI( JComponent component )
    {
        return instance;
    }

    /**
     * Installs the UI for a <code>JSeparator</code>.
     *
     * @param separator JSeparator on which to install the UI
     */
    protected final void installDefaults( JSeparator separator )
    {
        // Colors come from the "Separator.background" and "Separator.foreground" defaults.
        super.installDefaults( separator );

        // use the separator colors
        LookAndFeel.installColors( separator,
                                   "Separator.background",
                                   "Separator.foreground" );
    }

    /**
     * Returns the preferred size of the passed in component.
     */
    public final Dimension getPreferredSize( JComponent component )
    {
        // 10 pixels across and 0 along, so the separator asks for no length of its own.
        return createSeparatorSize( component, 0 );
    }

    /**
     * Returns the maximum size of the passed in component.
     */
    public final Dimension getMaximumSize( JComponent component )
    {
        // Short.MAX_VALUE along lets layouts stretch it as far as needed.
        return createSeparatorSize( component, Short.MAX_VALUE );
    }

    /**
     * Paints the separator
     *
     * @param graphics graphics to paint to
     * @param component separator to paint
     */
    public final void paint( Graphics graphics, JComponent component )
    {
        JSeparator separator = (JSeparator)component;

        if( !JavaVersion.isAtLeast15() )
        {
            return;
        }

        Dimension size = component.getSize();
        if( separator.getOrientation() == JSeparator.VERTICAL )
        {
            // Two adjacent lines at the center, e.g. width 10 puts them at x 5 and 6.
            int x = size.width / 2;
            graphics.setColor( component.getForeground() );
            // Drawn with 1 and size - 2 as the bounds along the line, e.g. 1 and 18 for a height
            // of 20.
            PaintUtil.drawVLine( graphics, x,
                                  1, size.height - 2 );

            graphics.setColor( component.getBackground() );
            PaintUtil.drawVLine( graphics, x + 1,
                                  1, size.height - 2 );
        }
        else
        {
            // Same as the vertical case, rotated: lines at y and y + 1.
            int y = size.height / 2;

            graphics.setColor( component.getForeground() );
            PaintUtil.drawHLine( graphics,
                                  1, y, size.width - 2 );

            graphics.setColor( component.getBackground() );
            PaintUtil.drawHLine( graphics,
                                  1, y + 1, size.width - 2 );
        }
    }

    /**
     * Calculates the size of a separator.
     *
     * @param component component for which to calculate the size
     * @param length length of the separator
     *
     * @return the requested size
     */
    private static Dimension createSeparatorSize( JComponent component,
                                                  int length )
    {
        // constant width across the separator
        int CONSTANT_WIDTH = 10;

        JSeparator separator = (JSeparator)component;

        // Width across is always 10; only the length along the orientation varies.
        if( separator.getOrientation() == JSeparator.VERTICAL )
            return new Dimension( CONSTANT_WIDTH, length );
        else
            return new Dimension( length, CONSTANT_WIDTH );
    }
}
