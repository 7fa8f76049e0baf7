package calmelio;

import java.awt.GradientPaint;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Creates {@link GradientPaint}s.
 *
 */
final class GradientFactory {
    /**
     * Creates a gradient from the primary control shadow color with alpha 96 to the same color with alpha 128.
     *
     * @param x1 The x-coordinate of the start point.
     * @param y1 The y-coordinate of the start point.
     * @param x2 The x-coordinate of the end point.
     * @param y2 The y-coordinate of the end point.
     * @return A corresponding gradient.
     */
    public static GradientPaint createShadowGradient(final int x1, final int y1, final int x2, final int y2) {
        // Both ends use the same primary control shadow color, and only the alpha changes. It
        // rises from 96 at (x1, y1) to 128 at (x2, y2), so the end point is more opaque.
        return new GradientPaint(x1, y1,
                                 PaintUtil.withAlpha(MetalLookAndFeel.getPrimaryControlShadow(), 96),
                                 x2, y2,
                                 PaintUtil.withAlpha(MetalLookAndFeel.getPrimaryControlShadow(), 128));
    }
}
