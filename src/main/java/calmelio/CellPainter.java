package calmelio;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Static utility class for painting {@code AnnotationView}
 * table cells.
 */
public final class CellPainter {

	//
	// COLORS

	public static final Color HIGHLIGHT_COLOR = new Color(0xffffe6);

	public static final Color LIGHT_COLOR = new Color(0xfafafa);

	public static final Color GRAY_COLOR = new Color(0xf0f0f0);

	public static void paintBackground(final Editor tab, final Graphics g) {
		g.setColor(tab.isEnabled() ? Color.WHITE : MetalLookAndFeel.getControl());
		g.fillRect(0, 0, tab.getWidth(), tab.getHeight());
	}

	/**
	 * Paints the contents of the specified row in the specified {@code
	 * Graphics} context.
	 */
	public static void paintRow(final AnnotationView tableModel, final Graphics g, final TextBlockLine row,
			final int y, final NodeStatusProvider controller, final Color background, final Color foreground) {
		// getClipBounds gives null when no clip is set, so g must carry a clip here.
		final int minX = g.getClipBounds().x;
		final int maxX = g.getClipBounds().x + g.getClipBounds().width;
		// paint default background
		final FontMetrics metrics = tableModel.getMetrics();
		// Painting order matters: default background, column background, row highlight, then
		// contents. A highlight therefore covers the column background.
		fillRow(g, metrics, y, minX, maxX, background);

		// paint column background
		final ColumnRenderer column = tableModel.getTabPolicy();
		if (column.columnWidth(tableModel) > 0) {
			// The foreground color is used to fill the column area.
			paintRowBackground(tableModel, g, y, foreground);
		}

		// paint row highlight
		final ColorShades rowEx = controller.getStatus(row);
		if (rowEx != null) {
			fillRow(g, metrics, y, minX, maxX, rowEx.getHoverColor());
		}

		// paint contents
		column.paintCell(tableModel, row, g, y);
	}

	/**
	 * Paints lines above and below the row.
	 */
	public static void paintLines(final Graphics g, final int y, final FontMetrics metrics, final ColorShades cs1, final ColorShades cs2) {
		if (cs1 != null) {
			final int minX = g.getClipBounds().x;
			final int maxX = g.getClipBounds().x + g.getClipBounds().width;
			// y is the text baseline. The top line is drawn at y - ascent and the bottom line at
			// that value plus height - 1; for example, y = 12, ascent 12 and height 16 give lines
			// at 0 and 15.
			final int lineY = y - metrics.getAscent();
			g.setColor(cs1.getDarkColor());
			g.drawLine(minX, lineY, maxX, lineY);
		}
		if (cs2 != null) {
			final int minX = g.getClipBounds().x;
			final int maxX = g.getClipBounds().x + g.getClipBounds().width;
			final int lineY = y - metrics.getAscent() + metrics.getHeight() - 1;
			g.setColor(cs2.getDarkColor());
			g.drawLine(minX, lineY, maxX, lineY);
		}
	}

	/**
	 * Paints the background of the column area of the specified row in the
	 * specified {@code Graphics}.
	 */
	public static void paintRowBackground(final AnnotationView tableModel, final Graphics g, final int y, final Color c) {
		final int width = tableModel.getTabPolicy().columnWidth(tableModel);
		// Passing width - 1 as maxX makes the fill exactly the column width; for example, a width
		// of 40 fills pixels 0 to 39.
		fillRow(g, tableModel.getMetrics(), y, 0, width - 1, c);
	}

	// fills a horizontal area with the specified color
	// (the width is 'maxX - minX + 1')
	private static void fillRow(final Graphics g, final FontMetrics fm, final int y, final int minX, final int maxX, final Color c) {
		final int height = fm.getHeight();
		final int ascent = fm.getAscent();
		g.setColor(c);
		// The row spans from baseline - ascent over one font height.
		g.fillRect(minX, y - ascent, maxX - minX + 1, height);
	}

}
