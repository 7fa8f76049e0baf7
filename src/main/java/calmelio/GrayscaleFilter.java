package calmelio;

import java.awt.image.ImageFilter;
import java.awt.image.RGBImageFilter;

/**
 * An {@link RGBImageFilter} that turns colors into lighter, greyish and more transparent tones.
 *
 */
final class GrayscaleFilter extends RGBImageFilter {
    /** The instance. */
    private static final ImageFilter instance = new GrayscaleFilter();

    /**
     * Returns the instance.
     *
     * @return See use case; never {@code null}.
     */
    public static ImageFilter getInstance() {
        return instance;
    }

    private GrayscaleFilter() {
        // The filter ignores x and y, so it may be applied to the palette of an indexed color
        // model.
        canFilterIndexColorModel = true;
    }

    public final int filterRGB(final int x, final int y, final int rgb) {
        final int a;
        final int r;
        final int g;
        final int b;

        // The unsigned shift keeps alpha within 0..255 even when the top bit is set.
        a = rgb >>> 24;
        r = (rgb >> 16) & 0xFF;
        g = (rgb >> 8) & 0xFF;
        b = (rgb ) & 0xFF;

        // Convert to grey using the NTSC weights, scaled down by three
        final int grey0;
        // For example, pure white gives (0.30 + 0.59 + 0.11) * 255 / 3 = 85.
        grey0 = (int)((0.30 * r + 0.59 * g + 0.11 * b) / 3.0);

        // Move the grey value 60% towards white, average it with each original channel
        // and reduce the alpha to 5/9 of the original.
        final int grey;
        final int fgrey = 255;
        // With grey0 = 85 this gives 255 - 170 * 40 / 100 = 187, and a white channel then becomes
        // (255 + 187) / 2 = 221.
        grey = RangeUtil.clamp(0, fgrey - (fgrey - grey0) * 40 / 100, 255);
        // Integer division rounds down. For example, alpha 255 becomes 1275 / 9 = 141.
        final int alpha = RangeUtil.clamp(0, (a * 5) / 9, 255);

        return (alpha << 24) | (((r + grey) / 2) << 16) | (((g + grey) / 2) << 8) | ((b + grey) / 2);
    }
}
