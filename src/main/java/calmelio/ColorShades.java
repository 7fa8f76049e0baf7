package calmelio;

import java.awt.Color;

/**
 * Storage for a set of colors derived from a base color.
 *
 */
public final class ColorShades {
    /**
     * This is fully transparent black, with alpha 0.
     */
    private static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    public static ColorShades transparent() {
        return new ColorShades(TRANSPARENT, TRANSPARENT, TRANSPARENT);
    }

    public static ColorShades of(Color baseColor) {
        return ofOptionallyTransparent(baseColor, false);
    }

    /**
     * Creates a color scheme from the given base color optionally setting the hover color transparent.
     *
     * @param baseColor the color from which the other colors are derived
     * @param transparent flag to set the hover color transparent
     * @return the constructed color scheme
     */
    public static ColorShades ofOptionallyTransparent(Color baseColor, boolean transparent) {
        // The dark color is always derived from the base color, even when hover is transparent. A
        // null base color fails here with a NullPointerException.
        Color darkColor = baseColor.darker();
        // Without transparency, the hover color is the base color itself.
        Color hoverColor = transparent ? TRANSPARENT : baseColor;

        return new ColorShades(baseColor, darkColor, hoverColor);
    }

    private final Color baseColor;
    private final Color darkColor;
    private final Color hoverColor;

    /**
     * All three colors must be non-null.
     */
    private ColorShades(Color baseColor, Color darkColor, Color hoverColor) {
        Preconditions.requireNonNull(baseColor);
        Preconditions.requireNonNull(darkColor);
        Preconditions.requireNonNull(hoverColor);

        this.baseColor = baseColor;
        this.darkColor = darkColor;
        this.hoverColor = hoverColor;
    }

    public final Color getBaseColor() {
        return baseColor;
    }

    public final Color getDarkColor() {
        return darkColor;
    }

    public final Color getHoverColor() {
        return hoverColor;
    }
}
