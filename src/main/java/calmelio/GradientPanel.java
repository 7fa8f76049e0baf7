/*
 * Non-opaque panel that, when enabled, fills its whole area with a left-to-right gradient from its
 * background color to that same color fully transparent. The background color is the gradient's
 * start, so updateUI keeps it across look-and-feel changes and setGradientEnabled repaints only on
 * a real change.
 */
package calmelio;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.JPanel;

/**
 * Draws gradient in the background.
 */
final class GradientPanel extends JPanel {

    private boolean gradientEnabled;

    private GradientPanel(Color opaqueColor) {
        setBackground(opaqueColor);
        // Non-opaque so whatever lies behind shows through the transparent end of the gradient.
        setOpaque(false);
    }

    public final void paintComponent(Graphics g) {

        super.paintComponent(g);

        if (!gradientEnabled) {
            return;
        }

        final Color opaqueColor = getBackground();
        // Same RGB with alpha 0, e.g. opaque (200, 220, 255) fades to (200, 220, 255, 0) at x
        // equal to the width.
        final Color transparentColor = PaintUtil.withAlpha(opaqueColor, 0);
        final int w = getWidth();
        final int h = getHeight();

        final Graphics2D g2 = (Graphics2D) g;
        // The previous paint is restored in finally because the same Graphics object is used for
        // the rest of this component's painting.
        final Paint oldPaint = g2.getPaint();

        try {
            final Paint gradientPaint =
                new GradientPaint(0, 0, opaqueColor, w, 0, transparentColor);
            g2.setPaint(gradientPaint);
            g2.fillRect(0, 0, w, h);

        } finally {
            g2.setPaint(oldPaint);
        }
    }

    /**
     * Overwritten to assure that background color is not changed.
     */
    public final void updateUI() {
        final Color bg = getBackground();
        super.updateUI();
        setBackground(bg);
    }

    /**
     * Enables and disables gradient.
     */
    public final void setGradientEnabled(boolean enabled) {
        // Skipping an unchanged value avoids a needless repaint.
        if (enabled == gradientEnabled) {
            return;
        }
        gradientEnabled = enabled;
        repaint();
    }

    // Accessor constructor; the second argument is not used.
    GradientPanel(Color opaqueColor, StableLabel depricatedProperty) {
        this(opaqueColor);
    }

}
