package calmelio;

import java.awt.Color;

/**
 * Describes the color scheme.
 */
public interface ChangeColors {

    /**
     * Returns the foreground color.
     * @return a foreground color
     */
    Color getForeground();

    /**
     * Returns the background color.
     * @return a background color
     */
    Color getBackground();

    /**
     * Returns the highlight color.
     * @return a highlight color
     */
    Color getHighlight();

}
