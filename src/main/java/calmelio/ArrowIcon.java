/*
 * Paints two small glyphs in one fixed color. drawChevron draws a right-pointing chevron at the
 * right edge of a box, plus a horizontal line leading up to it. drawDot stamps a single pixel.
 * Each method renders its glyph once into a transparent ARGB BufferedImage held in the instance
 * fields and draws from that image on later calls. The chevron image is rebuilt only when the
 * requested iconSize differs from the cached width, so every caller of one instance shares the
 * cached images.
 */
package calmelio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

final class ArrowIcon {

    private final Color color;
    private int imageWidth;
    private int imageHeight;
    private BufferedImage image;
    private int smallWidth;
    private int smallHeight;
    private BufferedImage smallImage;

    public ArrowIcon(Color color) {
        this.color = Preconditions.requireNonNull(color);
    }

    public final void drawChevron(Graphics g, int x, int y, int width, int height, int iconSize) {
        if ((this.image == null) || (this.imageWidth != iconSize) || (this.imageHeight != 5)) {
            this.imageWidth = iconSize;
            this.imageHeight = 5;
            this.image = new BufferedImage(this.imageWidth, this.imageHeight, 2);
            Graphics2D g2 = this.image.createGraphics();
            try {
                g2.setColor(PaintUtil.withAlpha(Color.white, 0));
                g2.fillRect(0, 0, iconSize, 5);
                Object hint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
                try {
                    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    // With the height fixed at 5, midy is 2 and rightx sits 2 pixels in from the
                    // right edge; for iconSize 10 the two strokes run from (4,0) and (4,4) to
                    // (8,2), forming a 4-by-4 pixel arrow tip.
                    int midy = 5 / 2;
                    int rightx = iconSize - 2;
                    g2.setColor(this.color);
                    g2.drawLine(rightx - 4, midy - (5 / 2), rightx, midy);
                    g2.drawLine(rightx - 4, midy + (5 / 2), rightx, midy);
                } finally {
                    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);
                }
            } finally {
                g2.dispose();
            }
        }
        // The chevron image is right-aligned in the box: its left edge is at x + width - iconSize
        // and its top at y.
        g.drawImage(this.image, x + width - iconSize, y, null);
        g.setColor(this.color);
        // The line stops 7 short of the box width and is skipped unless that exceeds 2; width 20
        // gives a length of 13 starting at x + 1 on row y + 2, the chevron's middle row.
        int lineLength = width - 7;
        if (lineLength > 2) {
            g.setColor(this.color);
            PaintUtil.drawHLine(g, x + 1, y + 2, lineLength);
        }
    }

    public final void drawDot(Graphics g, int x, int y, int width, int height) {
        if ((this.smallImage == null) || (1 != this.smallWidth) || (1 != this.smallHeight)) {
            this.smallWidth = 1;
            this.smallHeight = 1;
            this.smallImage = new BufferedImage(this.smallWidth, this.smallHeight, 2);
            Graphics2D g2 = this.smallImage.createGraphics();
            try {
                g2.setColor(PaintUtil.withAlpha(Color.white, 0));
                g2.fillRect(0, 0, 1, 1);
                int midx = 1 / 2;
                int midy = 1 / 2;
                g2.setColor(this.color);
                // The stroke from (0,0) to (1,0) is clipped to the single pixel of the 1-by-1
                // image, so only that pixel takes the color.
                g2.drawLine(midx, midy, midx + 1, midy);
            } finally {
                g2.dispose();
            }
        }
        g.drawImage(this.smallImage, x, y, null);
    }

}
