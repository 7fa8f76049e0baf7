/*
 * Paints a two-pixel bevelled frame with rounded corners around a control, using colours from
 * Gentle3dLookAndFeel. The inner ring is drawn in the dark shadow colour, or in the disabled
 * colour for disabled components, and its corners are softened by blends toward the control
 * colour. Enabled components also get an outer ring, blended from the dark shadow at top and left
 * and from the highlight at bottom and right. Disabled components get a flat outline in the
 * control colour instead.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

public final class ControlBevelBorder implements Border
{
    /**
     * Stores the cached border insets.
     */
    private final Insets insets = new Insets(2, 2, 2, 2);


    public final void paintBorder(Component component, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        // All coordinates below are relative to the border's origin. The finally block undoes this
        // translation and restores the colour even if painting throws.
        g.translate(x, y);
        try {
            ColorUIResource shadow = Gentle3dLookAndFeel.getControl();
            ColorUIResource darkShadow = Gentle3dLookAndFeel.getControlShadow();
            ColorUIResource highlight = Gentle3dLookAndFeel.getControlHighlight();
            ColorUIResource start = component.isEnabled()
                    ? darkShadow
                    : Gentle3dLookAndFeel.getControlDisabled(); // set first color

            // draw straight lines
            g.setColor(start);
            // The inner ring sits one pixel inside each edge and begins three pixels from each
            // corner. The gaps at the corners are filled by the blended pixels below.
            PaintUtil.drawHLine(g, 3, 1, width - 6);
            PaintUtil.drawVLine(g, 1, 3, height - 6);
            PaintUtil.drawHLine(g, 3, height - 2, width - 6);
            PaintUtil.drawVLine(g, width - 2, 3, height - 6);

            // draw curves
            g.setColor(PaintUtil.blend(start, shadow, 0.2));
            // The two pixels flanking each inner corner get the line colour blended toward the
            // control colour at 0.2.
            PaintUtil.drawPixel(g, 2, 1);
            PaintUtil.drawPixel(g, 1, 2);
            PaintUtil.drawPixel(g, width - 3, 1);
            PaintUtil.drawPixel(g, 1, height - 3);
            PaintUtil.drawPixel(g, width - 2, 2);
            PaintUtil.drawPixel(g, 2, height - 2);
            PaintUtil.drawPixel(g, width - 3, height - 2);
            PaintUtil.drawPixel(g, width - 2, height - 3);

            g.setColor(PaintUtil.blend(start, shadow, 0.4));
            // The inner corner pixel itself is blended more strongly, at 0.4, so the corner fades
            // gradually.
            PaintUtil.drawPixel(g, 1, 1);
            PaintUtil.drawPixel(g, width - 2, 1);
            PaintUtil.drawPixel(g, 1, height - 2);
            PaintUtil.drawPixel(g, width - 2, height - 2);

            // add an outer border and corners in enabled mode
            if( component.isEnabled() ) {
                // outer straight border
                g.setColor(PaintUtil.blend(darkShadow, shadow, 0.8));
                // The top and left edges of the outer ring use a dark-shadow blend, and the bottom
                // and right edges use a highlight blend, which gives the bevel its direction.
                PaintUtil.drawHLine(g, 1, 0, width - 2);
                PaintUtil.drawVLine(g, 0, 1, height - 2);
                g.setColor(PaintUtil.blend(highlight, shadow, 0.8));
                PaintUtil.drawHLine(g, 1, height - 1, width - 2);
                PaintUtil.drawVLine(g, width - 1, 1, height - 2);

                // outer rounding
                g.setColor(PaintUtil.blend(darkShadow, shadow, 0.9));
                // The top-left and bottom-right outer corners take their edge colours blended at
                // 0.9. The other two corners take the plain control colour.
                PaintUtil.drawPixel(g, 0, 0);
                g.setColor(PaintUtil.blend(highlight, shadow, 0.9));
                PaintUtil.drawPixel(g, width - 1, height - 1);
                g.setColor(shadow);
                PaintUtil.drawPixel(g, width - 1, 0);
                PaintUtil.drawPixel(g, 0, height - 1);
            } else {
                g.setColor(shadow);
                // With AWT's drawRect, a rectangle of width - 1 by height - 1 outlines exactly the
                // outermost row and column of pixels.
                g.drawRect(0, 0, width - 1, height - 1);
            }
        } finally {
            g.translate(-x, -y);
            g.setColor(oldColor);
        }
    }

    public final Insets getBorderInsets(Component c) {
        // The same Insets instance, two pixels on every side, is returned to every caller.
        return insets;
    }

    public final boolean isBorderOpaque() {
        return true;
    }

}
