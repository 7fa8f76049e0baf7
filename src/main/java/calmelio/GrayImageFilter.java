package calmelio;

import java.awt.image.ImageFilter;

import javax.swing.GrayFilter;

/**
 * The filter for disabled icons off macOS: Swing's own gray filter, with the settings Swing uses
 * for disabled icons.
 */
final class GrayImageFilter
{
    private static final ImageFilter instance = new GrayFilter(true, 50);

    public static ImageFilter getInstance()
    {
        return instance;
    }

    private GrayImageFilter()
    {
    }
}
