/*
 * Border that draws a one-pixel dotted rectangle in a colour resolved from its LazyValue on each
 * paint, with insets of 1 on every side. paintDottedRect walks top, right, bottom and left edges,
 * dotting every second pixel.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIDefaults;
import javax.swing.border.Border;

public final class DottedBorder implements Border {
    private final UIDefaults.LazyValue lineColor;

    public static void paintDottedRect(final Graphics g, final int x, final int y, final int w, final int h) {
        final int w0 = x + w;
        final int h0 = y + h;

        int x_ = x;
        while (x_ <= w0) {
            PaintUtil.drawPixel(g, x_, y);
            x_ += 2;
        }

        // The top loop ends at w0+1 or w0+2; w0+2 means the corner was dotted, so the right edge
        // starts two pixels down to keep the alternation. With x=0 and w=4, dots fall at 0, 2 and
        // 4, then y+2.
        int y_ = x_ == w0 + 1 ? y + 1 : y + 2;
        while (y_ <= h0) {
            PaintUtil.drawPixel(g, w0, y_);
            y_ += 2;
        }

        x_ = y_ == h0 + 1 ? w0 - 1 : w0 - 2;
        while (x_ >= x) {
            PaintUtil.drawPixel(g, x_, h0);
            x_ -= 2;
        }

        y_ = x_ == x - 1 ? h0 - 1 : h0 - 2;
        while (y_ >= y) {
            PaintUtil.drawPixel(g, x, y_);
            y_ -= 2;
        }
    }

    public DottedBorder(final UIDefaults.LazyValue lineColor) {
        this.lineColor = lineColor;
    }

    public final boolean isBorderOpaque() {
        return false;
    }

    public final Insets getBorderInsets(final Component c) {
        return new Insets(1, 1, 1, 1);
    }

    public final void paintBorder(final Component c, final Graphics g, final int x, final int y, final int w, final int h) {
        final Color oldColor = g.getColor();

        g.setColor((Color)this.lineColor.createValue(null));

        // Passing w-1 and h-1 puts the right and bottom edges on the last pixel inside the area.
        paintDottedRect(g, x, y, w - 1, h - 1);

        g.setColor(oldColor);
    }
}
