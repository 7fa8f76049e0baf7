package calmelio;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An invisible icon that provides the given size.
 */
public final class SizedIcon implements Icon {

    private final int height;
    private final int width;


    /**
     * The order is height first, then width, unlike the usual width and height.
     */
    public SizedIcon(int height, int width) {
        this.height = height;
        this.width = width;
    }

    /**
     * The icon isn't painted.
     */
    public final void paintIcon(Component c, Graphics g, int x, int y) {
    }

    public final int getIconWidth() {
        return width;
    }

    public final int getIconHeight() {
        return height;
    }
}
