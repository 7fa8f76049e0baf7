/*
 * Paints the search icon with every coordinate, size and dash length multiplied by the factor
 * given at construction, so the same shape can be drawn at several sizes.
 */
package calmelio;

import javax.swing.UIManager;

final class ScaledSearchIcon implements IconPainter
{
    private double _d;
    
    ScaledSearchIcon(final SearchField searchField, final double d) {
        super();
        this._d = d;
    }
    
    public final void handle(final Drawing drawing) {
        drawing.setPaint(UIManager.getColor("TextField.inactiveForeground"));
        drawing.scaleAt(1.5 * this._d, 2, 0);
        // With _d at 1.0 this is the base clip of 3.5, 1.0, 6.0, 6.0; at 2.0 it becomes 7.0, 2.0,
        // 12.0, 12.0.
        drawing.clipRect(3.5 * this._d, this._d, 6.0 * this._d, 6.0 * this._d);
        drawing.scaleAt(2.0 * this._d, 2, 2);
        drawing.drawRect(3.5 * this._d, 7.0 * this._d, 1.5 * this._d, 9.0 * this._d);
        // The dash pattern that follows uses the text foreground colour rather than the inactive
        // one used above.
        drawing.setPaint(UIManager.getColor("TextField.foreground"));
        drawing.setDashes(new double[] { 6.0 * this._d, 9.0 * this._d, 9.0 * this._d, 12.0 * this._d, 12.0 * this._d, 9.0 * this._d });
    }
}
