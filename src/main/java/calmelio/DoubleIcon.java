package calmelio;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icon which can combine two icons; the icons will be drawn in the
 * area specified through the actual dimensions of this icon. If you
 * want a fixed gap between the icons you can define it in the
 * construction, if you want the right icon to be drawn at a specific
 * y-coordinate you can define this too.
 * If provided, the left and right icons are simply drawn relative to
 * the defined origin of this composite icon which must be additionally
 * adjusted by the component drawing the icon.
 *
 */
public final class DoubleIcon implements Icon {
    private Icon leftIcon;
    private Icon rightIcon;
    private final int width;
    private final int height;
    private final int gap;
    private final int yOffset;

    /**
     * The height must be large enough so that the right icon fits.
     * The width must be large enough so that both icons and the gap between
     * them fit.
     *
     * param width  width of icon
     * param height height of icon
     * param gap    gap between both icons
     */
    public DoubleIcon(int width, int height, int gap) {
        // A yOffset of -1 centres the right icon vertically.
        this(width, height, gap, -1);
    }

    /**
     * The height must be large enough so that the right icon fits.
     * The width must be large enough so that both icons and the gap between
     * them fit. If <code>yOffset</code> is -1, then the right icon is
     * centered in this icon, otherwise the only relevant y-coordinate defined
     * by <code>yOffset</code>.
     *
     * param width  width of icon
     * param height height of icon
     * param gap    gap between both icons
     * param yOffset offset of second icon
     */
    private DoubleIcon(int width, int height, int gap, int yOffset) {
        this.height = height;
        this.gap = gap;
        this.yOffset = yOffset;
        this.width = width;
    }

    public final int getIconWidth() {
        return width;
    }

    public final int getIconHeight() {
        return height;
    }

    /**
     * Both icons start at x, and the right one is shifted only by gap, so gap is measured from the
     * composite's left edge rather than from the end of the left icon.
     */
    public final void paintIcon(Component c, Graphics g, int x, int y) {
        if (leftIcon != null) {
            // The left icon is always centred, and odd remainders round down. A height of 16 with
            // an icon 9 high gives an offset of 3.
            int l = height - leftIcon.getIconHeight();
            leftIcon.paintIcon(c, g, x, y + l / 2);
        }
        if (rightIcon != null) {
            int l = height - rightIcon.getIconHeight();
            // Any negative yOffset centres the icon. A non-negative value is used as is,
            // regardless of the right icon's height.
            int offset = yOffset < 0 ? l / 2 : yOffset;
            rightIcon.paintIcon(c, g, x + gap, y + offset);
        }
    }

    public final void setLeftIcon(Icon leftIcon) {
        this.leftIcon = leftIcon;
    }

    public final void setRightIcon(Icon rightIcon) {
        this.rightIcon = rightIcon;
    }
}
