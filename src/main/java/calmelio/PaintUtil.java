package calmelio;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

/**
 * Graphics utility functions.
 */
public final class PaintUtil {

    /**
     * Draws horizontal line with a thickness of one dot.
     *
     * @param   g   the graphics context
     * @param   x   the x coordinate (must be greater than or equal zero)
     * @param   y   the y coordinate (must be greater than or equal zero)
     * @param   w   the width in dots (nothing is drawn if less than one)
     */
    public static void drawHLine(Graphics g, int x, int y, int w) {
        // A width below one returns before drawing, so zero or negative widths leave the context
        // untouched.
        if (w < 1) {
            return;
        }
        g.fillRect(x, y, w, 1);
    }

    /**
     * Draws horizontal line from x0 to x1 (inclusive) with a thickness of one dot.
     *
     * @param   g   the graphics context
     * @param   x0  one end of the line
     * @param   x1  the other end of the line
     * @param   y   the y coordinate (must be greater than or equal zero)
     */
    public static void drawHorizontalSpan(Graphics g, int x0, int x1, int y) {
        // Both ends are included and their order does not matter: x0=7, x1=3 fills from x=3 with
        // width 5.
        g.fillRect(Math.min(x0, x1), y, Math.abs(x0 - x1) + 1, 1);
    }

    /**
     * Draws vertical line with a thickness of one dot.
     *
     * @param   g   the graphics context
     * @param   x   the x coordinate (must be greater than or equal zero)
     * @param   y   the y coordinate (must be greater than or equal zero)
     * @param   h   the height in dots (nothing is drawn if less than one)
     */
    public static void drawVLine(Graphics g, int x, int y, int h) {
        if (h < 1) {
            return;
        }
        g.fillRect(x, y, 1, h);
    }

    /**
     * Draws a vertical line from y0 to y1 (inclusive) with a thickness of one pixel.
     */
    public static void drawVerticalSpan(Graphics2D g, int x, int y0, int y1) {
        // Both ends are included and their order does not matter: y0=9, y1=4 fills from y=4 with
        // height 6.
        g.fillRect(x, Math.min(y0, y1), 1, Math.abs(y0 - y1) + 1);
    }

    /**
     * Draws a single pixel.
     *
     * @param   g   the graphics context
     * @param   x   the x coordinate (must be greater than or equal zero)
     * @param   y   the y coordinate (must be greater than or equal zero)
     */
    public static void drawPixel(Graphics g, int x, int y) {
        g.fillRect(x, y, 1, 1);
    }

    /**
     * Builds color with alpha value from given color without alpha value.
     */
    public static Color withAlpha(Color c, int alpha) {
        // Any alpha in c is replaced; alpha must lie in 0..255, or the Color constructor throws
        // IllegalArgumentException.
        return new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha);
    }

    /**
     * Returns gray color for given brightness.
     */
    public static Color gray(float brightness) {
        // The float constructor requires brightness in 0..1; values outside throw
        // IllegalArgumentException.
        return new Color(brightness, brightness, brightness);
    }

    /**
     * Scales saturation and brightness of given color by the given factors.
     */
    public static Color adjustSaturationBrightness(Color c, double saturation, double brightness) {

        // Extract components.
        final int rgb = c.getRGB();
        // The alpha byte of getRGB is dropped, so the returned color is always opaque.
        final int ri = (rgb >> 16) & 0xFF;
        final int gi = (rgb >> 8) & 0xFF;
        final int bi = rgb & 0xFF;

        // Determine hue, saturation, and brightness.
        float h = 0, s, b;
        final int max = Math.max(Math.max(ri, gi), bi);
        final int min = Math.min(Math.min(ri, gi), bi);
        b = max / 255f; // max brightness is 1
        // Black and grays get saturation 0, so hue stays 0 and the sector code is skipped.
        s = max > 0 ? ((float) (max - min) / max) : 0f; // max saturation is 1
        if (s != 0) {
            float maxf = max;
            float minf = min;
            float rf = ri;
            float gf = gi;
            float bf = bi;
            // Each value is the channel's distance from max relative to max-min, so it lies in
            // 0..1.
            float rc = (maxf - rf) / (maxf - minf);
            float gc = (maxf - gf) / (maxf - minf);
            float bc = (maxf - bf) / (maxf - minf);

            // Hue sector follows the largest channel: (0,0,255) gives 4+1-1=4, then 4/6, about
            // 0.667.
            if (ri == max) {
                h = bc - gc;
            } else if (gi == max) {
                h = 2 + rc - bc;
            } else {
                h = 4 + gc - rc;
            }
            h /= 6;
            // A red maximum with blue above green gives a negative hue; adding one wraps it into
            // 0..1.
            if (h < 0) {
                h++;
            }
        }

        // Adjust saturation and brightness and convert to HSB.
        return new Color(Color.HSBtoRGB(
            h,
            (float) RangeUtil.clampFraction(0.0, s * saturation, 1.0),
            (float) RangeUtil.clampFraction(0.0, b * brightness, 1.0)));
    }

    /**
     * Blends given colors.
     */
    public static Color blend(Color c1, Color c2, double p) {
        // A p outside 0..1 is clamped, so p=0 yields c1 and p=1 yields c2; p=0.25 takes 75% of c1.
        final double p2 = RangeUtil.clampFraction(0.0, p, 1.0);
        final double p1 = 1.0 - p2;
        // Rounding can land just outside 0..255, so each channel is clamped again.
        final int a =
            RangeUtil.clamp(0, (int) Math.round(p1 * c1.getAlpha() + p2 * c2.getAlpha()), 255);
        final int r =
            RangeUtil.clamp(0, (int) Math.round(p1 * c1.getRed() + p2 * c2.getRed()), 255);
        final int g =
            RangeUtil.clamp(0, (int) Math.round(p1 * c1.getGreen() + p2 * c2.getGreen()), 255);
        final int b =
            RangeUtil.clamp(0, (int) Math.round(p1 * c1.getBlue() + p2 * c2.getBlue()), 255);
        return new Color(r, g, b, a);
    }

    /**
     * Returns linear gradient from y0 to y1.
     */
    public static GradientPaint createVerticalGradient(int x, int y0, int y1, Color c0, Color c1) {
        return new GradientPaint(x, y0, c0, x, y1, c1);
    }

    /**
     * Returns linear gradient from x0 to x1.
     */
    public static GradientPaint createHorizontalGradient(int x0, int x1, int y, Color c0, Color c1) {
        return new GradientPaint(x0, y, c0, x1, y, c1);
    }

    /**
     * Converts icon to image with transparent pixels drawn in given color.
     */
    public static BufferedImage iconToImage(Icon icon, Color background) {
        final int w = icon.getIconWidth();
        final int h = icon.getIconHeight();
        // The icon's width and height must be positive, or BufferedImage throws
        // IllegalArgumentException.
        final BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D g = image.createGraphics();
        try {
            // Forced opaque so that transparent icon pixels show the background fully, whatever
            // alpha was passed in.
            g.setColor(PaintUtil.withAlpha(background, 255));
            g.fillRect(0, 0, w, h);
            // A null component is passed, so the icon must paint without needing one.
            icon.paintIcon(null, g, 0, 0);
        } finally {
            g.dispose();
        }
        return image;
    }

    /**
     * Shrinks given source image to destination image by averaging the color.
     * Warning: uses inefficient {@link BufferedImage#getRGB(int, int)},
     * {@link BufferedImage#setRGB(int, int, int)}
     * methods.
     */
    public static void shrinkImage(
        BufferedImage source,
        BufferedImage destination) {

        Preconditions.requireNonNull(source);
        Preconditions.requireNonNull(destination);

        final int sw = source.getWidth();
        final int sh = source.getHeight();
        final int dw = destination.getWidth();
        final int dh = destination.getHeight();
        // Integer factors: a 32x32 source into 16x16 gives fw=fh=2 and averages 4 pixels each.
        final int fw = sw / dw;
        final int fh = sh / dh;
        final int factor = fw * fh;

        // The source size must be an exact positive multiple of the destination size in both
        // directions.
        Preconditions.check(fw > 0, "");
        Preconditions.check(fh > 0, "");
        Preconditions.check(dw * fw == sw, "");
        Preconditions.check(dh * fh == sh, "");

        for (int y = 0; y < dh; y++) {
            for (int x = 0; x < dw; x++) {
                long sumA = 0;
                long sumR = 0;
                long sumG = 0;
                long sumB = 0;
                for (int fy = 0; fy < fh; fy++) {
                    for (int fx = 0; fx < fw; fx++) {
                        final int rgb = source.getRGB(x * fw + fx, y * fh + fy);
                        // Unsigned shift keeps alpha at 0..255; a signed shift would make it
                        // negative for alpha above 127.
                        sumA += rgb >>> 24;
                        sumR += (rgb >> 16) & 0xFF;
                        sumG += (rgb >> 8) & 0xFF;
                        sumB += rgb & 0xFF;
                    }
                }
                // Averages are truncated, and each lies in 0..255, so the masks do not alter them.
                destination.setRGB(
                    x,
                    y,
                    (int) (
                        ((sumA / factor & 0xFF) << 24)
                            | ((sumR / factor & 0xFF) << 16)
                            | ((sumG / factor & 0xFF) << 8)
                            | ((sumB / factor & 0xFF))));
            }
        }
    }

}
