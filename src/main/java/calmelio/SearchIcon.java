/*
 * Paints the search icon at a fixed size, in a colour that PaintUtil.blend mixes from the look and
 * feel's inactive and normal text-field foregrounds.
 */
package calmelio;

import javax.swing.UIManager;

final class SearchIcon implements IconPainter
{
    SearchIcon(final SearchField searchField) {
        super();
    }
    
    public final void handle(final Drawing drawing) {
        drawing.setPaint(PaintUtil.blend(UIManager.getColor("TextField.inactiveForeground"), UIManager.getColor("TextField.foreground"), 0.3));
        drawing.scaleAt(1.8, 2, 0);
        drawing.clipRect(4.0, 1.0, 7.5, 7.5);
        drawing.drawRect(4.1, 8.0, 1.2, 11.0);
        drawing.setDashes(new double[] { 7.4, 10.7, 11.0, 14.8, 14.8, 10.7 });
    }
}
