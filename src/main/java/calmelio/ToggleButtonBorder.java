package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.ButtonModel;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Lazily created border for the toggle button.
 */
final class ToggleButtonBorder implements Border, UIResource {

    /**
     * This single instance is returned to every caller, so it must not be modified.
     */
    private static final Insets MARGIN_INSETS = new Insets(2, 2, 2, 2);
    private static Border cachedBorder = null;

    /**
     * Returns the border instance used by this look and feel.
     *
     * @return Border the border used by the look and feel.
     */
    public static Border getBorder() {
        // Created on the first call and shared after that. The margin border inside it adds the
        // button's own margin.
        if (cachedBorder == null) {
            cachedBorder = new BorderUIResource.CompoundBorderUIResource(new ToggleButtonBorder(),
                                                                 new BasicBorders.MarginBorder());
        }
        return cachedBorder;
    }

    private ToggleButtonBorder() {
    }

    /**
     * Paints the border for the specified component with the
     * specified position and size.
     * @param c the component for which this border is being painted
     * @param g the paint graphics
     * @param x the x position of the painted border
     * @param y the y position of the painted border
     * @param w the width of the painted border
     * @param h the height of the painted border
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        // c must be a JToggleButton; other components fail the cast.
        JToggleButton button = (JToggleButton) c;
        ButtonModel model = button.getModel();

        // A disabled button gets an etched outline only if rollover is enabled; otherwise no
        // border is painted.
        if (!button.isEnabled()) {
            if (button.isRolloverEnabled()) {
                // After the decrement, w - 1 is one pixel inside the edge: for w = 20, the right
                // line is drawn at x = 18.
                h--;
                w--;
                // The translation is undone in finally so the caller's origin stays unchanged.
                g.translate(x, y);
                try {
                    g.setColor(MetalLookAndFeel.getControlHighlight());
                    g.drawLine(0, 0, w-2, 0);
                    g.drawLine(0, 1, 0, h-1);

                    g.setColor(MetalLookAndFeel.getControlShadow());
                    g.drawLine(w-1, 0, w-1, h-2);
                    g.drawLine(1, h-1, w-1, h-1);
                } finally {
                    g.translate(-x, -y);
                }
            }
        } else {
            // While pressed and armed, a rollover button looks pressed only while the pointer is
            // over it.
            if (model.isPressed() && model.isArmed()) {
                if (!button.isRolloverEnabled()) {
                    paintPressed(g, x, y, w, h);
                } else {
                    if (model.isRollover()) {
                        paintPressed(g, x, y, w, h);
                    }
                }
            } else {
                // A selected toggle always looks pressed, whatever the rollover state.
                if (model.isSelected()) {
                    paintPressed(g, x, y, w, h);
                } else {
                    // An unselected rollover button shows no border unless the pointer is over it.
                    if (!button.isRolloverEnabled()) {
                        paintRaised(g, x, y, w, h);
                    } else {
                        if (model.isRollover()) {
                            paintRaised(g, x, y, w, h);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false
     * @return false
     */
    public boolean isBorderOpaque() {
        // Not opaque, so the background shows through pixels this border leaves unpainted.
        return false;
    }

    /**
     * Returns MARGIN_INSETS
     * @param c the component for which this border insets value applies
     */
    public Insets getBorderInsets(Component c) {
        return MARGIN_INSETS;
    }

    /**
     * Paints the border when the button is raised
     * @param g the paint graphics
     * @param x the x position of the painted border
     * @param y the y position of the painted border
     * @param w the width of the painted border
     * @param h the height of the painted border
     */
    private static void paintRaised(Graphics g, int x, int y, int w, int h) {
        BorderPainter.drawTwoToneBorder(g, x, y, w, h,
                    MetalLookAndFeel.getControlHighlight(), MetalLookAndFeel.getControlDarkShadow());
    }

    /**
     * Paints the border when the button is pressed
     * @param g the paint graphics
     * @param x the x position of the painted border
     * @param y the y position of the painted border
     * @param w the width of the painted border
     * @param h the height of the painted border
     */
    private static void paintPressed(Graphics g, int x, int y, int w, int h) {
        // Dark shadow goes along the top and left, highlight along the bottom and right, giving a
        // sunken look. The translation is undone in finally.
        g.translate(x, y);
        try {
            g.setColor(MetalLookAndFeel.getControlDarkShadow());
            PaintUtil.drawHLine(g, 0, 0, w - 1);
            PaintUtil.drawVLine(g, 0, 1, h - 2);

            g.setColor(MetalLookAndFeel.getControlHighlight());
            PaintUtil.drawHLine(g, 1, h - 1, w - 1);
            PaintUtil.drawVLine(g, w - 1, 1, h - 2);
        } finally {
            g.translate(-x, -y);
        }
    }

}
