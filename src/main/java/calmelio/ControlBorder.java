package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

//
// A thin control border: a dark frame with highlight lines at the top and
// left and shadow lines at the bottom and right.
//
final class ControlBorder implements Border, UIResource {

    /**
     * Stateless, so one shared instance serves every component.
     */
    private static final Border INSTANCE = new ControlBorder();

    public static Border getInstance() {
        return INSTANCE;
    }

    /**
     * Shared by every caller; Insets is mutable, so callers must not modify the returned value.
     * Two pixels cover the frame plus one inner line.
     */
    private static final Insets insets = new Insets(2, 2, 2, 2);

    private ControlBorder() {
    }


    public boolean isBorderOpaque() {
        return false;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        // Draw relative to 0,0 and restore the translation afterwards.
        g.translate(x, y);
        try {
            // Frame
            g.setColor(Gentle3dLookAndFeel.getPrimaryControlDarkShadow());
            // drawRect spans width + 1 pixels, hence w - 1. Example: w = 20 draws columns 0 to 19.
            g.drawRect(0, 0, w - 1, h - 1);
            // Top and Left
            g.setColor(Gentle3dLookAndFeel.getPrimaryControlHighlight());
            PaintUtil.drawVLine(g, 1, 2, h - 4);
            PaintUtil.drawHLine(g, 1, 1, w - 3);
            // Bottom and Right
            g.setColor(Gentle3dLookAndFeel.getControlShadow());
            // The shadow sits just inside the frame, e.g. column 18 when w = 20.
            PaintUtil.drawVLine(g, w - 2, 2, h - 4);
            PaintUtil.drawHLine(g, 2, h - 2, w - 3);
        }
        finally {
            // Undoing the translation in finally keeps the caller's Graphics origin intact even if
            // painting throws.
            g.translate(-x, -y);
        }
    }

    public Insets getBorderInsets(Component c) {
        return insets;
    }

}
