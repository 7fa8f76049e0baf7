/*
 * Paints a four-color bezel around a Swing component by passing its stored colors to
 * BasicGraphicsUtils.drawBezel. It reports fixed two-pixel insets so that layout reserves room for
 * the band. Implementing UIResource marks the border as supplied by the look and feel.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Implements a bezel border drawn with four colors.
 */
final class BezelBorder implements Border, UIResource {

    private final Color highlightOuter;
    private final Color highlightInner;
    private final Color shadowInner;
    private final Color shadowOuter;


    /**
     * Creates a bezel border.
     */
    public BezelBorder(final Color highlightOuter, final Color highlightInner, final Color shadowInner, final Color shadowOuter) {
        this.highlightOuter = highlightOuter;
        this.highlightInner = highlightInner;
        this.shadowInner = shadowInner;
        this.shadowOuter = shadowOuter;
    }


    /**
     * Draws the border.
     */
    public final void paintBorder(final Component c, final Graphics g, final int x, final int y, final int width, final int height) {
        // Both isPressed and isDefault are false, so the bezel is always drawn in its plain,
        // unpressed form.
        BasicGraphicsUtils.drawBezel(g, x, y, width, height, false, false, this.highlightOuter, this.highlightInner, this.shadowOuter, this.shadowInner);
    }


    /**
     * Returns the insets of this bezel.
     */
    public final Insets getBorderInsets(final Component c) {
        // Returns a new Insets object on every call, so a caller can change the returned value
        // without affecting later calls.
        return new Insets(2, 2, 2, 2);
    }


    /**
     * Returns whether the border is opaque.
     */
    public final boolean isBorderOpaque() {
        // Reports that the border paints every pixel of its band, so Swing need not paint what
        // lies beneath it.
        return true;
    }
}
