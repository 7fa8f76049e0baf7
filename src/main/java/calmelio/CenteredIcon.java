package calmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * {@code Icon} decorator for padding.
 *
 */
public final class CenteredIcon implements Icon {

	//--- | FIELDS | ------------------------------------------------------------------

	private final int      width;
	private final int     height;
	private final int     offsetX;
	private final int     offsetY;
	private final Icon wrappedIcon;

	//--- | METHODS | -------------------------------------------------------------------

	/**
	 * Provides an icon with the specified size. If the original icon already has that size,
	 * it will be returned unmodified.
	 *
	 * @param aWidth The width to pad to.
	 * @param aHeight The height to pad to.
	 * @param aIcon The icon to wrap.
	 * @return The padded icon.
	 *
	 */
	public static Icon padIcon(int aWidth, int aHeight, Icon aIcon) {
		// Offsets centre the icon and round toward zero: a 12x12 icon in 16x16 gets offset 2,2,
		// and a 13-wide one gets 1. A larger icon gets a negative offset and overflows the padded
		// area.
		if (aIcon.getIconWidth() == aWidth && aIcon.getIconHeight() == aHeight) {
			return aIcon;
		}
		else {
			return new CenteredIcon(aWidth, aHeight, aIcon, (aWidth - aIcon.getIconWidth()) / 2, (aHeight - aIcon.getIconHeight()) / 2);
		}
	}

	public static ImageIcon toImageIcon(int size, int i, Icon s) {
		// The image is always 16x16 ARGB, and s is centred on it with null as the component. The
		// graphics context is released even if painting fails.
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		try {
			s.paintIcon(null, g, (16 - s.getIconWidth()) / 2, (16 - s.getIconHeight()) / 2);
		}
		finally {
			g.dispose();
		}
		return new ImageIcon(img);
	}

	private CenteredIcon(int aWidth, int aHeight, Icon aIcon, int aOffsetX, int aOffsetY) {
		Preconditions.requireNonNull(aIcon);
		width = aWidth;
		height = aHeight;
		wrappedIcon = aIcon;
		offsetX = aOffsetX;
		offsetY = aOffsetY;
	}

	// Implemented Icon getIconWidth

	public final int getIconWidth() {
		return width;
	}

	// Implemented Icon getIconHeight

	public final int getIconHeight() {
		return height;
	}

	/**
	 * @see javax.swing.Icon#paintIcon(Component, Graphics, int, int)
	 */
	public final void paintIcon(Component aComponent, Graphics aGraphics, int x, int y) {
		wrappedIcon.paintIcon(aComponent, aGraphics, x + offsetX, y + offsetY);
	}
}
