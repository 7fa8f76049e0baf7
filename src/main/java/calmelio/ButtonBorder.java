/*
 * Paints a flat button border as a shared stateless singleton. Its colors are blends of the
 * look-and-feel control colors: a light line along the top, two lines along the bottom and a
 * darker line down the right edge.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

final class ButtonBorder implements Border {
    private static final Border INSTANCE = new ButtonBorder();

    public static Border getInstance() {
        return INSTANCE;
    }

    private ButtonBorder() {
    }

    public final boolean isBorderOpaque() {
        return false;
    }

    public final void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        final Color ui = Gentle3dLookAndFeel.getControl();
        final Color shadow = Gentle3dLookAndFeel.getControlShadow();
        final Color highlight = Gentle3dLookAndFeel.getControlHighlight();
        // Both light tones mix an edge color with the control background, so they stay close to
        // the background.
        final Color lightShadow = PaintUtil.blend(highlight, ui, 0.8);
        final Color lightShadow2 = PaintUtil.blend(shadow, ui, 0.8);
        // Only the bottom line reflects the enabled state; the other edges are painted the same
        // either way.
        final Color shadowColor = c.isEnabled() ? shadow : Gentle3dLookAndFeel.getControlDisabled();
        final Color dark = PaintUtil.blend(shadow, ui, 0.5);
        // The top line is one pixel short, so it stops before the right edge line drawn last.
        g.setColor(lightShadow);
        PaintUtil.drawHLine(g, x, y, w - 1);
        g.setColor(lightShadow2);
        PaintUtil.drawHLine(g, x, y + h - 2, w);
        g.setColor(shadowColor);
        PaintUtil.drawHLine(g, x, y + h - 1, w);
        g.setColor(dark);
        PaintUtil.drawVLine(g, x + w - 1, y, h - 1);
    }

    /**
     * The top inset of 1 and bottom inset of 2 match the one top and two bottom lines; the right
     * inset covers the vertical line plus padding.
     */
    public final Insets getBorderInsets(Component component) {
        return new Insets(1, 3, 2, 4);
    }
}
