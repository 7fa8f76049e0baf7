/*
 * Paints a small glyph through a Drawing in the look and feel's inactive text-field colour. Every
 * coordinate is multiplied by the scale passed at construction.
 */
package calmelio;

import javax.swing.UIManager;

final class ArrowIconPainter implements IconPainter
{
	private double scale;

	ArrowIconPainter(final SearchField searchField, final double scale)
	{
		this.scale = scale;
	}

	public final void handle(final Drawing drawing)
	{
		final double origin;
		final double size;
		final double stroke;
		final double thickness;
		final double end;

		drawing.setPaint(UIManager.getColor("TextField.inactiveForeground"));
		// At scale 2, origin is 0 and size is 24, stroke is 3, thickness is 7 and end is 17.
		origin = 0 * this.scale;
		size = 12 * this.scale;
		drawing.fillRect(origin, origin, size, size);
		stroke = 1.5 * this.scale;
		drawing.scaleAt(stroke, 2, 0);
		drawing.restore();
		thickness = 3.5 * this.scale;
		end = 8.5 * this.scale;
		drawing.drawRect(thickness, end, end, thickness);
		drawing.drawRect(thickness, thickness, end, end);
	}
}
